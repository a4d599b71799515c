/*
 * Gives access to the junk beans that a finished scan collected.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;

import java.util.List;

public interface JunkScanResult {
    public List<BaseJunkBean> getJunkBeans();
}
