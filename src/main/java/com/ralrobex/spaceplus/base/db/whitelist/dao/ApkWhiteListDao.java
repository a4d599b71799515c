package com.ralrobex.spaceplus.base.db.whitelist.dao;

import com.ralrobex.spaceplus.base.db.whitelist.ApkWhiteListModel;

/**
 * The whitelist of paths kept out of the "apk" cleaning.
 */
public class ApkWhiteListDao extends WhiteListDao {
    private static final ApkWhiteListDao instance = new ApkWhiteListDao();

    private ApkWhiteListDao() {
        super("apk");
    }

    public static ApkWhiteListDao getInstance() {
        return instance;
    }

    public boolean insert(ApkWhiteListModel model) {
        return model != null && save(model, model.id);
    }
}
