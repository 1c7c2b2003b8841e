/*
 * Lists the ad networks the SDK can use, each with a display id and a lowercase key as its name,
 * and resolves a key back to a constant. The setters change the shared constant for the whole
 * process, which also changes what lookup matches.
 */
package com.ralbevel.ad.sdk.enums;

public enum AdPlatformEnum {

    PLATFORM_UNKNOW("UnKnowPlatform","UnKnowPlatform"),
    PLATFORM_DY("蒂烨SDK", "dyplatform"),
    // 穿山甲
    PLATFORM_CSJ("穿山甲", "csjplatform"),
    // qq 广点通平台
    PLATFORM_YLH("优量汇", "qqadnet"),
    // 快手
    PLATFORM_KS("快手联盟", "kuaishou"),
    // sigmob
    PLATFORM_SIGMOB("SigMob", "sigmob"),
    // Mintegral
    PLATFORM_MINTEGRAL("Mintegral", "mintegral")

     ;

    //id
    private String id;


    //名字
    private String name;

    AdPlatformEnum(String id, String name) {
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

    // 根据name构建平台
    public static AdPlatformEnum getEnumByName(String name) {
        // Compares against the name, and unlike the other lookups it never returns null.
        // "csjplatform" gives PLATFORM_CSJ, while an unknown or null key falls through to
        // PLATFORM_UNKNOW.
        for (AdPlatformEnum item : values()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return AdPlatformEnum.PLATFORM_UNKNOW;
    }
}
