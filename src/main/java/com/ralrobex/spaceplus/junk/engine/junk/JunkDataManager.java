package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.bean.MediaFile;
import com.ralrobex.spaceplus.junk.engine.bean.PathInfo;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.task.UpdateChildrenData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the engine has found, by data type, and which scan kinds have finished. Items are passed on
 * to the callback of the request of their type as they come; when a scan kind finishes, the
 * requests of its types get their whole list. Used from the engine's handler thread; the lists
 * handed out are copies.
 */
public class JunkDataManager {
    /** finish bits, the same values ScanStarter marks with requestFilter.markProgress */
    static final int SYS_CACHE = 1;
    static final int SD_CACHE = 2;
    static final int APP_LEFTOVER = 4;
    static final int APK = 8;
    static final int ROOT_CACHE = 16;
    static final int THUMBNAIL = 32;
    static final int IMAGE = 64;
    static final int DOWNLOAD = 128;
    static final int SYS_FIXED_CACHE = 256;
    static final int TEMP_FOLDER = 512;
    static final int LOG_FILE = 1024;
    static final int BIG_FILE = 4096;
    static final int EMPTY_FOLDER = 8192;
    static final int MEDIA = 32768;

    private final Map<EM_JUNK_DATA_TYPE, List<BaseJunkBean>> data =
            new EnumMap<EM_JUNK_DATA_TYPE, List<BaseJunkBean>>(EM_JUNK_DATA_TYPE.class);
    private final Map<EM_JUNK_DATA_TYPE, JunkRequest> requests = new EnumMap<EM_JUNK_DATA_TYPE, JunkRequest>(EM_JUNK_DATA_TYPE.class);
    /** types whose results are replayed from an earlier scan */
    private final Set<EM_JUNK_DATA_TYPE> replayed = new HashSet<EM_JUNK_DATA_TYPE>();
    private final List<BaseJunkBean> filtered = new ArrayList<BaseJunkBean>();
    private int expected;
    private int finished;

    JunkDataManager() {
        for (EM_JUNK_DATA_TYPE type : EM_JUNK_DATA_TYPE.values()) {
            data.put(type, new ArrayList<BaseJunkBean>());
        }
    }

    /**
     * Starts a scan for these requests; what earlier scans found stays until a fresh task of its
     * type starts.
     */
    synchronized void startScan(List<JunkRequest> scanRequests) {
        requests.clear();
        replayed.clear();
        for (JunkRequest request : scanRequests) {
            requests.put(request.getType(), request);
            replayed.add(request.getType());
        }
        filtered.clear();
        expected = 0;
        finished = 0;
    }

    /**
     * A fresh task will scan this type again: what was found before is dropped.
     */
    synchronized void resetType(EM_JUNK_DATA_TYPE type) {
        data.get(type).clear();
        replayed.remove(type);
    }

    synchronized void expectFinish(int bit) {
        expected |= bit;
    }

    synchronized boolean isAllScanFinished() {
        return (finished & expected) == expected;
    }

    synchronized List<BaseJunkBean> getList(EM_JUNK_DATA_TYPE type) {
        return new ArrayList<BaseJunkBean>(data.get(type));
    }

    // ---- found items ----

    void addJunkItem(JunkItem item) {
        add(item.getDataType(), item);
    }

    void addFileItem(int junkType, FileBean bean) {
        if (junkType > 0) {
            bean.setJunkType(junkType);
        }
        add(bean.getDataType(), bean);
    }

    void addPathInfo(PathInfo item) {
        add(EM_JUNK_DATA_TYPE.ROOTCACHE, item);
    }

    void addMediaFile(MediaFile item) {
        add(item.getDataType(), item);
    }

    void addBean(BaseJunkBean bean, int junkType) {
        if (junkType > 0) {
            bean.setJunkType(junkType);
        }
        add(bean.getDataType(), bean);
    }

    /**
     * An item white-listed by the user: kept apart, never cleaned.
     */
    synchronized void addFilterItem(BaseJunkBean bean) {
        data.get(bean.getDataType()).remove(bean);
        filtered.add(bean);
    }

    synchronized List<BaseJunkBean> getFilterItems() {
        return new ArrayList<BaseJunkBean>(filtered);
    }

    /**
     * Replaces the old bean by the new one, or adds the new one when the old is not there.
     */
    void updateChildren(int junkType, UpdateChildrenData update) {
        if (update.newObj == null) {
            return;
        }
        synchronized (this) {
            if (update.oldObj != null) {
                data.get(update.oldObj.getDataType()).remove(update.oldObj);
            }
        }
        addFileItem(junkType, update.newObj);
    }

    synchronized void removeItem(int junkType, BaseJunkBean bean) {
        if (bean != null) {
            data.get(bean.getDataType()).remove(bean);
        }
    }

