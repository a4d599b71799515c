package com.ralsadex.framework.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralsadex.framework.log.NLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the current connectivity state and tells registered inductors when it changes. The app
 * registers the sensor (a connectivity broadcast receiver) once at start.
 */
public final class NetworkHelper {

    private static final String TAG = "NetworkHelper";

    /**
     * Told about each change of the connection state.
     */
    public interface NetworkInductor {
        void onNetworkChanged(NetworkStatus status);
    }

    public enum NetworkStatus {
        NetworkNotReachable,
        NetworkReachableViaWiFi,
        NetworkReachableViaWWAN
    }

    private static final NetworkHelper SHARED = new NetworkHelper();

    private final List<NetworkInductor> inductors = new CopyOnWriteArrayList<>();
    private volatile Context context;
    private BroadcastReceiver sensor;
    private NetworkStatus lastStatus;

    private NetworkHelper() {
    }

    public static NetworkHelper sharedHelper() {
        return SHARED;
    }

    /**
     * Starts listening to connectivity changes; a second call for the same application does
     * nothing; a new application instance (as each Robolectric test makes) takes the sensor over.
     */
    public synchronized void registerNetworkSensor(Context context) {
        Context app = context == null || context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (app == null || sensor != null && app == this.context) {
            return;
        }
        this.context = app;
        lastStatus = getNetworkStatus();
        sensor = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                onConnectivityChanged();
            }
        };
        try {
            this.context.registerReceiver(sensor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }

    public void addNetworkInductor(NetworkInductor inductor) {
        if (inductor != null && !inductors.contains(inductor)) {
            inductors.add(inductor);
        }
    }

    public void removeNetworkInductor(NetworkInductor inductor) {
        inductors.remove(inductor);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isWifiActive() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private NetworkStatus getNetworkStatus() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NetworkNotReachable;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkStatus.NetworkReachableViaWiFi;
        }
        return NetworkStatus.NetworkReachableViaWWAN;
    }

    void onConnectivityChanged() {
        NetworkStatus status = getNetworkStatus();
        synchronized (this) {
            if (status == lastStatus) {
                return;
            }
            lastStatus = status;
        }
        NLog.d(TAG, "network changed: %s", status);
        for (NetworkInductor inductor : inductors) {
            inductor.onNetworkChanged(status);
        }
    }

    private NetworkInfo getActiveNetworkInfo() {
        Context ctx = context;
        if (ctx == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            NLog.printStackTrace(e);
            return null;
        }
    }
}
