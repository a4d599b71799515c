package com.ralrobex.spaceplus.base.db.whitelist.dao;

import com.ralrobex.spaceplus.base.db.whitelist.CacheWhiteListModel;

/**
 * The whitelist of paths kept out of the "cache" cleaning.
 */
public class CacheWhiteListDao extends WhiteListDao {
    private static final CacheWhiteListDao instance = new CacheWhiteListDao();

    private CacheWhiteListDao() {
        super("cache");
    }

    public static CacheWhiteListDao getInstance() {
        return instance;
    }

    public boolean insert(CacheWhiteListModel model) {
        return model != null && save(model, model.id);
    }
}
