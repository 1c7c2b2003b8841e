/*
 * Every call goes through one Api built on first use: an OkHttp interceptor stamps each request
 * with the platform name and SDK version and, once AdMergeSDK has a config, the app id and device
 * id, and LogInterceptor then logs it. Config and placement fetches hand the parsed NetResponse to
 * the caller's listener, event and behavior reports are flattened into form fields with replies
 * dropped, and crash reports go as a single report field whose reply the caller handles.
 */
package com.ralbevel.ad.sdk.net.report;

import com.google.gson.JsonElement;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.config2.AdPlace;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.constant.RequestHeaders;
import com.ralbevel.ad.sdk.constant.SdkDefaults;
import com.ralbevel.ad.sdk.constant.ServerUrls;
import com.ralbevel.ad.sdk.method.AppMethod;
import com.ralbevel.ad.sdk.net.NetResponse;
import com.ralbevel.ad.sdk.net.logging.LogInterceptor;
import com.ralbevel.ad.sdk.report.AdEventReport;
import com.ralbevel.ad.sdk.report.BehaviorReport;
import com.ralbevel.ad.sdk.rx.RxHelper;
import com.ralbevel.ad.sdk.rx.subscriber.ErrorListener;
import com.ralbevel.ad.sdk.rx.subscriber.NextListener;
import com.ralbevel.ad.sdk.util.GsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 与聚合服务器的通信：媒体配置、广告位策略、事件与行为上报、崩溃日志。
 * Reports are form posts: LogInterceptor reads a request's parameters from a form body.
 * The server is ServerUrls.primaryBaseUrl unless the system property "admerge.server.url" names
 * another.
 */
public class AdEventReporter {

    /**
     * Read only when the Api is first built; changing it afterwards has no effect on requests.
     */
    public static final String SERVER_URL_PROPERTY = "admerge.server.url";

    private interface Api {
        @GET("media/config")
        Flowable<NetResponse<MediaConfig>> mediaConfig(@Query("appId") long appId);

        @GET("ad/place")
        Flowable<NetResponse<AdPlace>> adPlace(@Query("posId") long posId);

        @FormUrlEncoded
        @POST("report/event")
        Flowable<NetResponse<Object>> event(@FieldMap Map<String, String> report);

        @FormUrlEncoded
        @POST("report/behavior")
        Flowable<NetResponse<Object>> behavior(@FieldMap Map<String, String> report);

        @FormUrlEncoded
        @POST("report/crash")
        Flowable<NetResponse<Object>> crash(@Field("report") String report);
    }

    /**
     * Listener for fire-and-forget reports that drops each reply.
     */
    private static final NextListener<NetResponse<Object>> IGNORE = rsp -> { };

    /**
     * Built once per process by api() and reused by every call.
     */
    private static Api api;

    private static synchronized Api api() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder()
                                .header(RequestHeaders.userAgentHeader, RequestHeaders.platformName)
                                .header(RequestHeaders.appVersionHeader, SdkDefaults.sdkVersionName);
                        // Until the SDK has a config, requests carry only the platform and version
                        // headers.
                        if (AdMergeSDK.getConfig() != null) {
                            request.header(RequestHeaders.authorizationHeader, String.valueOf(AdMergeSDK.getConfig().getAppId()))
                                    .header(RequestHeaders.deviceIdHeader, String.valueOf(AppMethod.getDeviceId()));
                        }
                        return chain.proceed(request.build());
                    })
                    .addInterceptor(new LogInterceptor(AdEventReporter.class.getSimpleName()))
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty(SERVER_URL_PROPERTY, ServerUrls.primaryBaseUrl) + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    public static void fetchMediaConfig(long appId, ErrorListener<NetResponse<MediaConfig>> listener) {
        RxHelper.subscribeFlowable(api().mediaConfig(appId), listener);
    }

    public static void requestPolicy(long posId, ErrorListener<NetResponse<AdPlace>> listener) {
        RxHelper.subscribeFlowable(api().adPlace(posId), listener);
    }

    /** A report's fields as form fields, in their declared order; null fields are left out. */
    private static Map<String, String> fields(Object report) {
        Map<String, String> fields = new LinkedHashMap<>();
        // Each field must be a JSON primitive: getAsString gives "12" for 12 and "true" for true,
        // while a nested object throws. A null report serialises to JSON null, and getAsJsonObject
        // throws on it.
        for (Map.Entry<String, JsonElement> field : GsonUtils.getGson().toJsonTree(report).getAsJsonObject().entrySet()) {
            fields.put(field.getKey(), field.getValue().getAsString());
        }
        return fields;
    }

    public static void report(AdEventReport report) {
        // fields runs on the calling thread before the request is made, so a report with a nested
        // field throws here.
        RxHelper.subscribeFlowable(api().event(fields(report)), IGNORE);
    }

    public static void report(BehaviorReport report) {
        RxHelper.subscribeFlowable(api().behavior(fields(report)), IGNORE);
    }

    public static void reportCrash(String report, ErrorListener<NetResponse<Object>> listener) {
        // The whole report text goes as one form field named report.
        RxHelper.subscribeFlowable(api().crash(report), listener);
    }
}
