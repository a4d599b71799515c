package com.ralrobex.spaceplus.junk.engine.bean;

/**
 * One deletable piece of a junk row: a folder or a file, with the advice shown before it is
 * cleaned.
 */
public class Junk {
    private final String name;
    private final String path;
    private final String suggestion;
    private final long size;
    private boolean checked;

    public Junk(String name, String path, long size, String suggestion, boolean checked) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.suggestion = suggestion;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public long size() {
        return size;
    }
}
