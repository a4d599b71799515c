package com.ralrobex.spaceplus.junk.engine.bean;

import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.task.ScanTaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cache of one installed app: its internal cache (type 1, counted by PackageManager), cache
 * folders on the storage matched by the cache rules (type 2) or cache found with root (type 4).
 */
public class JunkItem extends BaseJunkBean {
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_SDCARD = 2;
    public static final int TYPE_ROOT = 4;

    private int type;
    private String packageName;
    private String name;
    private List<String> paths = new ArrayList<String>();
    private final Map<String, Long> pathSizes = new HashMap<String, Long>();
    private String filterId;
    private String scanPath;
    /** 0: only the files may go (restricted), 1: the folders may go too */
    private int cleanMode = 1;
    /** 1 normal, 2 advanced */
    private int level = 1;
    private long fileCount;
    private long folderCount;
    private ScanTaskInfo scanTaskInfo;

    public JunkItem(EM_JUNK_DATA_TYPE dataType, int type) {
        super(dataType);
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The app's name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPaths() {
        return paths;
    }

    /**
     * The first path, or null when there is none.
     */
    public String getPath() {
        return paths.isEmpty() ? null : paths.get(0);
    }

    /**
     * The storage folder the cache rule matched, relative to its storage root: the white-list key
     * of sd-card cache rows.
     */
    public String getScanPath() {
        return scanPath;
    }

    public void setScanPath(String scanPath) {
        this.scanPath = scanPath;
    }

    public void addPath(String path) {
        paths.add(path);
    }

    /**
     * Adds a path whose size is known; the item's size grows by it.
     */
    public void addPath(String path, long size) {
        paths.add(path);
        pathSizes.put(path, size);
        setSize(getSize() + size);
    }

    /**
     * The size of one of the paths, or -1 when it was not measured.
     */
    public long getPathSize(String path) {
        Long size = pathSizes.get(path);
        return size == null ? -1 : size;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        setJunkType(level == 2 ? 2 : 1);
    }

    public long getFileCount() {
        return fileCount;
    }

    public long getFolderCount() {
        return folderCount;
    }

    public void addCounts(long files, long folders) {
        fileCount += files;
        folderCount += folders;
    }

    /**
     * Number of entries the item holds, shown after its name.
     */
    public int getCount() {
        return (int) Math.min(Integer.MAX_VALUE, fileCount + folderCount);
    }

    public ScanTaskInfo getScanTaskInfo() {
        return scanTaskInfo;
    }

    public void setScanTaskInfo(ScanTaskInfo scanTaskInfo) {
        this.scanTaskInfo = scanTaskInfo;
    }
}
