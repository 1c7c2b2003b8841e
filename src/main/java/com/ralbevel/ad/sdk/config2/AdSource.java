/*
 * Describes one ad source inside a placement group: ids, sign strings, weight, a bidding type
 * string and free-form extra data. The platform and biddingType enums are worked out lazily from
 * platformSign and type on the first getter call and then cached. Later setter changes to those
 * strings do not refresh the cached enum. adType and groupIndex are not derived here:
 * AdPlace.assignGroupIndexes fills them, and groupIndex stays -1 until it does. isNotFull sorts
 * the source by its measureSign text.
 */
package com.ralbevel.ad.sdk.config2;

import android.text.TextUtils;

import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.enums.BiddingType;

import java.io.Serializable;
import java.util.Map;

/**
 * 广告源
 */
public class AdSource implements Serializable {
    /**
     * 广告源Id
     */
    private long adSourceId;
    /**
     * 广告标记
     */
    private String measureSign;
    /**
     * 广告平台类型
     */
    private String platformSign;
    /**
     * 广告Id
     */
    private String positionId;
    /**
     * 权重
     */
    private int weight;

    /**
     * 类型（Bidding的处理策略）
     */
    private String type;
    /**
     * Set from outside by the owning placement, not worked out from this object's fields.
     */
    private AdType adType;
    private BiddingType biddingType;
    /**
     * Cache for getPlatform; there is no setter, so it changes only through the lazy lookup.
     */
    private AdPlatformEnum platform;
    /**
     * 分组的索引值
     */
    private int groupIndex = -1;

    /**
     * 额外数据
     */
    private Map<String, Object> extra;

    public long getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(long adSourceId) {
        this.adSourceId = adSourceId;
    }

    /**
     * 广告标记
     */
    public String getMeasureSign() {
        return measureSign;
    }

    public void setMeasureSign(String measureSign) {
        this.measureSign = measureSign;
    }

    /**
     * 广告平台类型
     */
    public String getPlatformSign() {
        return platformSign;
    }

    public void setPlatformSign(String platformSign) {
        this.platformSign = platformSign;
    }

    /**
     * 媒体平台的广告Id
     */
    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * 权重
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * 类型（Bidding的处理策略）
     * @return 类型
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    /**
     * 广告平台（针对platformSign）
     * @return 广告平台
     */
    public AdPlatformEnum getPlatform() {
        // Once the lookup gives a non-null enum it is kept even if setPlatformSign is called
        // later; a null result is looked up again on the next call.
        if (platform == null) {
            platform = AdPlatformEnum.getEnumByName(platformSign);
        }
        return platform;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /**
     * 是否非全屏广告
     * @return 类型
     */
    public boolean isNotFull() {
        // A null or empty measureSign counts as not full-screen. The check is a case-sensitive
        // substring test, so "splash_full" gives false while "banner" and "FULL" give true.
        if (TextUtils.isEmpty(measureSign)) {
            return true;
        }
        return !measureSign.contains("full");
    }

    /**
     * 获取类型
     * @return 类型
     */
    public BiddingType getBiddingType() {
        // Cached the same way as getPlatform, but keyed on type: a non-null result sticks and a
        // null one is looked up again.
        if (biddingType == null) {
            biddingType = BiddingType.getEnumByName(type);
        }
        return biddingType;
    }
}
