package com.ralrobex.spaceplus.boost.engine.settings;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps a BoostCleanEngine run stops, passed in CleanOptions.params under key 1.
 */
public class CleanSettings {
    public List<ProcessModel> processes = new ArrayList<ProcessModel>();
}
