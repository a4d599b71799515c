package com.ralrobex.spaceplus.setting.junk.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

/**
 * Answer of displayTime/find: how long (seconds) the toast with the asked displayId stays.
 */
public class ToastDisplayTimeResponseBean extends BaseBean {
    public int data;
}
