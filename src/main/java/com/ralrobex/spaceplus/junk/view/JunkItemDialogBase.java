package com.ralrobex.spaceplus.junk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

/**
 * Common body of the dialogs shown for one junk row: name, size, advice and folder, a box that
 * keeps the item on the ignore list, and the Ignore / Clean buttons. The subclasses hand the
 * choices to their own action interface.
 */
abstract class JunkItemDialogBase extends Dialog implements View.OnClickListener {
    String titleText;
    String sizeText;
    String descText;
    String pathText;
    /**
     * State of the ignore box when the dialog opens.
     */
    boolean ignored;

    JunkItemDialogBase(Context context) {
        super(context, R.style.co);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.junk_item_dialog);
        ((TextView) findViewById(R.id.junk_dialog_title)).setText(titleText);
        ((TextView) findViewById(R.id.junk_dialog_size)).setText(sizeText);
        TextView desc = (TextView) findViewById(R.id.junk_dialog_suggest);
        if (TextUtils.isEmpty(descText)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setText(descText);
        }
        TextView path = (TextView) findViewById(R.id.junk_dialog_path);
        Button open = (Button) findViewById(R.id.junk_dialog_open);
        if (TextUtils.isEmpty(pathText)) {
            path.setVisibility(View.GONE);
            open.setVisibility(View.GONE);
        } else {
            path.setText(pathText);
            open.setOnClickListener(this);
        }
        CheckBox ignore = (CheckBox) findViewById(R.id.junk_dialog_ignore);
        ignore.setChecked(ignored);
        ignore.setOnClickListener(this);
        findViewById(R.id.junk_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.junk_dialog_ok).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.junk_dialog_ignore) {
            CheckBox box = (CheckBox) v;
            // The box keeps its new state only when the list accepted the change.
            boolean done = box.isChecked() ? joinWhiteList() : removeWhiteList();
            if (!done) {
                box.setChecked(!box.isChecked());
            }
        } else if (id == R.id.junk_dialog_open) {
            dismiss();
            openPath();
        } else if (id == R.id.junk_dialog_cancel) {
            dismiss();
            finish();
        } else if (id == R.id.junk_dialog_ok) {
            dismiss();
            clean();
        }
    }

    /**
     * The choices of the dialog; each dialog's own action interface extends it.
     */
    public interface ItemAction {
        boolean joinWhiteList();

        boolean removeWhiteList();

        void openPath();

        /**
         * The Ignore button.
         */
        void finish();

        /**
         * The Clean button.
         */
        void clean();
    }

    ItemAction mDialogAction;

    private boolean joinWhiteList() {
        return mDialogAction != null && mDialogAction.joinWhiteList();
    }

    private boolean removeWhiteList() {
        return mDialogAction != null && mDialogAction.removeWhiteList();
    }

    private void openPath() {
        if (mDialogAction != null) {
            mDialogAction.openPath();
        }
    }

    private void finish() {
        if (mDialogAction != null) {
            mDialogAction.finish();
        }
    }

    private void clean() {
        if (mDialogAction != null) {
            mDialogAction.clean();
        }
    }
}
