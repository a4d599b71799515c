/*
 * Handles the three actions of a process row's dialog. The primary action reports and cleans the
 * process, then removes the row. The secondary action hands the process to the action listener.
 * The clean action marks the process ignored, saves it as ignored and removes the row.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.view.ProcessActionListener;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.util.JunkReportHelper;

class ProcessActionCallback implements ProcessActionListener {
    final JunkListController owner;
    final View view;
    final JunkChildItem group;
    final int position;

    ProcessActionCallback(final JunkListController owner, final View view, final int position, final JunkChildItem group) {
        this.owner = owner;
        this.view = view;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onPrimaryAction(ProcessModel process) {
        JunkReportHelper.reportProcess("2", process);

        owner.cleanProcess(process);
        owner.removeItem(view, position, group);
    }

    @Override
    public void onSecondaryAction(ProcessModel process) {
        // When the process or the listener is null, the action is skipped.
        if (process != null && owner.actionListener != null) {
            owner.actionListener.onProcessCleaned(process, position, group);
        }
    }

    @Override
    public void onCleanAction(ProcessModel process) {
        // The model is flagged before it is saved as ignored, so the row's model and the stored
        // state agree.
        process.setIgnored(true);
        owner.saveIgnoredProcess(process, true);
        owner.removeItem(view, position, group);
    }

}
