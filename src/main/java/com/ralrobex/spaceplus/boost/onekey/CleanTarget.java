/*
 * Holds one package queued for cleaning: its name, the time recorded for it, and whether to
 * restart it.
 */
package com.ralrobex.spaceplus.boost.onekey;

class CleanTarget{
    String packageName;
    long lastTime;
    boolean needsRestart = true;

    public CleanTarget(String packageName,long lastTime,boolean needsRestart){
        this.packageName = packageName;
        this.lastTime = lastTime;
        this.needsRestart = needsRestart;
    }
}
