package com.ellaria.android.bean;

/**
 * Device and app facts handed to the page's getSystemInfo as JSON; field names are the JSON keys.
 */
public class SysytemBean {
    public String env;
    public String version;
    public String source;
    public String deviceid;
    public String ip;
    public String mobile_model;
    public String system_version;
    public int is_simulato;
}
