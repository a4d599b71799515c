package com.ralrobex.spaceplus.boost.engine.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One running app as the process scan sees it: its package, the processes it runs, the memory
 * they hold (PSS, in bytes), and the boost policy that applies to it.
 */
public class ProcessModel {

    /** type: a system app, which the app-details page cannot force stop. */
    public static final int TYPE_SYSTEM = 1;
    /** type: a user app, which can be force stopped through the app-details page. */
    public static final int TYPE_USER = 2;

    /** status: the app shows a window the user can see. */
    public static final int STATUS_VISIBLE = 1;
    /** status: the app does something the user notices, such as playing audio. */
    public static final int STATUS_PERCEPTIBLE = 2;
    /** status: the app is only cached in the background. */
    public static final int STATUS_CACHED = 3;
    /** status: the app was in the foreground a short time ago. */
    public static final int STATUS_RECENT = 4;

    /** abnormal flag bit: the app keeps a service running. */
    public static final int ABNORMAL_SERVICE = 1;
    /** abnormal flag bit: the app holds more memory than most apps do. */
    public static final int ABNORMAL_MEMORY = 2;

    private String packageName;
    private String appName;
    private String processName;
    private final List<Integer> pids = new ArrayList<Integer>();
    private long memory;
    private int cpuUsage;
    private int status;
    private int category;
    private boolean checked;
    private boolean service;
    private boolean ignored;
    private boolean abnormal;
    private int abnormalFlag;
    private int changeType;

    /** TYPE_SYSTEM or TYPE_USER. */
    public int type = TYPE_USER;
    /** Built-in protected apps (this app, the launcher, the keyboard) are hidden from lists. */
    public boolean hidden;
    /** Shown in the whitelist screens even when hidden. */
    public boolean forceShow;
    /** The user put this app on the boost whitelist. */
    public boolean whiteListed;
    /** Never counted by the junk memory scan. */
    public boolean alwaysFilter;
    /** Cleaned even when its policy would keep it (abnormal CPU use). */
    public boolean forceClean;

    public ProcessModel() {
    }

    public ProcessModel(String packageName) {
        this.packageName = packageName;
        this.processName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** Falls back to the package name when no label was found. */
    public String getAppName() {
        return appName != null ? appName : packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getProcessName() {
        return processName != null ? processName : packageName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public List<Integer> getPids() {
        return pids;
    }

    public void addPid(int pid) {
        if (!pids.contains(pid)) {
            pids.add(pid);
        }
    }

    /** Memory held by all processes of the app, in bytes. */
    public long getMemorySize() {
        return memory;
    }

    public void addMemory(long bytes) {
        memory += bytes;
    }

    /** CPU use in percent of one sample interval. */
    public int getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(int cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The ProcessManager policy the app had when it was scanned. */
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean hasService() {
        return service;
    }

    public void setHasService(boolean service) {
        this.service = service;
    }

    /** An app that keeps a service comes back by itself after being stopped. */
    public boolean needsRestart() {
        return service;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public boolean isAbnormal() {
        return abnormal;
    }

    public void setAbnormal(boolean abnormal) {
        this.abnormal = abnormal;
    }

    public int getAbnormalFlag() {
        return abnormalFlag;
    }

    public void setAbnormalFlag(int abnormalFlag) {
        this.abnormalFlag = abnormalFlag;
    }

    /** Keeps the result of the last ProcessManager.updateChecked call for this app. */
    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSystem() {
        return type == TYPE_SYSTEM;
    }

    public boolean isForceClean() {
        return forceClean;
    }

    /** A cleaned app no longer holds memory and is no longer selected. */
    public void onCleaned() {
        checked = false;
        memory = 0;
    }

    /** Equal when the package names are equal. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProcessModel)) {
            return false;
        }
        String other = ((ProcessModel) o).packageName;
        return packageName != null ? packageName.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ProcessModel{" + packageName + ", memory=" + memory + ", checked=" + checked
                + ", status=" + status + ", category=" + category + "}";
    }
}
