/*
 * Callbacks the process detail dialog calls for its primary, secondary and clean buttons, each
 * given the shown process.
 */
package com.ralrobex.spaceplus.boost.view;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

public interface ProcessActionListener {
	void onPrimaryAction(ProcessModel processModel);
	void onSecondaryAction(ProcessModel processModel);
	void onCleanAction(ProcessModel processModel);
}
