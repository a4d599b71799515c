/*
 * Dialog offering a newer app version. showNewVersionDialog checks its inputs, creates and shows
 * the dialog, and then bindData fills the texts. bindData also wires the close and update views to
 * listeners that carry the download URL and the force-update flag. Touching outside the dialog and
 * pressing the back key do not close it.
 */
package com.ralrobex.spaceplus.setting.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

public class NewVersionDialog extends Dialog {
    static final String TAG = NewVersionDialog.class.getName();
    /**
     * Kept for the listeners, which read it to finish the host activity on a forced update.
     */
    Context context;
    private TextView titleView;
    private TextView versionView;
    private TextView changelogLabelView;
    private TextView changelogView;
    private Button updateButton;
    private ImageView closeView;


    public NewVersionDialog(Context context) {
        this(context, R.style.js);
        this.context = context;
    }

    public NewVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.pf);
        versionView = (TextView) findViewById(R.id.pp);
        changelogLabelView = (TextView) findViewById(R.id.pq);
        changelogView = (TextView) findViewById(R.id.pr);
        updateButton = (Button) findViewById(R.id.pl);
        closeView = (ImageView) findViewById(R.id.po);
    }


    public void bindData(String title, String sizeStr, String description, String downloadUrl, boolean forceUpdate) {
        // The given title is formatted into a string resource; the size line is a label, one
        // space, then sizeStr.
        titleView.setText(ResourceUtil.getString(R.string.nc, title));
        versionView.setText(ResourceUtil.getString(R.string.n6) + " " + sizeStr);
        versionView.setVisibility(View.VISIBLE);
        // A null description hides both the label and the changelog text.
        if (description == null) {
            changelogLabelView.setVisibility(View.GONE);
            changelogView.setVisibility(View.GONE);
        } else {
            changelogLabelView.setVisibility(View.VISIBLE);
            // Turns literal backslash-n pairs in the text into real line breaks, so a\nb shows on
            // two lines.
            changelogView.setText(description.replace("\\n", "\n"));
            changelogView.setVisibility(View.VISIBLE);
        }
        closeView.setOnClickListener(new NewVersionDismissListener(this, forceUpdate));
        updateButton.setOnClickListener(new NewVersionUpdateListener(this, downloadUrl, title, sizeStr, forceUpdate));
    }

    public static NewVersionDialog showNewVersionDialog(Context context, String newVersion, String sizeStr, String description, String downloadUrl, boolean forceUpdate) {
        NewVersionDialog newVersionDialog = null;
        // Returns null without showing anything when there is no context, and likewise below when
        // downloadUrl is null.
        if (context == null) {
            NLog.d(TAG, "UpdateDialog showNewVersionDialog context == null return");
            return newVersionDialog;
        }

        // Null version and size become empty strings before binding.
        if (newVersion == null) {
            newVersion = "";
        }

        if (sizeStr == null) {
            sizeStr = "";
        }
        if (downloadUrl != null) {
            newVersionDialog = new NewVersionDialog(context);
            // Shown first so that onCreate has assigned the views that bindData dereferences.
            DialogUtils.showDialog(newVersionDialog);
            newVersionDialog.bindData(newVersion, sizeStr, description, downloadUrl, forceUpdate);
        }

        return newVersionDialog;
    }


    @Override
    public void onBackPressed() {
        NLog.d(TAG, "cancel onBackPressed");
    }
}
