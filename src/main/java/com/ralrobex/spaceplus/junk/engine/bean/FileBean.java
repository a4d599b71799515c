package com.ralrobex.spaceplus.junk.engine.bean;

import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of files or folders found on the storage: an app's leftovers, ad folders, temp folders,
 * thumbnails, a big file or system junk.
 */
public class FileBean extends BaseJunkBean {
    /** kind of a bean that groups many folders under one title */
    public static final int KIND_GROUP = 1;

    private String guid;
    private String label;
    private String packageName;
    private List<String> paths = new ArrayList<String>();
    private int pathCount;
    private String filterKey;
    private int kind;
    private String dirPath;
    private String dirUri;
    private boolean enabled;
    private int status;

    public FileBean(EM_JUNK_DATA_TYPE dataType) {
        super(dataType);
    }

    public FileBean(FileBean other) {
        super(other.getDataType());
        setTitle(other.getTitle());
        setSize(other.getSize());
        setChecked(other.isChecked());
        setJunkType(other.getJunkType());
        setState(other.getState());
        setFileType(other.getFileType());
        guid = other.guid;
        label = other.label;
        packageName = other.packageName;
        paths = new ArrayList<String>(other.paths);
        pathCount = other.pathCount;
        filterKey = other.filterKey;
        kind = other.kind;
        dirPath = other.dirPath;
        dirUri = other.dirUri;
        enabled = other.enabled;
        status = other.status;
    }

    /**
     * Standard (non advanced) data types may be cleaned in the standard list.
     */
    public boolean isAvailable() {
        return getDataType() != null && !getDataType().name().endsWith("_ADV");
    }

    /**
     * 1 standard, 2 advanced.
     */
    public void setCategory(int category) {
        setJunkType(category);
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void addPath(String path) {
        paths.add(path);
    }

    public void setPathCount(int pathCount) {
        this.pathCount = pathCount;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getDirUri() {
        return dirUri;
    }

    public void setDirUri(String dirUri) {
        this.dirUri = dirUri;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
