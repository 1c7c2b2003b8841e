/*
 * Holds one constant, Android, with numeric id 1 and name "android", both read through getters.
 */
package com.ralbevel.ad.sdk.enums;

/**
 * 系统类型
 */
public enum OsType {

    Android(1, "android")

    ;

    private int id;

    private String name;

    OsType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
