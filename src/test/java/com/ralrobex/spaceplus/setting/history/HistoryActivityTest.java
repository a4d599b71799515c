package com.ralrobex.spaceplus.setting.history;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.setting.SettingTestSupport;
import com.ralrobex.spaceplus.setting.history.adapter.HistoryAdapter;
import com.ralrobex.spaceplus.setting.history.bean.HistoryAddBean;
import com.ralrobex.spaceplus.setting.history.bean.HistoryAddInfoBean;
import com.ralrobex.spaceplus.setting.history.manager.HistoryManager;
import com.ralrobex.spaceplus.setting.history.parser.HistoryParser;
import com.ralrobex.spaceplus.setting.history.view.decoration.HistoryItemDecoration;
import com.ralrobex.spaceplus.start.AppStart;
import com.ralrobex.spaceplus.util.DateFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clean history, opened from the drawer's Clean History entry. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    static final long DAY1 = 1796896200L; // 2026-12-10, in seconds, as the junk clean passes it
    static final long DAY2 = 1797271500L; // 2026-12-14

    static HistoryAddInfoBean item(String name, double mb) {
        HistoryAddInfoBean item = new HistoryAddInfoBean();
        item.cleanName = name;
        item.cleanSize = mb;
        item.icon = "/data/icons/" + name + ".png";
        return item;
    }

    static Activity openHistory() throws Exception {
        Activity history = SettingTestSupport.open(SettingTestSupport.home(), "Clean History");
        assertTrue(history.getClass().getName(), history instanceof HistoryActivity);
        return history;
    }

    static void clearHistory() {
        RuntimeEnvironment.getApplication().getSharedPreferences("history", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void twoCleansShowAsTwoDatedGroupsWithTheirTotalsNewestFirstAndOpen() throws Exception {
        clearHistory();
        HistoryManager.getInstance().addHistory(Arrays.asList(item("App cache", 1.5), item("Ad junk", 0.5)), DAY1);
        HistoryManager.getInstance().addHistory(Arrays.asList(item("Obsolete APKs", 3)), DAY2);

        Activity history = openHistory();
        RecyclerView list = history.findViewById(R.id.ef);
        // the newest clean first, open on its item; the older one closed
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> texts = AppStart.texts(list);
        assertEquals(Arrays.asList(DateFormatUtils.formatDate(DAY2 * 1000),
                DateFormatUtils.formatTime(DAY2 * 1000) + " " + DateFormatUtils.formatWeek(DAY2 * 1000), "3MB", "Cleaned ",
                "3MB", "Obsolete APKs",
                DateFormatUtils.formatDate(DAY1 * 1000),
                DateFormatUtils.formatTime(DAY1 * 1000) + " " + DateFormatUtils.formatWeek(DAY1 * 1000), "2MB", "Cleaned "),
                texts);

        // the older clean opens on a tap and shows its two items
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(AppStart.texts(list).containsAll(Arrays.asList("App cache", "1.5MB", "Ad junk", "512KB")));

        // the sticky header over an item shows the date of its clean
        assertTrue(list.getItemDecorationAt(0) instanceof HistoryItemDecoration);
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        RecyclerView.ViewHolder header = adapter.createViewHolder(list);
        adapter.bindHeaderViewHolder(header, 4);
        assertEquals(DateFormatUtils.formatDate(DAY1 * 1000), ((TextView) header.itemView.findViewById(R.id.l_)).getText());
    }

    @Test
    public void withoutHistoryRetryLeadsToThePermissionScreenOrTheJunkScreen() throws Exception {
        clearHistory();
        Activity history = openHistory();
        assertEquals(View.GONE, history.findViewById(R.id.ef).getVisibility());
        history.findViewById(R.id.ot).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5002", next.getStringExtra("entry"));
        assertTrue(history.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity again = openHistory();
        again.findViewById(R.id.ot).performClick();
        assertEquals(JunkActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parsingKeepsTheGoodRecordsAndTheirItems() {
        HistoryAddBean clean = new HistoryAddBean();
        clean.cleanTime = DAY1 * 1000;
        clean.allCleanSize = 2;
        clean.cleanList = Arrays.asList(item("App cache", 1.5), item("Ad junk", 0.5));
        List<HistoryAddBean> parsed = HistoryParser.parse(new HashSet<>(Arrays.asList(HistoryParser.toRecord(clean),
                "{broken")));
        assertEquals(1, parsed.size());
        assertEquals(DAY1 * 1000, parsed.get(0).cleanTime);
        assertEquals(2, parsed.get(0).allCleanSize, 0);
        assertEquals("Ad junk", parsed.get(0).cleanList.get(1).cleanName);
        assertEquals(0.5, parsed.get(0).cleanList.get(1).cleanSize, 0);
    }
}
