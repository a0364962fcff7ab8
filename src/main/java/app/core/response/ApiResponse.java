/*
 * Holds an API reply whose data is JSON text and reads it two ways: as a fresh JSONObject per
 * call, or as a typed list from one named array via fastjson. Both readers catch every exception
 * and return null or an empty list instead.
 */
package app.core.response;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class ApiResponse {

  private String errno;
  private String message;
  private String data = "";
  private JSONObject json;

  public final void setData(String data) {
    this.data = data;
    this.json = null;
  }

  public final JSONObject toJsonObject() {
    try {
      // Parses anew on every call and does not use the cached json field.
      return new JSONObject(this.data);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public final <T> List<T> parseArray(
      final Class<T> clazz, final String arrayKey) {
    try {
      // Parsed once and cached. A later setData clears json, so parseArray then reads the new
      // data.
      if (this.json == null) {
        this.json = new JSONObject(this.data.toString());
      }
      List<T> list = null;
      if (json != null) {
        // optJSONArray gives null for a missing or non-array key, so toString throws and the catch
        // returns an empty list.
        final String arrayContent = json.optJSONArray(arrayKey).toString();
        list = JSON.parseArray(arrayContent, clazz);
      } else {
        throw new NullPointerException();
      }
      return list;
    } catch (Exception e) {
      e.printStackTrace();
      return new ArrayList<>();
    }
  }

  @Override
  public String toString() {
    return "errno:" + this.errno + " ;message:" + this.message + " data:" + this.data;
  }
}
