/*
 * Pairs a time string with a serializable payload. The one-argument constructor leaves data null,
 * and the whole object serializes only if the payload's object graph does.
 */
package com.ralbevel.ad.sdk.config2;

import java.io.Serializable;

public class TimedData implements Serializable {
    private String time;
    private Serializable data;

    public TimedData(String time) {
        this.time = time;
    }

    public TimedData(String time, Serializable data) {
        this.time = time;
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Serializable getData() {
        return data;
    }

    public void setData(Serializable data) {
        this.data = data;
    }
}
