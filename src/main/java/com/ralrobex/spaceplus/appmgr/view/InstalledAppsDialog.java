/*
 * Shows a non-cancelable alert dialog listing installed apps with their sizes, a prompt and two
 * buttons, and reports which button was used. A caller builds it with create, fills it with
 * setApps, then calls showSafely; createView sets up the list, the adapter that shares its list
 * object, and the click handlers. The confirm view dismisses the dialog and calls the
 * OnConfirmListener, the other button only dismisses, and each reports a PageEvent whose ids
 * depend on the stored mode and whose source comes from setApps.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsDialog implements View.OnClickListener {
    public static int MODE_DEFAULT = 1;
    public static int MODE_EXTENDED = 2;
    private Context context;
    private RecyclerView recyclerView;
    private AppListAdapter adapter;
    private AlertDialog dialog;
    private OnConfirmListener listener;
    private List<InstalledPackageInfo> apps;
    private String source;
    /**
     * Any value other than MODE_DEFAULT selects the second set of event ids in onClick.
     */
    private int mode = MODE_DEFAULT;

    /**
     * Two-slot buffer that SizeFormatter.format fills on each formatSize call and that is read
     * right after, so it holds only the last size formatted.
     */
    String[] sizeParts = new String[2];

    public InstalledAppsDialog(Context context) {
        super();
        this.context = context;
    }

    public InstalledAppsDialog create(OnConfirmListener listener) {
        this.listener = listener;

        // Each create builds a new view, list and adapter. setApps therefore works only after create.
        dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(createView())
                .create();

        return this;
    }

    /**
     * Same as create, but also stores the mode that picks which event ids are reported.
     */
    public InstalledAppsDialog create(OnConfirmListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;

        dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(createView())
                .create();

        return this;
    }

    /**
     * Does nothing before create, since the dialog is built there.
     */
    public void showSafely() {
        if(dialog != null) {
            DialogUtils.showSafely(dialog);
        }
    }

    public void dismiss() {
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Joins the two formatted parts into one string and gives the first part's characters and the
     * second part's characters separate colour resources; the span ends come from the part
     * lengths, e.g. parts of length 4 and 2 give ranges 0 to 4 and 4 to 6.
     */
    SpannableString formatSize(long size) {
        SizeFormatter.format(size, sizeParts);
        SpannableString string = new SpannableString(sizeParts[0] + sizeParts[1]);
        int len1 = sizeParts[0].length();
        int len2 = sizeParts[1].length();
        string.setSpan(new ForegroundColorSpan(solid.ren.skinlibrary.g.d.a(R.color.sk_appmgr_text_item_87_cp)), 0, len1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.j)), len1, len1 + len2, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private View createView() {
        View root = LayoutInflater.from(context).inflate(R.layout.cp, null);

        recyclerView = (RecyclerView) root.findViewById(R.id.mp);
        recyclerView.setHasFixedSize(true);

        // A fresh list each time, handed to the adapter by reference; setApps later fills this
        // same object.
        apps = new ArrayList<InstalledPackageInfo>();
        adapter = new AppListAdapter(this, context, apps);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        recyclerView.setAdapter(adapter);

        root.findViewById(R.id.hg).setOnClickListener(this);

        TextView prompt = (TextView) root.findViewById(R.id.bv);
        prompt.setText(ResourceUtil.getFormattedString(R.string.cm, ResourceUtil.getString(R.string.no)));

        TextView confirm = (TextView) root.findViewById(R.id.hh);
        confirm.setText(ResourceUtil.getString(R.string.kq));
        confirm.setOnClickListener(this);

        return root;
    }

    /**
     * Needs create to have run first, since the list, RecyclerView and adapter are only set up in
     * createView. A null list keeps the current rows but still replaces the report source.
     */
    public void setApps(List<InstalledPackageInfo> data, String source) {
        this.source = source;
        if(data != null) {
            apps.clear();
            apps.addAll(data);
            int size = data.size();

            // The list shows at most three rows: 5 apps give 3 row heights, 2 apps give 2, and an
            // empty list gives height 0.
            int height = size <= 3 ? size : 3;
            recyclerView.getLayoutParams().height = (height * ResourceUtil.getDimensionPixelSize(R.dimen.d8));

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.hg: {
                // Only a showing dialog is dismissed and reported, so a click after dismissal
                // reports nothing.
                if(dialog != null && isShowing()) {
                    dialog.dismiss();
                    if(mode == MODE_DEFAULT) {
                        PageEvent event = new PageEvent(source, "4011", "2", "5");
                        DataReportManager2.getInstance().report(event);
                    } else {
                        PageEvent event = new PageEvent(source, "2019", "2", "5");
                        DataReportManager2.getInstance().report(event);
                    }
                }
            }
            break;

            case R.id.hh: {
                if(dialog != null && isShowing()) dialog.dismiss();
                // The dialog is dismissed first; the confirm event is reported only when a
                // listener is set, and only after its onConfirm returns.
                if(listener != null) {
                    listener.onConfirm();
                    if(mode == MODE_DEFAULT) {
                        PageEvent event = new PageEvent(source, "4011", "1", "4");
                        DataReportManager2.getInstance().report(event);
                    } else {
                        PageEvent event = new PageEvent(source, "2019", "1", "4");
                        DataReportManager2.getInstance().report(event);
                    }
                }
            }
        }
    }
}
