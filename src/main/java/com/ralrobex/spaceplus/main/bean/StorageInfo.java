/*
 * Plain pair of total and free byte counts for one storage volume, printable through toString.
 */
package com.ralrobex.spaceplus.main.bean;

public class StorageInfo {
    public long allSize = 0;
    public long freeSize = 0;

    @Override
    public String toString() {
        return "StorageInfo{" +
                "allSize=" + allSize +
                ", freeSize=" + freeSize +
                '}';
    }
}
