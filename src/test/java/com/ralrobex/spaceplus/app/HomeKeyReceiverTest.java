package com.ralrobex.spaceplus.app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.boost.view.BoostViewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home and recent-apps keys (the system's close-dialogs broadcast) hide the app's floating views. */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyReceiverTest {

    @After
    public void tearDown() {
        DataReportManager.reportEnabled = true;
        DataReportManager.getInstance().setHomePressed(false);
    }

    private View showFloatingView(Application app) {
        View view = new View(app);
        BoostViewManager.getInstance().show(view, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isAttachedToWindow());
        return view;
    }

    private void closeSystemDialogs(Application app, String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeKeyHidesFloatingViewsAndStopsReports() {
        Application app = RuntimeEnvironment.getApplication();
        View view = showFloatingView(app);

        closeSystemDialogs(app, "homekey");

        assertFalse(view.isAttachedToWindow());
        assertTrue(DataReportManager.getInstance().isHomePressed());
        assertFalse(DataReportManager.reportEnabled);
    }

    @Test
    public void recentAppsKeyOnlyHidesFloatingViews() {
        Application app = RuntimeEnvironment.getApplication();
        DataReportManager.getInstance().setHomePressed(false);
        View view = showFloatingView(app);

        closeSystemDialogs(app, "recentapps");

        assertFalse(view.isAttachedToWindow());
        assertFalse(DataReportManager.getInstance().isHomePressed());
        assertTrue(DataReportManager.reportEnabled);
    }
}
