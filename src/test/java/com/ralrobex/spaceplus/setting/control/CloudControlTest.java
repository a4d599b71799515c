package com.ralrobex.spaceplus.setting.control;

import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;
import com.ralrobex.spaceplus.main.SplashActivity;
import com.ralrobex.spaceplus.main.notification.NotifyTextHelper;
import com.ralrobex.spaceplus.setting.rate.RatePrefs;
import com.ralrobex.spaceplus.start.AppStart;
import com.ralrobex.spaceplus.util.CloudControlPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.TestServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Cloud control: fetched from the server when the splash screen starts, its sections stored and put to use. */
@RunWith(RobolectricTestRunner.class)
public class CloudControlTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start(tmp.newFolder());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void splashFetchesTheSectionsThatChangeNotificationsRatingAndOneTapBoost() throws Exception {
        server.putData("control/default.json", "{"
                + "\"display\":{},"
                + "\"noticeBar\":{\"common\":{\"bgColor\":\"#102030\",\"textColor\":\"#fafafa\"},"
                + "  \"ram\":{\"barSwitch\":\"1\",\"hoursLater\":\"36\",\"tipOne\":\"Low memory:Tap to boost\"},"
                + "  \"setting\":{\"remindInterval\":\"2,4\",\"remindSize\":\"100,200\",\"remindSwitch\":\"0\"}},"
                + "\"popupWindow\":{\"gp\":{\"times\":5,\"freeSizeAll\":300,\"freeSize\":80,\"frequency\":24},"
                + "  \"oneKeySpeed\":{\"closeTime\":7,\"intervalTime\":15,\"tipOne\":\"Boosted\"}},"
                + "\"wording\":{\"speed\":{\"wordingSwitch\":\"0\",\"content\":\"Turn on super boost\"}}}");
        AppStart.prepareDevice();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.await(() -> CloudControlPrefs.getInstance().getNoticeBarRam() != null
                && CloudControlPrefs.getInstance().getWordingControl() != null);

        // notification texts and switches
        assertArrayEquals(new String[]{"Low memory", "Tap to boost"}, NotifyTextHelper.getTitleAndContent(4));
        assertEquals("#fafafa", CloudControlPrefs.getInstance().getNoticeBarCommon().textColor);
        // rating prompt: trigger count and the gap (hours, kept in ms)
        assertEquals(5, RatePrefs.getFirstTriggerNd());
        assertEquals(24 * 3600 * 1000L, RatePrefs.getTimeGap());
        // one-tap boost: how long its tip stays, and the speed wording
        assertEquals(7, OneKeyBoost.getTipTime());
        assertEquals("Turn on super boost", OneKeyBoost.getSpeedWording());
        // the notification settings offer the server's choices
        assertEquals(Arrays.toString(new int[]{2, 4}),
                Arrays.toString(CloudControlPrefs.getInstance().getNoticeBarControl().setting.getRemindIntervals()));
    }
}
