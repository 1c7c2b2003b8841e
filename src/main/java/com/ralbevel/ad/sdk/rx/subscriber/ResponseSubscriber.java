/*
 * Checks the response of a single-item Flowable before it reaches the listener. A null body or a
 * code flagged by ErrorEnum.isDataInvalid becomes a NetResponse error, and stream exceptions are
 * mapped by type to NetResponse templates. Both paths end in dispatchError, which reaches the
 * listener only when it implements ErrorListener.
 */
package com.ralbevel.ad.sdk.rx.subscriber;

import com.google.gson.JsonSyntaxException;
import com.ralbevel.ad.sdk.config2.ErrorResponses;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.net.BaseResponse;
import com.ralbevel.ad.sdk.net.NetResponse;
import com.ralbevel.ad.sdk.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import io.reactivex.subscribers.DisposableSubscriber;

public class ResponseSubscriber<T> extends DisposableSubscriber<T> {

    private NextListener nextListener;

    public ResponseSubscriber(NextListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    public void onStart() {
        request(1);
    }

    @Override
    public void onNext(T t) {
        // T must be a BaseResponse; any other type fails this cast.
        BaseResponse res = (BaseResponse) t;
        if (res == null){
            onError(new Exception("响应模型不匹配"));
            return;
        }

        // Copies the server's code, message and data into the error so the listener sees the whole
        // rejected response.
        if (ErrorEnum.isDataInvalid(res.getCode())){
            NetResponse netResponse = new NetResponse();
            netResponse.setCode(res.getCode());
            netResponse.setMsg(res.getMsg());
            netResponse.setData(res.getData());
            dispatchError(netResponse);
            return;
        }

        if (shouldLog(t)){
            Log.dpj(res);
        }
        nextListener.onNext(t);
    }

    private boolean shouldLog(T t) {
        return false;
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();

        NetResponse netResponse ;
        // The instanceof checks pick a template by exception type, and any type not listed falls
        // back to the generic network error.
        if (t instanceof JsonSyntaxException) {
            netResponse = ErrorResponses.createJsonSyntaxError();
        } else if (t instanceof SocketTimeoutException) {
            netResponse = ErrorResponses.createSocketTimeout();
        } else if (t instanceof ConnectTimeoutException) {
            netResponse = ErrorResponses.createConnectTimeout();
        } else if(t instanceof ConnectException) {
            netResponse = ErrorResponses.createConnectionError();
        } else {
            netResponse = ErrorResponses.createNetworkError();
        }
        // Overwrites each template's message with the exception's toString, which is its class
        // name followed by its message.
        netResponse.setMsg(t + "");
        dispatchError(netResponse);
    }

    private void dispatchError(NetResponse netResponse) {
        // A listener that is not an ErrorListener gets nothing for a failure.
        if (nextListener instanceof ErrorListener){
            Log.dpj(netResponse);
            ((ErrorListener)nextListener).onError(netResponse);
        }
    }

    @Override
    public void onComplete() {

    }
}
