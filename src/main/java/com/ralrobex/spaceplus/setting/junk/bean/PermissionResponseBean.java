package com.ralrobex.spaceplus.setting.junk.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

/**
 * Answer of authorizeButton/find: how many buttons the permission dialog with the asked
 * authorizeId shows.
 */
public class PermissionResponseBean extends BaseBean {
    public int data;
}
