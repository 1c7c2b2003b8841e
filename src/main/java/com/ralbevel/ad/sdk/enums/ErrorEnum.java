/*
 * Holds the SDK's error catalogue as numeric codes with Chinese messages. 200 is success, 440–444
 * are network faults, 450–465 cover init, load, show and bidding failures, and 480–482 are general
 * and usage errors. getEnumById maps a code back to its constant, and each rsp method stamps a
 * constant onto an AdError for a given platform and ad type.
 */
package com.ralbevel.ad.sdk.enums;

import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.util.GsonUtils;

import java.util.LinkedHashMap;

public enum ErrorEnum {

    //成功
    ERR_SUCCESS(200, "SUCCESS"),
    ERR_CONN(440,"客户端网络没有打开，请检查"),
    ERR_CONN_TIME_OUT(441,"请求超时"),
    ERR_SOCKET_TIME_OUT(442,"响应超时"),
    ERR_JSON_SYNTAX(443,"数据格式非json"),
    ERR_NET_OTHER(444,"其它类型网络异常"),
    //获取数据失败
    ERR_INIT_DY_SDK(450, "获取数据失败，请稍后再试"),
    //AppId或AppKey无效
    ERR_INIT_INVALID_ARG(451, "AppId或AppKey无效"),
    //联盟SDK初始化失败
    ERR_INIT_THIRD_SDK(452, "联盟SDK初始化失败"),
    //本地及远端均无广告位配置数据
    ERR_REMOTE_NO_POS_AD_CONFIGS(453,"本地及远端均无广告位配置数据"),
    //暂无可用的广告，请重新请求
    ERR_NO_AD(454, "暂无可用的广告，请重新请求"),
    //播放异常，请重新请求
    ERR_VIDEO_PLAY(455, "播放异常，请重新请求"),
    //渲染失败，请重新请求
    ERR_RENDER(456, "渲染失败，请重新请求"),

    //load加载失败
    ERR_LOAD_FAILD(457,"加载失败"),
    //load加载异常
    ERR_LOAD(458,"加载异常"),
    //show展示失败
    ERR_SHOW_FAILD(459,"展示失败"),
    //show展示异常
    ERR_SHOW(460,"展示异常"),

    //未准备就绪，还不能展示
    ERR_NOT_READY(461,"未准备就绪，还不能展示"),
    //该广告已失效，请重新请求
    ERR_AD_INVALID(462,"该广告已失效，请重新请求"),
    // 请初始化含有adContainer的构造器来展示
    ERR_SHOW_SPLASH(463,"请初始化含有adContainer的构造器来展示；不含adContainer的构造器仅用于预加载，不能用于展示"),

    ERR_SHOW_SPLASH_NEED_DELAY(464,"请在initSDK的success之后或延时合适的时间直到success后再load开屏广告"),
    //竞价失败
    ERR_BID_FAILD(465,"竞价失败"),

    //通用失败
    ERR_FAILD(480, "FAILD"),

    ERR_CONTEXT_NOT_MATCH_ACTIVITY(481,"context必须为activity类型"),

    //未初始化广告加载器
    ERR_NOT_INIT_AD_LOADER(482,"请先初始化广告加载器")
    ;


    //id
    private int id;


    //名字
    private String name;

    ErrorEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Scans the constants in order by code; a code not in the list, such as 500, returns null.
     */
    public static ErrorEnum getEnumById(int id) {
        for (ErrorEnum item : values()) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * True for every code other than 200, including codes that have no constant.
     */
    public static boolean isDataInvalid(int id) {
        return id != ERR_SUCCESS.id;
    }

    public AdError rsp(AdPlatformEnum platform, AdType adType) {
        return AdError.build(platform, adType, this.id, this.name);
    }

    /**
     * Keeps the constant's code but appends the string GsonUtils.gsonString builds from extraInfo
     * after a full-width colon. So ERR_NO_AD yields code 454 with the message "暂无可用的广告，请重新请求："
     * followed by that string.
     */
    public AdError rsp(AdPlatformEnum platform, AdType adType, LinkedHashMap<String, Object> extraInfo) {
        String suffix = GsonUtils.gsonString(extraInfo);
        return AdError.build(platform, adType, this.id, this.name+"："+suffix);
    }

}
