package com.ralrobex.spaceplus.setting.notifysetting;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.main.notification.PushDevice;
import com.ralrobex.spaceplus.main.notification.config.JunkStorageConfig;
import com.ralrobex.spaceplus.setting.SettingTestSupport;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.start.AppStart;
import com.ralrobex.spaceplus.util.CloudControlPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminder settings, opened from the settings screen's reminder row. */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingActivityTest {

    /** The settings are kept for the app's lifetime: the next tests find the defaults again. */
    @After
    public void defaultsBack() {
        NotifySettings.getInstance().setNotifyMessageInterval(3);
        NotifySettings.getInstance().setNotifyMessageSize(500);
        NotifySettings.getInstance().setNotifyMessageStorage(true);
        CloudControlPrefs.getInstance().saveNoticeBarControl(new CloudControlNoticeBarBean());
    }

    static Activity open() throws Exception {
        Activity settings = SettingTestSupport.open(SettingTestSupport.home(), "Settings");
        settings.findViewById(R.id.fm).performClick();
        Activity notify = AppStart.follow(settings, 1);
        assertTrue(notify.getClass().getName(), notify instanceof NotifySettingActivity);
        return notify;
    }

    /** The option dialog the row opened: its labels and the position shown as chosen. */
    static ListView optionList(Activity activity, int row) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((AlertDialog) dialog).getListView();
    }

    static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(list.getAdapter().getItem(i).toString());
        }
        return labels;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenIntervalAndCountAreSavedAndShown() throws Exception {
        // no options from the cloud; 3 days and 500 MB saved (the defaults)
        CloudControlPrefs.getInstance().saveNoticeBarControl(new CloudControlNoticeBarBean());
        NotifySettings.getInstance().setNotifyMessageInterval(3);
        NotifySettings.getInstance().setNotifyMessageSize(500);
        NotifySettings.getInstance().setNotifyMessageStorage(true);
        Activity notify = open();
        assertEquals("3 days", text(notify, R.id.g0));
        assertEquals("500 MB", text(notify, R.id.g2));
        assertEquals("Remind me when free storage is below 20%", text(notify, R.id.g6));

        ListView intervals = optionList(notify, R.id.fz);
        assertEquals(Arrays.asList("1 days", "3 days", "5 days", "7 days"), labels(intervals));
        assertEquals(1, intervals.getCheckedItemPosition());
        intervals.performItemClick(null, 3, 3);
        assertEquals(7, NotifySettings.getInstance().getNotifyMessageInterval());
        assertEquals("7 days", text(notify, R.id.g0));
        assertEquals(3, optionList(notify, R.id.fz).getCheckedItemPosition());

        ListView counts = optionList(notify, R.id.g1);
        assertEquals(Arrays.asList("50 MB", "100 MB", "300 MB", "500 MB"), labels(counts));
        assertEquals(3, counts.getCheckedItemPosition());
        counts.performItemClick(null, 1, 1);
        assertEquals(100, NotifySettings.getInstance().getNotifyMessageSize());
        assertEquals("100 MB", text(notify, R.id.g2));

        notify.findViewById(R.id.g5).performClick();
        assertFalse(NotifySettings.getInstance().isNotifyMessageStorage());
        assertTrue(NotifySettings.getInstance().isNotifyMessageStorageChanged());
        // a tap on the row works as a tap on its switch
        notify.findViewById(R.id.g3).performClick();
        assertTrue(NotifySettings.getInstance().isNotifyMessageStorage());

        // a new screen shows what was saved
        Activity again = open();
        assertEquals("7 days", text(again, R.id.g0));
        assertEquals("100 MB", text(again, R.id.g2));
    }

    /** The cloud's reminder switch holds for the switch and the low-storage push until the user taps the switch. */
    @Test
    public void cloudReminderSwitchHoldsUntilTheUserTapsIt() throws Exception {
        NotifySettings.getInstance().getPreferences().edit().clear().commit();
        CloudControlNoticeBarBean cloud = PushDevice.cloudSwitches(true, true, true);
        cloud.setting = new CloudControlNoticeBarBean.NoticeBarSettingBean();
        cloud.setting.remindSwitch = "0";
        PushDevice.setCloud(cloud);

        Activity notify = open();
        ImageView toggle = notify.findViewById(R.id.g5);
        assertEquals(R.drawable.sk_switch_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertFalse(JunkStorageConfig.getInstance().isJunkNotifyOn());

        toggle.performClick();
        assertEquals(R.drawable.sk_switch_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertTrue(JunkStorageConfig.getInstance().isJunkNotifyOn());
    }

    @Test
    public void cloudOptionsReplaceTheDefaultsAndAnUnlistedValueShowsAsItIs() throws Exception {
        CloudControlNoticeBarBean bar = new CloudControlNoticeBarBean();
        bar.setting = new CloudControlNoticeBarBean.NoticeBarSettingBean();
        bar.setting.remindInterval = "2,4,6";
        CloudControlPrefs.getInstance().saveNoticeBarControl(bar);
        NotifySettings.getInstance().setNotifyMessageInterval(3);

        Activity notify = open();
        ListView intervals = optionList(notify, R.id.fz);
        assertEquals(Arrays.asList("2 days", "4 days", "6 days"), labels(intervals));
        // the saved 3 days is not offered: shown as it is, the dialog opens on the third option
        assertEquals("3 days", text(notify, R.id.g0));
        assertEquals(2, intervals.getCheckedItemPosition());
        // the cloud sends no sizes: the built-in ones
        assertEquals(Arrays.asList("50 MB", "100 MB", "300 MB", "500 MB"), labels(optionList(notify, R.id.g1)));
    }
}
