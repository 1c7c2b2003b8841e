package com.ralbevel.ad.example.model;

/**
 * A plain text row of the feed test list.
 */
public class NormalItem {

    private final String title;

    public NormalItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
