package com.ralrobex.spaceplus.junk.engine.bean;

import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;

/**
 * One found piece of junk: its data type, title, size, check state and, once it is gone, the
 * cleaned state.
 */
public abstract class BaseJunkBean {

    public enum FileType {
        File,
        Folder
    }

    /** state of a bean that is still on the storage */
    public static final int STATE_FOUND = 0;
    /** state of a bean whose files were deleted */
    public static final int STATE_CLEANED = 1;

    private EM_JUNK_DATA_TYPE dataType;
    private String title;
    private long size;
    private boolean checked;
    /** 1 standard junk (checked by default), 2 advanced junk (asks first) */
    private int junkType = 1;
    private int state = STATE_FOUND;
    private boolean markedForClean;
    private FileType fileType = FileType.Folder;

    protected BaseJunkBean(EM_JUNK_DATA_TYPE dataType) {
        this.dataType = dataType;
    }

    public EM_JUNK_DATA_TYPE getDataType() {
        return dataType;
    }

    public void setDataType(EM_JUNK_DATA_TYPE dataType) {
        this.dataType = dataType;
    }

    /**
     * The bean's own kind inside its data type; 0 when it has none.
     */
    public int getType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getJunkType() {
        return junkType;
    }

    public void setJunkType(int junkType) {
        this.junkType = junkType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public boolean isMarkedForClean() {
        return markedForClean;
    }

    public void setMarkedForClean(boolean markedForClean) {
        this.markedForClean = markedForClean;
    }

    /**
     * Called on the UI thread once the bean's files were deleted.
     */
    public void onCleaned() {
        state = STATE_CLEANED;
        markedForClean = false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + dataType + ", " + title + ", " + size + "}";
    }
}
