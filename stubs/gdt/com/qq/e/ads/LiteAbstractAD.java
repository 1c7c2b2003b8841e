// Stand-in for the GDT ad SDK (not served by any registry): base of the full-screen ads; keeps the win price it is sent.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.pi.IBidding;

public abstract class LiteAbstractAD implements IBidding {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private int winPrice;

    public int getECPM() {
        return winPrice;
    }

    public String getECPMLevel() {
        return "";
    }

    @Override
    public void sendWinNotification(int price) {
        winPrice = price;
    }
}
