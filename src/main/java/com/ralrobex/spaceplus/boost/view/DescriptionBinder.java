/*
 * Receives an app description for the process detail dialog and shows it, parsed as HTML, in one
 * TextView, or hides that view when there is no text.
 */
package com.ralrobex.spaceplus.boost.view;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.db.process.description.AppDescriptionCallback;

class DescriptionBinder implements AppDescriptionCallback {
    final ProcessDetailDialog outer;
    final TextView textView;

    DescriptionBinder(ProcessDetailDialog outer, TextView textView) {
        this.outer = outer;
        this.textView = textView;
    }

    @Override
    public void onDescriptionLoaded(String packageName, String description) {
        // Null and empty descriptions both set GONE, so the hidden view takes no layout space.
        if (!TextUtils.isEmpty(description)) {
            textView.setText(Html.fromHtml(description));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
