/*
 * Enumerates the ad formats the SDK serves, pairing a Chinese label as the id with a key as the
 * name that getEnumByName resolves.
 */
package com.ralbevel.ad.sdk.enums;

public enum AdType {

    //开屏
    SPLASH("开屏", "splash"),
    //插屏
    INTERSTITIAL("插屏", "interstitial"),
    //激励
    REWARDED("激励", "rewarded"),
    //全屏
    FULLSCREEN("全屏", "fullScreen"),
    //信息流
    FEED("信息流", "feed"),
    //横幅
    BANNER("横幅", "banner")

    ;

    //id
    private String id;


    //名字
    private String name;

    AdType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Exact, case-sensitive match on the name: "fullScreen" gives FULLSCREEN, but "fullscreen", an
     * unknown key or null gives null.
     */
    public static AdType getEnumByName(String name) {
        for (AdType item : values()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }
}
