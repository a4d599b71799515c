package com.ralrobex.spaceplus.util;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Unregisters receivers that may not be registered (any more) without the exception Android
 * throws then.
 */
public class ReceiverUtils {

    /** @return false when the receiver was not registered. */
    public static boolean unregisterSafely(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return false;
        }
        try {
            context.unregisterReceiver(receiver);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean unregister(Context context, BroadcastReceiver receiver) {
        return unregisterSafely(context, receiver);
    }
}
