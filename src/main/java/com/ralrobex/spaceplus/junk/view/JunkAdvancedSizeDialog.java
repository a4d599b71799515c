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
 * Dialog of the advanced junk screens: an optional title, the size concerned, a line of advice
 * (which may be HTML, and may be tappable) and cancel / ok buttons.
 */
public class JunkAdvancedSizeDialog extends Dialog implements View.OnClickListener {

    /**
     * What the two buttons do.
     */
    public interface IJunkDialogAction {
        void ok();

        void cancle();
    }

    /**
     * What a tap on the advice line does (for a file: open it).
     */
    public interface ISuggestAction {
        void onSuggestClick();
    }

    private String titleStr;
    private String junkSize;
    private String suggestStr;
    private String okStr;
    private IJunkDialogAction mDialogAction;
    private ISuggestAction suggestAction;
    private boolean answered = false;

    public JunkAdvancedSizeDialog(Context context) {
        super(context, R.style.co);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.junk_size_dialog);
        TextView title = (TextView) findViewById(R.id.junk_dialog_title);
        TextView size = (TextView) findViewById(R.id.junk_dialog_size);
        TextView suggest = (TextView) findViewById(R.id.junk_dialog_suggest);
        Button cancel = (Button) findViewById(R.id.junk_dialog_cancel);
        Button ok = (Button) findViewById(R.id.junk_dialog_ok);
        if (TextUtils.isEmpty(titleStr)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleStr);
        }
        if (TextUtils.isEmpty(junkSize)) {
            size.setVisibility(View.GONE);
        } else {
            size.setText(junkSize);
        }
        if (!TextUtils.isEmpty(suggestStr)) {
            suggest.setText(Html.fromHtml(suggestStr));
        }
        if (suggestAction != null) {
            suggest.setOnClickListener(this);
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
        if (v.getId() == R.id.junk_dialog_suggest) {
            dismiss();
            suggestAction.onSuggestClick();
            return;
        }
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

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setJunkSize(String junkSize) {
        this.junkSize = junkSize;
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

    public void setSuggestAction(ISuggestAction action) {
        this.suggestAction = action;
    }
}
