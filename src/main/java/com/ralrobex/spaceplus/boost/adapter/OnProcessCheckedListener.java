/*
 * Called after a row toggle, once the model already holds the new checked state and change type.
 */
package com.ralrobex.spaceplus.boost.adapter;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

public interface OnProcessCheckedListener {
    void onProcessChecked(boolean isChecked, ProcessModel process);
}
