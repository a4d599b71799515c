package com.ralrobex.spaceplus.setting.junk;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.main.view.SubmitInfoDialog;
import com.ralrobex.spaceplus.start.AppStart;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

import server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Company registration on the main screen of a build with the submit-info flag: the checks, worker/register, and no return. */
@RunWith(RobolectricTestRunner.class)
public class CompanyRegistrationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestServer server;

    /** The build's settings file as BuildInfo read it, with the submit-info flag set as such a build ships it. */
    private static void submitInfoFlag(boolean on) throws Exception {
        BuildInfo.isSubmitInfoEnabled();
        Field field = BuildInfo.class.getDeclaredField("settings");
        field.setAccessible(true);
        ((Properties) field.get(null)).setProperty("submit.info", String.valueOf(on));
    }

    @Before
    public void start() throws Exception {
        server = TestServer.start(tmp.newFolder());
        submitInfoFlag(true);
        AppStart.prepareDevice();
    }

    @After
    public void stop() throws Exception {
        submitInfoFlag(false);
        server.stop();
    }

    private static SubmitInfoDialog shownDialog() {
        SubmitInfoDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SubmitInfoDialog && dialog.isShowing()) {
                found = (SubmitInfoDialog) dialog;
            }
        }
        return found;
    }

    private static String fill(SubmitInfoDialog dialog, String name, String phone, String imei) {
        ((EditText) dialog.findViewById(R.id.na)).setText(name);
        ((EditText) dialog.findViewById(R.id.nc)).setText(phone);
        ((EditText) dialog.findViewById(R.id.ne)).setText(imei);
        dialog.findViewById(R.id.ng).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registrationIsCheckedSentAndNotAskedAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        SubmitInfoDialog dialog = shownDialog();
        assertTrue("no registration dialog", dialog != null);

        assertEquals(app.getString(R.string.nw), fill(dialog, "ab", "5551234567", "356938035643809"));
        assertEquals(app.getString(R.string.nx), fill(dialog, "alice_w", "555-1234", "356938035643809"));
        assertEquals(app.getString(R.string.nv), fill(dialog, "alice_w", "5551234567", "356938035643809x"));
        assertTrue(server.server.stored("worker").isEmpty());

        fill(dialog, "alice_w", "5551234567", "356938035643809");
        TestServer.await(() -> !dialog.isShowing());
        List<JsonObject> kept = server.server.stored("worker");
        assertEquals(1, kept.size());
        assertEquals("alice_w", kept.get(0).get("name").getAsString());
        assertEquals("5551234567", kept.get(0).get("phone").getAsString());
        assertEquals("356938035643809", kept.get(0).get("imei").getAsString());
        assertTrue(app.getSharedPreferences("show_dialog", 0).getBoolean("isSubmit", false));

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(shownDialog() != null);
    }
}
