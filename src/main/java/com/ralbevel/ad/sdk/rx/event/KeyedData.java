/*
 * Event payload tagged with a string key that carries either one value or a list, so producers can
 * share one event class and receivers tell payloads apart by key.
 */
package com.ralbevel.ad.sdk.rx.event;

import android.text.TextUtils;

import java.util.List;

public class KeyedData<T> {
    private String key;
    public T data;
    public List<T> list;

    public KeyedData(String key) {
        this.key = key;
    }

    public KeyedData(String key, T data) {
        this.key = key;
        this.data = data;
    }

    public KeyedData(String key, List<T> list) {
        this.key = key;
        this.list = list;
    }

    /**
     * Replaces a null or empty key with an empty string, so this never returns null.
     */
    public String getKey() {
        if (TextUtils.isEmpty(key)){
            key="";
        }
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * An empty otherKey never matches, even when this key is empty too; for example, a null key
     * and otherKey "" give false.
     */
    public boolean matchesKey(String otherKey){
        if (TextUtils.isEmpty(otherKey)){
            return false;
        }
        return getKey().equals(otherKey);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
