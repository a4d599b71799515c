package com.ralrobex.spaceplus.setting;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.boost.ShortCutListActivity;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.main.notification.PushDevice;
import com.ralrobex.spaceplus.main.notification.config.JunkLongUnusedConfig;
import com.ralrobex.spaceplus.main.notification.junk.JunkLongUnusedPush;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.setting.multilanguage.MultiLanguageActivity;
import com.ralrobex.spaceplus.setting.notifysetting.NotifySettingActivity;
import com.ralrobex.spaceplus.setting.whitelist.WhiteListActivity;
import com.ralrobex.spaceplus.util.CloudControlPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, reached from the drawer's Settings entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The switches are kept for the app's lifetime: the next tests find them on, as on a new install. */
    @After
    public void switchesBackOn() {
        NotifySettings.getInstance().setNotifySwitchLocal(true);
        NotifySettings.getInstance().setScanBoostSwitchLocal(true);
        CloudControlPrefs.getInstance().saveNoticeBarControl(new CloudControlNoticeBarBean());
        SettingTestSupport.forgetJunkScans();
        PushDevice.restoreZone();
    }

    static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void notificationsOffTakesTheDetailRowAndStopsThePushes() throws Exception {
        // inside the notice hours, the cloud lets the junk push through, the last clean was 30 days ago, and no push
        // was sent yet
        PushDevice.noonHere();
        CloudControlNoticeBarBean bar = new CloudControlNoticeBarBean();
        bar.rubbish = new CloudControlNoticeBarBean.NoticeBarRubbishBean();
        bar.rubbish.barSwitch = "1";
        CloudControlPrefs.getInstance().saveNoticeBarControl(bar);
        JunkLongUnusedConfig.getInstance().setLastCleanTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
        JunkLongUnusedConfig.getInstance().setLastNotifyTime(0);
        NotifySettings.getInstance().setNotifySwitchLocal(true);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Activity settings = SettingTestSupport.open(SettingTestSupport.home(), "Settings");
        settings.findViewById(R.id.fm).performClick();
        assertEquals(NotifySettingActivity.class.getName(), nextScreen(settings));

        settings.findViewById(R.id.fl).performClick();
        assertFalse(NotifySettings.getInstance().isNotifySwitchLocal());
        assertFalse(settings.findViewById(R.id.fm).hasOnClickListeners());
        assertEquals(View.GONE, settings.findViewById(R.id.fo).getVisibility());
        assertFalse(new JunkLongUnusedPush().shouldNotify());
        assertEquals(0, shadowOf(notifications).size());

        settings.findViewById(R.id.fl).performClick();
        assertTrue(settings.findViewById(R.id.fm).hasOnClickListeners());
        assertTrue(new JunkLongUnusedPush().shouldNotify());
        assertEquals(1, shadowOf(notifications).size());

        // a tap on the row works as a tap on its switch
        settings.findViewById(R.id.fk).performClick();
        assertFalse(NotifySettings.getInstance().isNotifySwitchLocal());
    }

    @Test
    public void scanMemoryOffLeavesTheMemoryGroupOutOfTheJunkScan() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NotifySettings.getInstance().setScanBoostSwitchLocal(true);
        Activity home = SettingTestSupport.home();
        assertTrue(groupTypes(SettingTestSupport.open(home, "Junk Files")).contains(5));

        Activity settings = SettingTestSupport.open(home, "Settings");
        settings.findViewById(R.id.fq).performClick();
        assertFalse(NotifySettings.getInstance().isScanBoostSwitchLocal());
        List<Integer> types = groupTypes(SettingTestSupport.open(home, "Junk Files"));
        assertFalse(types.toString(), types.contains(5));
    }

    static List<Integer> groupTypes(Activity junk) {
        assertTrue(junk.getClass().getName(), junk instanceof JunkActivity);
        ExpandableListAdapter adapter = ((ExpandableListView) junk.findViewById(R.id.eq)).getExpandableListAdapter();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            types.add(((JunkGroupTitle) adapter.getGroup(i)).type);
        }
        return types;
    }

    @Test
    public void rowsOpenTheWhitelistLanguagesAndShortcuts() throws Exception {
        Activity settings = SettingTestSupport.open(SettingTestSupport.home(), "Settings");
        settings.findViewById(R.id.fr).performClick();
        assertEquals(WhiteListActivity.class.getName(), nextScreen(settings));
        settings.findViewById(R.id.ft).performClick();
        assertEquals(MultiLanguageActivity.class.getName(), nextScreen(settings));
        settings.findViewById(R.id.fx).performClick();
        assertEquals(ShortCutListActivity.class.getName(), nextScreen(settings));
    }
}
