package com.ralrobex.spaceplus.setting.about;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.setting.SettingTestSupport;
import com.ralrobex.spaceplus.setting.privacy.PrivacyActivity;
import com.ralrobex.spaceplus.util.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about screen, opened from the drawer's About entry. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    static Intent tap(Activity about, int id) {
        about.findViewById(id).performClick();
        Intent sent = shadowOf(about).getNextStartedActivity();
        assertNotNull(sent);
        return sent;
    }

    @Test
    public void rowsSendTheirIntentsAndTenLogoTapsRunTheDebugActions() throws Exception {
        Activity about = SettingTestSupport.open(SettingTestSupport.home(), "About");
        assertTrue(about.getClass().getName(), about instanceof AboutActivity);
        assertEquals("Version " + AppInfo.getVersionName(), ((TextView) about.findViewById(R.id.cy)).getText().toString());

        // no Google+ app installed: its store page
        Intent google = tap(about, R.id.cz);
        assertEquals(Intent.ACTION_VIEW, google.getAction());
        assertTrue(google.getDataString(), google.getDataString().endsWith("id=com.google.android.apps.plus"));
        Intent translate = tap(about, R.id.d0);
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        assertEquals("https://crowdin.com/project/example-project", translate.getDataString());
        Intent mail = tap(about, R.id.d1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals(PrivacyActivity.class.getName(), tap(about, R.id.d2).getComponent().getClassName());

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 9; i++) {
            about.findViewById(R.id.cx).performClick();
        }
        assertEquals(0, shadowOf(notifications).size());
        about.findViewById(R.id.cx).performClick();
        // the test notification of push 11 ("junk not cleaned for days")
        assertNotNull(shadowOf(notifications).getNotification(11));
    }
}
