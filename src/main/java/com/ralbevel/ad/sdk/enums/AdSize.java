/*
 * Describes banner-style ad slots by a key name and a width and height, where each id carries
 * doubled dimensions. process picks the size used for a load. getRealHeight scales that size's
 * aspect ratio to a container width.
 */
package com.ralbevel.ad.sdk.enums;

import com.ralbevel.ad.sdk.util.Log;

/**
 * 广告尺寸
 */
public enum AdSize {

    /**
     * Shares the name "c_b_30045" with SIZE_600_90. Lookup scans in declaration order, so that
     * name always resolves to SIZE_DEFAULT.
     */
    SIZE_DEFAULT("SIZE_600_90", "c_b_30045", 300, 45),

    SIZE_600_300("SIZE_600_300", "c_b_300150", 300, 150),
    SIZE_600_400("SIZE_600_400", "c_b_300200", 300, 200),
    SIZE_600_500("SIZE_600_500", "c_b_300250", 300, 250),
    SIZE_600_260("SIZE_600_260", "c_b_300130", 300, 130),

    SIZE_600_90("SIZE_600_90", "c_b_30045", 300, 45),
    SIZE_600_150("SIZE_600_150", "c_b_30075", 300, 75),

    SIZE_640_100("SIZE_640_100", "c_b_32050", 320, 50),
    SIZE_640_180("SIZE_640_180", "c_b_32090", 320, 90),

    //乘2
    SIZE_690_388("SIZE_690_388","c_b_345194",345,194);

    //id
    private String id;


    //名字
    private String name;

    //宽
    private int width;

    //高
    private int height;

    AdSize(String id, String name, int width, int height) {
        this.id = id;
        this.name = name;
        this.width = width;
        this.height = height;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public static AdSize getEnumByName(String name) {
        for (AdSize item : values()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The backend measureSign wins, then the app's adSize, then SIZE_DEFAULT. For example, an
     * unmatched sign with a null adSize returns SIZE_DEFAULT, and the sign "c_b_300150" returns
     * SIZE_600_300 whatever adSize is.
     */
    public static AdSize process(AdSize adSize, String measureSign) {
        AdSize resultSize = AdSize.getEnumByName(measureSign);
        if (resultSize == null) {
            resultSize = adSize == null ? SIZE_DEFAULT : adSize;
            if (adSize == null) {
                Log.dp(String.format("当前广加载中[尺寸]：使用默认尺寸：%s", SIZE_DEFAULT.getName()));
            } else {
                Log.dp(String.format("当前广告加载中[尺寸]：使用app端尺寸：%s", adSize.getName()));
            }
        } else {
            Log.dp(String.format("当前广告加载中[尺寸]：使用后端尺寸：%s", resultSize.getName()));
        }
        return resultSize;
    }

    /**
     * Divides the container width by width/height as a float and rounds up. SIZE_690_388 has ratio
     * 345/194 ≈ 1.778, so a 1080 container gives ceil(607.3) = 608.
     */
    public int getRealHeight(int adContainerWidth) {
        float ratio = (float) this.width / this.height;
        return (int) Math.ceil(adContainerWidth / ratio);
    }
}
