package com.ralbevel.ad.sdk.net;

/**
 * 网络请求结果。getMessage/setMessage and getMsg/setMsg read and write the same message.
 */
public class NetResponse<T> extends BaseResponse<T> {

    public String getMessage() {
        return getMsg();
    }

    public void setMessage(String message) {
        setMsg(message);
    }
}
