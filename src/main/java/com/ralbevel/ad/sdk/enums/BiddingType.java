/*
 * Pairs each request type with the lowercase name used for it in ad source data; getEnumByName
 * compares the input with each constant's name in turn, case-sensitive.
 */
package com.ralbevel.ad.sdk.enums;

/**
 * 广告源的请求方式，取自AdSource的type。
 */
public enum BiddingType {

    //竞价
    BIDDING("bidding"),
    //非竞价
    NORMAL("normal")

    ;

    private String name;

    BiddingType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Unmatched or null input gives null.
     */
    public static BiddingType getEnumByName(String name) {
        for (BiddingType item : values()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }
}
