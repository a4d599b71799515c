package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.junk.engine.JunkFilter;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkNode;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.task.JunkTask;
import com.ralrobex.spaceplus.junk.engine.task.TaskConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The rules the engine's numbers and its clean queues rest on. */
@RunWith(RobolectricTestRunner.class)
public class JunkEngineRulesTest {

    @Test
    public void updateInfoClampsTheSizesItReports() {
        JunkEngineUpdateInfo info = new JunkEngineUpdateInfo().update(2, 40, 100, 150, -5, 50, 80, 7, -1, 3, 0);
        assertEquals(100, info.progressPosition); // finished: the bar is full
        assertEquals(100, info.checkedScanSize);  // never more checked than found
        assertEquals(0, info.cleanSize);          // never negative
        assertEquals(50, info.processCheckedScanSize);
        assertEquals(0, info.sysCacheScanSize);
        assertEquals(0, info.sysCacheCheckedScanSize);

        JunkEngineUpdateInfo copy = info.updateFrom(new JunkEngineUpdateInfo().update(1, 10, 1, 1, 1, 1, 1, 1, 1, 1, 1));
        assertEquals(100, copy.scanSize);
        assertEquals(7, copy.processCleanSize);
        assertEquals(1, new JunkEngineUpdateInfo().update(1, 40, 1, 0, 0, 0, 0, 0, 0, 0, 0).status);
        assertEquals(40, new JunkEngineUpdateInfo().update(1, 40, 1, 0, 0, 0, 0, 0, 0, 0, 0).progressPosition);
    }

    static JunkItem cacheItem(String filterId, int cleanMode, String path) {
        JunkItem item = new JunkItem(EM_JUNK_DATA_TYPE.SDCACHE, JunkItem.TYPE_SDCARD);
        item.setPackageName("com.example." + filterId);
        item.setFilterId(filterId);
        item.setCleanMode(cleanMode);
        item.addPath(path);
        return item;
    }

    @Test
    public void cacheSourceSkipsWhiteListedItemsAndKeepsTheFoldersOfRestrictedOnes() {
        JunkEngineImpl engine = new JunkEngineImpl(RuntimeEnvironment.getApplication());
        JunkFilter filter = new JunkFilter();
        filter.add("kept");
        Queue<JunkNode> queue = new LinkedList<JunkNode>();
        JunkItem kept = cacheItem("kept", 1, "/sd/kept");
        JunkItem ownCache = cacheItem("own", 0, "/sd/Android/data/com.example.own/cache");
        JunkItem rule = cacheItem("rule", 1, "/sd/rule");
        queue.add(new JunkNode(kept.getPaths(), kept, 0));
        queue.add(new JunkNode(ownCache.getPaths(), ownCache, 1));
        queue.add(new JunkNode(rule.getPaths(), rule, 2));
        CacheTaskSource source = new CacheTaskSource(engine, queue, filter, JunkTask.FLAGS_ALL);

        JunkTask first = source.nextTask();
        assertEquals(ownCache.getPaths(), first.paths);
        assertEquals(JunkTask.FLAG_COUNT, first.flags); // only what is inside goes, the folder stays
        assertEquals(Arrays.asList(ownCache.getPaths()), engine.restrictedPaths);
        JunkTask second = source.nextTask();
        assertEquals(rule.getPaths(), second.paths);
        assertEquals(JunkTask.FLAGS_ALL & ~JunkTask.FLAG_NOTIFY_MEDIA, second.flags);
        assertNull(source.nextTask());
    }

    static FileBean fileBean(String key, String title, int kind) {
        FileBean bean = new FileBean(EM_JUNK_DATA_TYPE.TEMPFOLDER);
        bean.setFilterKey(key);
        bean.setTitle(title);
        bean.setKind(kind);
        bean.addPath("/sd/" + key);
        return bean;
    }

    @Test
    public void fileSourceSkipsWhiteListedBeansAndCleansTempFoldersWithoutRemovingThem() {
        JunkEngineImpl engine = new JunkEngineImpl(RuntimeEnvironment.getApplication());
        JunkFilter filter = new JunkFilter();
        filter.add("kept");
        Queue<JunkNode> queue = new LinkedList<JunkNode>();
        FileBean kept = fileBean("kept", "Kept", 0);
        FileBean temp = fileBean("temp", RuntimeEnvironment.getApplication().getString(com.hawk.clean.spaceplus.R.string.i6), FileBean.KIND_GROUP);
        FileBean leftover = fileBean("gone", "Gone", 0);
        queue.add(new JunkNode(kept.getPaths(), kept, 0));
        queue.add(new JunkNode(temp.getPaths(), temp, 1));
        queue.add(new JunkNode(leftover.getPaths(), leftover, 2));
        FilteredTaskSource source = new FilteredTaskSource(engine, queue, filter, new TaskConfig(JunkTask.FLAGS_ALL));

        JunkTask first = source.nextTask();
        assertSame(temp, ((JunkNode) first.data).getBean());
        assertEquals(JunkTask.FLAG_SUBDIRS | JunkTask.FLAG_DELETE_DIR, first.flags);
        assertEquals(0, first.index);
        JunkTask second = source.nextTask();
        assertSame(leftover, ((JunkNode) second.data).getBean());
        assertEquals(2, second.index);
        assertNull(source.nextTask());
    }
}
