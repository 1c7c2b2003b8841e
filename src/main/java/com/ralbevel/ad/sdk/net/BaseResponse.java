/*
 * Generic reply with a status code, a message and a typed payload, filled by Gson from the JSON
 * keys code, message and data.
 */
package com.ralbevel.ad.sdk.net;

/**
 * 服务器响应：code为200时成功，message为说明，data为数据
 */
public class BaseResponse<T> {

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return message;
    }

    public void setMsg(String msg) {
        this.message = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
