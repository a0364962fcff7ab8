/*
 * Builds the shared request parameters in a TreeMap, so keys stay sorted. The map holds the
 * current time in milliseconds, plus the user token when the user service holds a valid one.
 * getParams returns that same live map, not a copy.
 */
package com.selvolio.chainup.network;

import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.util.StringUtils;

import java.util.TreeMap;

public class CommonParams {

    private TreeMap<String, String> params = new TreeMap<>();
    private CommonParams(int i){

        params.put("time",String.valueOf(System.currentTimeMillis()));
        String token = UserDataService.getInstance().getToken();
        if (StringUtils.isValid(token)){
            params.put("token",token);
        }


    }
    public static CommonParams create(int i){
        return new CommonParams(i);
    }


    public TreeMap<String, String> getParams() {
        return params;
    }
}