    void addItem(int junkType, BaseJunkBean bean) {
        if (bean != null) {
            addBean(bean, junkType);
        }
    }

    /**
     * What a task of the type is working on, shown as the item being scanned.
     */
    void updateStatus(EM_JUNK_DATA_TYPE type, String text) {
        JunkRequest request;
        synchronized (this) {
            request = requests.get(type);
        }
        if (request != null && request.getCallback() != null && text != null) {
            request.getCallback().onScanningItem(text);
        }
    }

    /**
     * Drops what a clean has deleted.
     */
    synchronized void refresh() {
        for (List<BaseJunkBean> list : data.values()) {
            Iterator<BaseJunkBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getState() == BaseJunkBean.STATE_CLEANED) {
                    iterator.remove();
                }
            }
        }
    }

    private void add(EM_JUNK_DATA_TYPE type, BaseJunkBean bean) {
        JunkRequest request;
        synchronized (this) {
            List<BaseJunkBean> list = data.get(type);
            if (list.contains(bean)) {
                return;
            }
            list.add(bean);
            request = requests.get(type);
        }
        AbstractScanCallback callback = request == null ? null : request.getCallback();
        if (callback != null) {
            callback.onScanningItem(bean.getTitle());
            callback.onFoundItemSize(bean.getSize(), bean.isChecked(), bean.getJunkType());
        }
    }

    // ---- finished scan kinds ----

    void onSysCacheScanFinished() {
        finish(SYS_CACHE, EM_JUNK_DATA_TYPE.SYSCACHE);
    }

    void onSdCacheScanFinished() {
        finish(SD_CACHE, EM_JUNK_DATA_TYPE.SDCACHE, EM_JUNK_DATA_TYPE.SDCACHE_ADV);
    }

    void onAppLeftoverScanFinished() {
        finish(APP_LEFTOVER, EM_JUNK_DATA_TYPE.APPLEFTOVER, EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV,
                EM_JUNK_DATA_TYPE.ADVERTISEMENT, EM_JUNK_DATA_TYPE.TEMPFOLDER, EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV);
    }

    void onApkScanFinished() {
        finish(APK, EM_JUNK_DATA_TYPE.APKFILE);
    }

    void onRootCacheScanFinished() {
        finish(ROOT_CACHE, EM_JUNK_DATA_TYPE.ROOTCACHE);
    }

    void onThumbnailScanFinished() {
        finish(THUMBNAIL, EM_JUNK_DATA_TYPE.USELESSTHUMBNAIL);
    }

    void onImageScanFinished() {
        finish(IMAGE);
    }

    void onDownloadScanFinished() {
        finish(DOWNLOAD);
    }

    void onSysFixedCacheScanFinished() {
        finish(SYS_FIXED_CACHE, EM_JUNK_DATA_TYPE.SYSFIXEDCACHE);
    }

    void onTempFolderScanFinished() {
        finish(TEMP_FOLDER);
    }

    void onLogFileScanFinished() {
        finish(LOG_FILE);
    }

    void onBigFileScanFinished() {
        finish(BIG_FILE, EM_JUNK_DATA_TYPE.BIGFILE);
    }

    void onEmptyFolderScanFinished() {
        finish(EMPTY_FOLDER);
    }

    void onMediaScanFinished() {
        finish(MEDIA, EM_JUNK_DATA_TYPE.SCRSHOTSCOMPRESS);
    }

    /**
     * Marks the kind finished and gives the requests of its types their lists. A type replayed
     * from an earlier scan sent no items now, so its callback handles the whole list (isLast).
     */
    private void finish(int bit, EM_JUNK_DATA_TYPE... types) {
        List<JunkRequest> done = new ArrayList<JunkRequest>();
        List<Boolean> wasReplayed = new ArrayList<Boolean>();
        synchronized (this) {
            if ((finished & bit) != 0) {
                return;
            }
            finished |= bit;
            for (EM_JUNK_DATA_TYPE type : types) {
                JunkRequest request = requests.get(type);
                if (request != null) {
                    done.add(request);
                    wasReplayed.add(replayed.contains(type));
                }
            }
        }
        for (int i = 0; i < done.size(); i++) {
            final JunkRequest request = done.get(i);
            AbstractScanCallback callback = request.getCallback();
            if (callback == null) {
                continue;
            }
            callback.isLast = wasReplayed.get(i);
            final List<BaseJunkBean> beans = Collections.unmodifiableList(getList(request.getType()));
            callback.onScanFinished(request, new JunkScanResult() {
                @Override
                public List<BaseJunkBean> getJunkBeans() {
                    return beans;
                }

                @Override
                public String toString() {
                    return request.getType() + ": " + beans.size() + " items";
                }
            });
        }
    }
}
