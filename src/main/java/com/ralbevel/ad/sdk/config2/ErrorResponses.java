/*
 * Static factories for failed NetResponse results, each filling the code and message from the id
 * and name of one ErrorEnum constant. Every call builds a new instance, so a caller can change the
 * one it gets without affecting other callers.
 */
package com.ralbevel.ad.sdk.config2;

import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.net.NetResponse;

/**
 * 错误响应项
 */
public class ErrorResponses {
    /**
     * 创建连接失败结果
     * @return NetResponse
     */
    public static NetResponse createConnectionError() {
        // Only code and message are set; other NetResponse fields keep whatever its constructor
        // leaves in them.
        NetResponse result = new NetResponse<>();
        result.setCode(ErrorEnum.ERR_CONN.getId());
        result.setMessage(ErrorEnum.ERR_CONN.getName());
        return result;
    }

    /**
     * 创建网络连接超时项
     * @return NetResponse
     */
    public static NetResponse createConnectTimeout() {
        // Same shape as createConnectionError; only the ErrorEnum constant differs, and that holds
        // for every factory below.
        NetResponse result = new NetResponse<>();
        result.setCode(ErrorEnum.ERR_CONN_TIME_OUT.getId());
        result.setMessage(ErrorEnum.ERR_CONN_TIME_OUT.getName());
        return result;
    }

    /**
     * 创建网络交换超时项
     * @return NetResponse
     */
    public static NetResponse createSocketTimeout() {
        NetResponse result = new NetResponse<>();
        result.setCode(ErrorEnum.ERR_SOCKET_TIME_OUT.getId());
        result.setMessage(ErrorEnum.ERR_SOCKET_TIME_OUT.getName());
        return result;
    }

    /**
     * 创建Json序列化错误项
     * @return NetResponse
     */
    public static NetResponse createJsonSyntaxError() {
        NetResponse result = new NetResponse<>();
        result.setCode(ErrorEnum.ERR_JSON_SYNTAX.getId());
        result.setMessage(ErrorEnum.ERR_JSON_SYNTAX.getName());
        return result;
    }

    /**
     * 创建网络其他错误项
     * @return NetResponse
     */
    public static NetResponse createNetworkError() {
        NetResponse result = new NetResponse<>();
        result.setCode(ErrorEnum.ERR_NET_OTHER.getId());
        result.setMessage(ErrorEnum.ERR_NET_OTHER.getName());
        return result;
    }
}
