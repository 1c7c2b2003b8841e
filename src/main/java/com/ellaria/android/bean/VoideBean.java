/*
 * Mutable holder for three string identifiers, a verification flag and an event string, each
 * reached only through a plain getter and setter with no checks, so unset fields read as null or
 * false.
 */
package com.ellaria.android.bean;

public class VoideBean {
    private String tradeid;
    private String tradeKey;
    private String addid;
    private boolean isVerity;
    private String event;
    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public String getTradeKey() {
        return tradeKey;
    }

    public void setTradeKey(String tradeKey) {
        this.tradeKey = tradeKey;
    }

    /**
     * The isVerity field is read through isVerity() and written through setVerity(), following the
     * bean naming pattern for boolean properties.
     */
    public boolean isVerity() {
        return isVerity;
    }

    public void setVerity(boolean verity) {
        isVerity = verity;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAddid() {
        return addid;
    }

    public void setAddid(String addid) {
        this.addid = addid;
    }
}
