/*
 * Turns server replies into org.json objects. parseResponse reads the body as a string and parses
 * it. When the code field is not "0", it shows the server's msg as a toast. Toasts for a missing
 * body or an exception appear only when showToast is set. toJsonObjectList keeps the object
 * elements of a JSONArray as a list.
 */
package com.selvolio.chainup.network;

import com.biki.bikicoin.R;
import com.selvolio.chainup.util.ToastUtils;
import com.selvolio.chainup.util.ActivityLauncher;
import com.selvolio.chainup.util.StringUtils;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * 将jsonArray转data为arraylist对象
     */
    public static ArrayList<JSONObject> toJsonObjectList(JSONArray array) {
        // Returns null, not an empty list, for a null or empty array. Elements that are not
        // objects are skipped, so [{"a":1}, 5] gives a list of one.
        ArrayList<JSONObject> list = null;
        if (array != null && array.length()>0) {
                list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /**
     * 解析服务器返回的结果数据
     */
    public static JSONObject parseResponse(ResponseBody response,boolean showToast){
        JSONObject json = null;
        if(response == null){
            if(showToast){
                ToastUtils.showToast(false,ActivityLauncher.getString(R.string.network_is_exception));
            }
            return null;
        }
        try {

            // string() consumes the body, so the caller cannot read this ResponseBody again
            // afterwards.
            String resp = response.string();
            if(StringUtils.isValid(resp)){
                json = new JSONObject(resp);
                String code = json.optString("code");

                // A non-"0" code still returns the parsed object, so callers must check the code
                // themselves. A missing code reads as "" and counts as failure. A blank body
                // returns null.
                if(!"0".equalsIgnoreCase(code)){
                    String msg = json.optString("msg");
                    if(StringUtils.isValid(msg) && showToast){
                        ToastUtils.showToast(false,""+msg);
                    }
                }
            }
            return json;
        } catch (IOException e) {
            e.printStackTrace();
            if(showToast){
                ToastUtils.showToast(false,"IOException "+e.getMessage());
            }
            return null;
        } catch (JSONException e){
            if(showToast){
                ToastUtils.showToast(false,"JSONException "+e.getMessage());
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if(showToast){
                ToastUtils.showToast(false,"Server error "+e.getMessage());
            }
            return null;
        }
    }
}
