// Stand-in for the Mintegral ad SDK (not served by any registry): a bid answer: token, price and currency.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {

    private final String token;
    private final String price;
    private final String cur;

    BidResponsed(String token, String price, String cur) {
        this.token = token;
        this.price = price;
        this.cur = cur;
    }

    public String getBidToken() {
        return token;
    }

    public String getPrice() {
        return price;
    }

    public String getCur() {
        return cur;
    }

    public void sendWinNotice(Context context) {
    }
}
