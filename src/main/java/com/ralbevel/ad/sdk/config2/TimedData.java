package com.ralbevel.ad.sdk.config2;

import java.io.Serializable;

/**
 * Pairs a time string with an optional payload. The one-argument constructor leaves data null.
 */
public class TimedData implements Serializable {
    private String time;
    private java.io.Serializable data;

    public TimedData(String time) {
        this.time = time;
    }

    public TimedData(String time, java.io.Serializable data) {
        this.time = time;
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public java.io.Serializable getData() {
        return data;
    }

    public void setData(java.io.Serializable data) {
        this.data = data;
    }
}
