/*
 * Builds and shows a non-cancelable rating prompt in one of two variants: type 1 quotes a cleaned
 * size, and type 2 has generic text. A caller constructs it with a Context, then calls showAuto or
 * showStored to build the dialog, then recordShown to display it and update RatePrefs. showAuto
 * returns null when no prompt is due. Each button dismisses the dialog and reports an analytics
 * event tagged with the variant. The second button also opens the app store and turns further
 * prompts off. After dismiss, both the dialog and the context are null.
 */
package com.ralrobex.spaceplus.setting.rate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.util.AppUtils;
import com.ralrobex.spaceplus.util.DeviceUtils;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

public class RateDialog implements View.OnClickListener {

    private AlertDialog dialog;
    private Context context;
    private int type;

    /**
     * Asks RatePrefs which variant is due and returns null for any non-positive answer, so callers
     * must null-check before calling recordShown. decideShowType may already have written the
     * share-disabled flag by the time this returns.
     */
    public RateDialog showAuto() {
        final int type = RatePrefs.decideShowType();
        String size = RatePrefs.getCleanedSize();
        return type > 0 ? showDialog(type, size) : null;
    }

    /**
     * Rebuilds the last prompt from the size stored by buildView: a stored "" selects type 2, and
     * any non-empty size selects type 1 with that size.
     */
    public RateDialog showStored() {
        String size = RatePrefs.getCleanSize();
        return showDialog(TextUtils.isEmpty(size) ? 2 : 1, size);
    }

    public RateDialog(Context c) {
        this.context = c;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Any exception while building, including those buildView throws for an empty type-1 size or
     * an unknown type, leaves dialog null. It still returns this so the call can be chained, and
     * isShowing then reports false.
     */
    private RateDialog showDialog(int type, String size) {
        final AlertDialog.Builder b = new AlertDialog.Builder(context);
        try {
            dialog = b.setCancelable(false).setView(buildView(type, size)).create();

            final Window w = dialog.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setWindowAnimations(R.style.il);
            // The type is assigned only after the window setup succeeds, so a failed build keeps
            // the type from an earlier build.
            this.type = type;
        } catch (Exception e) {
            dialog = null;
        }
        return RateDialog.this;
    }

    /**
     * The bookkeeping runs only when showSafely reports the dialog as shown. The show time
     * recorded here is what decideShowType later compares against the time gap.
     */
    public void recordShown() {
        if (DialogUtils.showSafely(dialog)) {
            RatePrefs.setLastShareTime(System.currentTimeMillis());
            // Clears the cleaned size, the size counters and the trigger count that decideShowType
            // uses, so the next prompt needs fresh accumulation. The shown, cancelled and disabled
            // flags are kept.
            RatePrefs.resetAll();
            if (type == 1) {

                RatePrefs.markFirstShown();
                PageEvent pageEvent = new PageEvent("1002", "1003", "", "3", "1");
                DataReportManager2.getInstance().reportEvent(pageEvent);
            } else if (type == 2) {
                RatePrefs.markSecondShown();
                PageEvent pageEvent = new PageEvent("1002", "1003", "", "3", "2");
                DataReportManager2.getInstance().reportEvent(pageEvent);
            }
        }
    }

    /**
     * Drops the Context as well as the dialog, so a later showDialog on this instance would build
     * with a null context.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        context = null;
    }

    /**
     * Inflates the layout, routes both buttons to this listener and fills the tip text for the
     * variant. It stores the size through setCleanSize so showStored can rebuild the same variant
     * later. Type 2 stores "" so that showStored picks type 2 again. Any other type throws, and
     * showDialog catches the exception.
     */
    private View buildView(int type, String size) throws Exception {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View root = inflater.inflate(R.layout.az, null);
        TextView tips = (TextView) root.findViewById(R.id.hm);

        root.findViewById(R.id.hn).setOnClickListener(this);
        root.findViewById(R.id.ho).setOnClickListener(this);

        switch (type) {
            case 1:
                if (TextUtils.isEmpty(size)) throw new RuntimeException("build cleansize empty");
                // When DeviceUtils asks for the app name, the format string gets the app-name
                // string as an extra leading argument before the size.
                if (DeviceUtils.isAppNameNeeded()) {
                    tips.setText(ResourceUtil.getString(R.string.es, ResourceUtil.getString(R.string.no), size));
                } else {
                    tips.setText(ResourceUtil.getString(R.string.es, size));
                }
                RatePrefs.setCleanSize(size);
                break;
            case 2:
                if (DeviceUtils.isAppNameNeeded()) {
                    tips.setText(ResourceUtil.getString(R.string.et, ResourceUtil.getString(R.string.no)));
                } else {
                    tips.setText(ResourceUtil.getString(R.string.et));
                }
                RatePrefs.setCleanSize("");
                break;
            default:
                throw new RuntimeException("build type error");
        }

        return root;
    }

    @Override
    public void onClick(View v) {
        // Both branches null the dialog after dismissing it so isShowing and a repeated click see
        // no dialog. The event fields differ only in the value that marks the button and in the
        // last value, which separates type 1 from type 2.
        switch (v.getId()) {
            case R.id.hn:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (type == 1) {
                    PageEvent pageEvent = new PageEvent("1002", "1003", "1", "2", "1");
                    DataReportManager2.getInstance().reportEvent(pageEvent);
                } else if (type == 2) {
                    PageEvent pageEvent = new PageEvent("1002", "1003", "1", "2", "2");
                    DataReportManager2.getInstance().reportEvent(pageEvent);
                }
                break;
            case R.id.ho:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Opening the store also sets the share-disabled flag, after which decideShowType
                // always returns -1. The per-variant flag written here is the "cancelled" flag
                // that the later-prompt checks in decideShowType read.
                AppUtils.openAppStore(context);
                RatePrefs.disableShare();

                if (type == 1) {
                    RatePrefs.markFirstCancelled();
                    PageEvent pageEvent = new PageEvent("1002", "1003", "2", "2", "1");
                    DataReportManager2.getInstance().reportEvent(pageEvent);
                } else if (type == 2) {
                    RatePrefs.markSecondCancelled();
                    PageEvent pageEvent = new PageEvent("1002", "1003", "2", "2", "2");
                    DataReportManager2.getInstance().reportEvent(pageEvent);
                }
                break;
        }
    }
}
