package com.ralrobex.spaceplus.setting.history.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

import java.util.List;

/**
 * Answer of cleanHistory/findCleanHistory: the cleans the server stored for the device.
 */
public class HistoryGetResponseBean extends BaseBean {
    public List<HistoryAddBean> data;
}
