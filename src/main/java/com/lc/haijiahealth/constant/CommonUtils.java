/*
 * Turns a string parameter map into multipart RequestBody parts, logging the parameters as JSON
 * first, for CommonService's @PartMap methods.
 */
package com.lc.haijiahealth.constant;

import com.base.app.common.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommonUtils {
    public static Map<String, RequestBody> generateRequestBody(Map<String, String> param) {
        LogUtils.i("--请求参数--", new Gson().toJson(param));
        Map<String, RequestBody> body = new HashMap<>();
        for (String key : param.keySet()) {
            // Null values become empty strings, so every key still yields a part.
            body.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), param.get(key) == null ? "" : param.get(key)));
        }
        return body;
    }
}
