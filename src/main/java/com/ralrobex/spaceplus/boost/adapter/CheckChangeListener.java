/*
 * Per-row check-box listener for ProcessListAdapter. On each toggle it recolors the row text to
 * the colors onBindViewHolder picks, writes the new state into the model, and stores the change
 * type ProcessManager returns. It then tells the adapter's checked listener and reports a page
 * event.
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.widget.CompoundButton;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.hawk.clean.spaceplus.R;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ProcessListAdapter adapter;
    final ProcessViewHolder holder;
    final ProcessModel model;

    CheckChangeListener(ProcessListAdapter adapter, ProcessViewHolder holder, ProcessModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int nameColor = solid.ren.skinlibrary.g.d.a(isChecked ? R.color.sk_bst_lst_name : R.color.sk_bst_lst_name_uncheck);
        int adviseColor = solid.ren.skinlibrary.g.d.a(isChecked ? R.color.sk_bst_lst_advise : R.color.sk_bst_lst_advise_uncheck);
        holder.name.setTextColor(nameColor);
        holder.status.setTextColor(adviseColor);
        holder.size.setTextColor(adviseColor);
        // The model is updated before ProcessManager and the listener run, so both see the new
        // checked value.
        model.setChecked(isChecked);
        int changeType = ProcessManager.getInstance().updateChecked(model, isChecked);
        model.setChangeType(changeType);
        // The listener may be unset; in that case only the model and ProcessManager change.
        if (adapter.checkListener != null) {
            adapter.checkListener.onProcessChecked(isChecked, model);
        }

        PageEvent event;
        // Check and uncheck report the same event except for the third argument, "3" versus "4".
        if(isChecked){
            event = new PageEvent("1002", "3002", "3", "2");
        }else{
            event = new PageEvent("1002", "3002", "4", "2");
        }
        DataReportManager2.getInstance().report(event);
    }
}
