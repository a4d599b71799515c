package com.ralrobex.spaceplus.base.db.core;

import com.ralrobex.spaceplus.base.db.DaoEntry;

import java.util.List;

/**
 * Names the tables one part of the app keeps in a database.
 */
public interface DaoProvider {
    List<DaoEntry<?>> getEntities();
}
