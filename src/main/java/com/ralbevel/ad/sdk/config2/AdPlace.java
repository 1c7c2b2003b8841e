/*
 * Holds one ad placement's configuration: its id, ad type sign, timing values, waterfall count,
 * request type and the sources to try, kept as an ordered list of groups. assignGroupIndexes walks
 * those groups and writes into each AdSource the placement's ad type and the position of the group
 * that holds it. It must run after configures and adTypeSign are set, because a source that is
 * added later keeps its old ad type and group index. getConfigures never returns null, since it
 * swaps a missing list for a new empty one and keeps it.
 */
package com.ralbevel.ad.sdk.config2;

import com.ralbevel.ad.sdk.enums.AdType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告位
 */
public class AdPlace implements Serializable {
    /**
     * 广告位Id
     */
    private String adPlaceId;
    /**
     * 广告类型标记
     */
    private String adTypeSign;
    /**
     * 广告位请求并发时间
     */
    private float parallelRequestTime;
    /**
     * 广告位请求总时间
     */
    private float requestTime;
    /**
     * 瀑布流请求数量
     */
    private int requestNum;
    /**
     * 请求类型
     */
    private String requestType;

    /**
     * Outer list is the ordered groups and each inner list is the sources in one group; a group's
     * position here is what becomes its sources' groupIndex.
     */
    private List<List<AdSource>> configures;

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getAdTypeSign() {
        return adTypeSign;
    }

    public void setAdTypeSign(String adTypeSign) {
        this.adTypeSign = adTypeSign;
    }

    public float getParallelRequestTime() {
        return parallelRequestTime;
    }

    public void setParallelRequestTime(float parallelRequestTime) {
        this.parallelRequestTime = parallelRequestTime;
    }

    /**
     * 广告位请求总时间
     */
    public float getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(float requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * 瀑布流请求数量
     */
    public int getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(int requestNum) {
        this.requestNum = requestNum;
    }

    /**
     * 请求类型
     */
    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * 广告源
     */
    public List<List<AdSource>> getConfigures() {
        // A fresh list is stored, not just returned, so items a caller adds through the getter
        // stay on this placement.
        if (configures == null) {
            configures = new ArrayList<>();
        }
        return configures;
    }

    public void setConfigures(List<List<AdSource>> configures) {
        this.configures = configures;
    }
    /**
     * 为 configures 项添加 GroupIndex 索引值
     */
    public void assignGroupIndexes() {
        // Example: groups [a, b] and [c] give a and b groupIndex 0 and c groupIndex 1; an empty
        // group is skipped but still uses up its index.
        int size = getConfigures().size();
        for (int index = 0; index < size; index++) {
            List<AdSource> group = getConfigures().get(index);
            for (AdSource source : group) {
                // Every source in the placement gets the same type, looked up again from
                // adTypeSign for each source.
                source.setAdType(AdType.getEnumByName(adTypeSign));
                source.setGroupIndex(index);
            }
        }
    }
}
