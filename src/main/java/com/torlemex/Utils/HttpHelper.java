package com.torlemex.Utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
    /**
     * GET url with param appended as the query; returns the body.
     */
    public static String sendGet(String url, String param) throws IOException {
        String sep = url.contains("?") ? "&" : "?";
        Request request = new Request.Builder().url(url + sep + param).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
