/*
 * Pairs an old FileBean with its replacement; toString shows both, printing "null" for a side that
 * is unset.
 */
package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.junk.engine.bean.FileBean;

public class UpdateChildrenData {
    public FileBean oldObj = null;
    public FileBean newObj = null;

    public UpdateChildrenData(FileBean oldObj, FileBean newObj) {
        this.oldObj = oldObj;
        this.newObj = newObj;
    }

    public String toString() {
        return "UpdateChildrenData{" +
                "oldObj=" + oldObj +
                ", newObj=" + newObj +
                '}';
    }
}
