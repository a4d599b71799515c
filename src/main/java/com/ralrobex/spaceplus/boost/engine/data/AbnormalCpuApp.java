package com.ralrobex.spaceplus.boost.engine.data;

/**
 * An app the CPU monitor reported for using more CPU than the threshold allows. Two reports are
 * the same entry when their package names are equal.
 */
public class AbnormalCpuApp {
    public String packageName;
    /** CPU use over the last sample interval, in percent. */
    public int cpuUsage;
    /** The usage counted as normal: the threshold in percent when the app was first reported. */
    public int baselineUsage;
    /** Process name and CPU use of each process of the app. */
    public String cpuDetail;
    /** The app's process state (importance) when sampled. */
    public String stateInfo;
    /** Sample time and interval of the report. */
    public String sampleInfo;
    public long firstSeenTime;
    public long lastSeenTime;
    /** How many reports repeated this entry. */
    public int hitCount;
    /** Kept past the two-hour expiry (the app is in the foreground or plays audio). */
    public boolean keepAlive;
    /** Over the threshold in several samples in a row. */
    public boolean flagged;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbnormalCpuApp)) {
            return false;
        }
        String other = ((AbnormalCpuApp) o).packageName;
        return packageName != null ? packageName.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : 0;
    }
}
