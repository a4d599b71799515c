package com.ralrobex.spaceplus.setting.junk.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

import java.util.List;

/**
 * Answer of colorChange/find: the colors (e.g. "#ff3d00") the scan page runs through for the asked
 * package.
 */
public class ScanColorResponseBean2 extends BaseBean {
    public List<String> data;
}
