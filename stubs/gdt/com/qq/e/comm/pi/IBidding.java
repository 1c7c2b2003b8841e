// Stand-in for the GDT ad SDK (not served by any registry): an ad that takes a bidding win notice.
package com.qq.e.comm.pi;

public interface IBidding {

    void sendWinNotification(int price);
}
