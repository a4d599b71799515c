package com.ralrobex.spaceplus.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ralrobex.spaceplus.setting.notifysetting.option.OptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice dialog over a list of OptionItems, showing each item's label with the current one
 * checked. Picking an option closes the dialog and reports it; cancelling reports nothing.
 */
public class OptionDialogBuilder {
    private final Context context;
    private String title;
    private List<OptionItem> options = new ArrayList<OptionItem>();
    private int checkedIndex = -1;
    private OptionSelectListener listener;

    public OptionDialogBuilder(Context context) {
        this.context = context;
    }

    public OptionDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * @param checked index of the option shown as chosen, or -1 for none
     */
    public OptionDialogBuilder setOptions(List<OptionItem> options, int checked, OptionSelectListener listener) {
        this.options = options != null ? options : new ArrayList<OptionItem>();
        this.checkedIndex = checked >= 0 && checked < this.options.size() ? checked : -1;
        this.listener = listener;
        return this;
    }

    /**
     * Shows the dialog; nothing is shown for a finishing screen. Returns the dialog, or null.
     */
    public AlertDialog show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i).label;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null && which >= 0 && which < options.size()) {
                            listener.onSelected(options.get(which), which);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
