/*
 * A single broadcast receiver that, once registered for connectivity-change broadcasts, asks
 * NetworkUtils for the current network type and fans it out to its observers. Observers are added
 * and removed through static methods that act on the one shared instance. register and unregister
 * both pass that same instance to the given Context, so they must be paired. NETWORK_NO goes to
 * onNetworkUnavailable; every other type goes to onNetworkChanged.
 */
package com.ralbevel.ad.sdk.net.netdector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetStateChangeReceiver extends BroadcastReceiver {
    private static final String TAG = NetStateChangeReceiver.class.getSimpleName();

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so an observer may add or remove observers,
     * itself included, inside a callback without disturbing the current notification.
     */
    private List<NetStateObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkType networkType = NetworkUtils.getNetworkType(context);

            notifyObservers(networkType);
        }
    }


    /**
     * The instance is created when the holder class is initialized, on first access, which yields
     * exactly one receiver.
     */
    public static class SingletonHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
        private SingletonHolder(){}

        public static NetStateChangeReceiver getInstance() {
            return INSTANCE;
        }
    }

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(SingletonHolder.getInstance(), intentFilter);
    }

    public static void unregister(Context context) {
        // Android's unregisterReceiver throws IllegalArgumentException if this instance is not
        // currently registered on the context.
        context.unregisterReceiver(SingletonHolder.getInstance());
    }


    public static void addObserver(NetStateObserver observer) {
        if (observer == null) {
            return;
        }

        // Duplicates are skipped, so each observer is notified once per broadcast; null observers
        // are ignored.
        if (!SingletonHolder.getInstance().observers.contains(observer)) {
            SingletonHolder.getInstance().observers.add(observer);
        }
    }

    public static void removeObserver(NetStateObserver observer) {
        if (observer == null) {
            return;
        }

        if(SingletonHolder.getInstance().observers == null){
            return;
        }

        SingletonHolder.getInstance().observers.remove(observer);
    }

    private void notifyObservers(NetworkType networkType) {
        if (networkType == NetworkType.NETWORK_NO) {
            for (NetStateObserver observer : observers) {
                observer.onNetworkUnavailable();
            }
        } else {
            for (NetStateObserver observer : observers) {
                observer.onNetworkChanged(networkType);
            }
        }
    }
}
