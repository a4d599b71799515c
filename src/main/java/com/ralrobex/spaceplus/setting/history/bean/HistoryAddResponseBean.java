package com.ralrobex.spaceplus.setting.history.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

/**
 * Answer of cleanHistory/save and the icon uploads. Code "0" means stored; data holds the stored
 * record's id (or the uploaded file's name).
 */
public class HistoryAddResponseBean extends BaseBean {
    public String data;
}
