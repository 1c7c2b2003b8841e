/*
 * An OkHttp interceptor that lets each request proceed, then reads the whole response body from a
 * copy of its buffer without consuming it and, when debug logging is enabled, logs a JSON map
 * describing the request and response plus the body text under a configurable tag. When
 * showResponse is set and the body has a textual media type, the body is read out and replaced by
 * a fresh in-memory body on a rebuilt response. Any exception while logging is printed and the
 * response passed in is returned unchanged.
 */
package com.ralbevel.ad.sdk.net.logging;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbevel.ad.sdk.SdkBuildConfig;
import com.ralbevel.ad.sdk.util.GsonUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {

    private static final String TAG = LogInterceptor.class.getSimpleName();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String tagName;
    private boolean showResponse;

    /**
     * Response replacement is off by default.
     */
    public LogInterceptor(String tag) {
        this(tag, false);
    }

    public LogInterceptor(String tag, boolean isShowResponse) {
        // A null or empty tag falls back to the simple class name, so log lines always carry a
        // usable tag.
        tag = TextUtils.isEmpty(tag) ? TAG : tag;
        this.showResponse = isShowResponse;
        tagName = tag;
    }

    /**
     * Returns before building anything when SdkBuildConfig.debugEnabled is false, so the request
     * and response are only inspected in debug builds.
     */
    private void logPacket(String tag, Request request, Response response, String responseText)//报文日志打印
    {
        if(!SdkBuildConfig.debugEnabled)
            return;

        // A LinkedHashMap keeps insertion order, so the serialized JSON lists entries in the order
        // buildLogMap adds them, between the Start and End markers.
        HashMap<String, Object> logMap = new LinkedHashMap<>();

        buildLogMap(logMap, request, response);

        Log.e(tag, "报文 : " + GsonUtils.gsonString(logMap));
        Log.e(tag, "数据 : " + responseText);
    }


    /**
     * Fills and returns the same map it is given. On any exception it stops, prints the stack
     * trace and returns whatever entries were added before the failure.
     */
    private HashMap buildLogMap(HashMap logMap, Request request, Response response) {
        try {
            String url_base = request.url().host();//请求的域名
            RequestBody requestBody = request.body();

            Charset charset = Charset.forName("UTF-8");//编码

            //post参数请求的报文
            Gson gson = GsonUtils.getGson();
            JsonObject jo_post_param = new JsonObject();

            Buffer buffer = new Buffer();
            if (requestBody != null) {
                // The body bytes written here are read back later as the text after "?" in the
                // joined address.
                requestBody.writeTo(buffer);
                // Gson serializes the body object by its fields, and the loop below reads that
                // JSON's encodedNames and encodedValues arrays, pairing them by index.
                String json_req_body = gson.toJson(requestBody);

                if (requestBody instanceof FormBody && !TextUtils.isEmpty(json_req_body)) {
                    JsonObject jo = gson.fromJson(json_req_body, JsonObject.class);
                    JsonArray encodedNames = (JsonArray) jo.get("encodedNames");
                    JsonArray encodedValues = (JsonArray) jo.get("encodedValues");

                    int size = encodedNames.size();
                    for (int i = 0; i < size; i++) {
                        JsonElement encodedName = encodedNames.get(i);
                        JsonElement encodedValue = encodedValues.get(i);
                        // The key comes from JsonElement.toString(), so it keeps its JSON quotes.
                        // For example, encodedNames ["a"] with encodedValues ["1"] gives the key
                        // "\"a\"" with the value "1".
                        jo_post_param.add(encodedName.toString(), encodedValue);
                    }
                }

            }

            //get参数请求的报文
            String url_get = url_base + "?" + buffer.readString(charset);

            //请求协议
            logMap.put("RequestStart", "[]------------RequestStart----------");//基本报文
            logMap.put("请求协议：", request.toString());//基本报文
            logMap.put("基本地址：", url_base);
            //请求报头们
            Headers headers = request.headers();
            logMap.put("请求报头：", headers);

            //请求报文
            logMap.put("请求报文：", jo_post_param);
            //请求格式
            logMap.put("请求格式：", requestBody != null ? requestBody.contentType() : "获取失败");
            // The host, "?" and the request body text. For example, host h with form body a=1
            // gives "h?a=1". With no body, it is just "h?".
            logMap.put("拼接地址：", url_get);
            logMap.put("RequestEnd", "[]------------RequestEnd----------");

            String responseStr = response.toString();
            Response networkResponse = response.networkResponse();
            logMap.put("ResponseStart", "[]------------ResponseStart----------");

            //响应协议
            logMap.put("响应协议：", responseStr);

            //响应报文
            logMap.put("响应报文：", networkResponse);
            //响应格式
            logMap.put("响应格式：", response.body().contentType());
            logMap.put("ResponseEnd", "[]------------ResponseEnd----------");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return logMap;
    }

    /**
     * The request is sent first, so the logging sees the final response produced after later
     * interceptors and the network.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        return logResponse(request, response);
    }

    private Response logResponse(Request request, Response response) {
        try {
            // Built from the same response and sharing its body; it is only used for the message
            // check below.
            Response clone = response.newBuilder().build();
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes buffers the entire body. Reading a clone of that
            // buffer leaves the original body readable by the caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            String result = "";
            // A content length of 0 skips logging. An unknown length (-1) is still read and
            // logged.
            if (responseBody != null && responseBody.contentLength() != 0) {
                result = buffer.clone().readString(UTF8);
                logPacket(tagName, request, response, result);
            }

            // Replacement only happens when showResponse is set and the response has a non-empty
            // status message.
            if (!TextUtils.isEmpty(clone.message()) && showResponse) {
                MediaType mediaType = null;
                if ((clone != null) && (responseBody != null) //
                        //打印响应数据
                        && (mediaType = responseBody.contentType()) != null && isTextMediaType(mediaType)) {
                    // string() consumes the original body, which is why it is re-wrapped with the
                    // same media type and returned on a rebuilt response. Otherwise the caller
                    // would receive an exhausted body.
                    result = responseBody.string();

                    responseBody = ResponseBody.create(mediaType, result);

                    return response.newBuilder().body(responseBody).build();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private boolean isTextMediaType(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals("json") || mediaType.subtype().equals("xml") || mediaType.subtype().equals("html") || mediaType.subtype().equals("webviewhtml")) {
                return true;
            }
        }
        return false;
    }

    private String readRequestBody(Request request) {
        try {
            final Request newRequest = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            newRequest.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "something error when show requestBody.";
        }
    }
}
