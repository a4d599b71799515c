package com.ralrobex.spaceplus.junk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

/**
 * Confirmation dialog of the junk screens: one line of advice and cancel / ok buttons. The action
 * hears which button was pressed; closing the dialog any other way counts as cancel.
 */
public class JunkDialog extends Dialog implements View.OnClickListener {

    /**
     * What the two buttons do.
     */
    public interface IJunkDialogAction {
        void ok();

        void cancle();
    }

    private String suggestStr;
    private String okStr;
    private IJunkDialogAction mDialogAction;
    private boolean answered = false;

    public JunkDialog(Context context) {
        super(context, R.style.co);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.junk_dialog);
        TextView suggest = (TextView) findViewById(R.id.junk_dialog_suggest);
        Button cancel = (Button) findViewById(R.id.junk_dialog_cancel);
        Button ok = (Button) findViewById(R.id.junk_dialog_ok);
        if (!TextUtils.isEmpty(suggestStr)) {
            suggest.setText(Html.fromHtml(suggestStr));
        }
        if (!TextUtils.isEmpty(okStr)) {
            ok.setText(okStr);
        }
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        answered = true;
        dismiss();
        if (mDialogAction == null) {
            return;
        }
        if (v.getId() == R.id.junk_dialog_ok) {
            mDialogAction.ok();
        } else {
            mDialogAction.cancle();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (!answered && mDialogAction != null) {
            answered = true;
            mDialogAction.cancle();
        }
    }

    public void setSuggestStr(String suggestStr) {
        this.suggestStr = suggestStr;
    }

    public void setOkStr(String okStr) {
        this.okStr = okStr;
    }

    public void setmDialogAction(IJunkDialogAction action) {
        this.mDialogAction = action;
    }
}
