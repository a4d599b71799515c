/*
 * Callback for a process row click; it receives the row's holder, already flagged detailPending,
 * and the row's model.
 */
package com.ralrobex.spaceplus.boost.adapter;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

public interface OnDetailClickListener {
    void onDetailClick(ProcessViewHolder processHolder, ProcessModel processModel);
}
