/*
 * Copies the clicked CheckBox's checked state into the shared UninstallDataModel's cleanCareful
 * flag, which decides whether careful paths join the deletion list.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxListener implements View.OnClickListener {

    final UninstallDataModel model;
     CheckBoxListener(UninstallDataModel model){
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        model.cleanCareful = ((CheckBox)view).isChecked();
    }
}
