/*
 * Offers two static init entry points, taking a Context or the SpaceApplication;
 * SpaceApplication.onCreate calls initWithApplication.
 */
package com.ralrobex.spaceplus.bootstrap;

import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Application init
 */
public class AppBootstrap {

    public static void initWithContext(Context context) {
    }

    public static void initWithApplication(SpaceApplication application) {
    }
}
