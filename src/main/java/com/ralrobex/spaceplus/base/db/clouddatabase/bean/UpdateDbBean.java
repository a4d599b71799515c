package com.ralrobex.spaceplus.base.db.clouddatabase.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

import java.util.List;

/**
 * The cloud's list of rule databases: for each, its type, its current version and where to
 * download it.
 */
public class UpdateDbBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String versionType;
        public String versionId;
        public String url;
    }
}
