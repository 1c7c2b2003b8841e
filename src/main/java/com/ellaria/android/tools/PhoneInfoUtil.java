/*
 * Looks up two device facts: the Android ID from the secure settings, through the application
 * context kept by MyApplication, and a local IPv4 address from the network interfaces.
 */
package com.ellaria.android.tools;

import android.content.Context;
import android.provider.Settings;

import com.ellaria.android.MyApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class PhoneInfoUtil {

    public static String getDeviceId() {
        // Throws NullPointerException if called before MyApplication.onCreate has set the static
        // context.
        return Settings.Secure.getString(MyApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The first IPv4 address of a non-loopback interface, or "" when there is none.
     */
    public static String getIP(Context context) {
        try {
            // Interfaces are walked in the system's listing order, and the first match returns at
            // once.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
