package com.ralrobex.spaceplus.base.db.whitelist.dao;

import com.ralrobex.spaceplus.base.db.whitelist.JunkWhiteListModel;

/**
 * The whitelist of paths kept out of the "junk" cleaning.
 */
public class JunkWhiteListDao extends WhiteListDao {
    private static final JunkWhiteListDao instance = new JunkWhiteListDao();

    private JunkWhiteListDao() {
        super("junk");
    }

    public static JunkWhiteListDao getInstance() {
        return instance;
    }

    public boolean insert(JunkWhiteListModel model) {
        return model != null && save(model, model.id);
    }
}
