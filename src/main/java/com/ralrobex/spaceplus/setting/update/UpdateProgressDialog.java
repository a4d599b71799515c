/*
 * One dialog layout reused for several update-check states. Each static factory creates the
 * dialog, calls DialogUtils.showDialog and then one show*State method. That method sets the title,
 * hides the four secondary text views and points the action button at a listener. The state
 * methods dereference view fields assigned in onCreate, so they may only run once the dialog has
 * been created. Touching outside and the back key do not close it, so either the action button or
 * code calling dismiss does.
 */
package com.ralrobex.spaceplus.setting.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.setting.update.bean.UpdateResponseBean;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import retrofit2.Call;

public class UpdateProgressDialog extends Dialog {
    private static final String TAG = UpdateProgressDialog.class.getName();
    /**
     * Read by ExitAppListener, which casts it to an Activity.
     */
    Context context;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView subtitleView;
    private TextView detailView;
    private TextView sizeView;
    private TextView descView;
    private TextView actionButton;

    /**
     * Uses a fixed theme; the two-argument constructor lets callers pick another.
     */
    public UpdateProgressDialog(Context context) {
        this(context, R.style.jr);
        this.context = context;
    }

    public UpdateProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm);
        setCanceledOnTouchOutside(false);
        // Each id must exist in the inflated layout; otherwise the field is null and the state
        // methods fail.
        progressBar = (ProgressBar) findViewById(R.id.pe);
        subtitleView = (TextView) findViewById(R.id.pg);
        detailView = (TextView) findViewById(R.id.ph);
        sizeView = (TextView) findViewById(R.id.pi);
        titleView = (TextView) findViewById(R.id.pf);
        descView = (TextView) findViewById(R.id.pk);
        actionButton = (TextView) findViewById(R.id.pl);
    }

    /**
     * Used by createLoadingDialog; unlike the other states it leaves the title margins untouched.
     */
    public void showDismissState() {
        progressBar.setVisibility(View.GONE);
        // getDimensionPixelSize returns pixels, so COMPLEX_UNIT_PX keeps the size from being
        // scaled a second time, as the default sp unit would do.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.my));
        titleView.setText(R.string.ng);
        subtitleView.setVisibility(View.GONE);
        sizeView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        // Every state except showRetryState uses this same button text resource, so the listener
        // decides what a tap does.
        actionButton.setText(R.string.nl);
        actionButton.setTextColor(solid.ren.skinlibrary.g.d.a(R.color.sk_update_dlg_text_green));
        actionButton.setOnClickListener(new DismissProgressListener(this));
    }

    /**
     * UpdateChecker2 uses this state when the response holds no data or no higher innerVersion;
     * its button only closes the dialog.
     */
    public void showNoNetworkState() {
        progressBar.setVisibility(View.GONE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.my));
        // The cast requires the title's parent to be a RelativeLayout; the margins are edited in
        // place, and setLayoutParams reapplies them so that a new layout pass picks them up.
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.ne);
        titleLayoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.nd);
        titleView.setLayoutParams(titleLayoutParams);

        titleView.setText(R.string.nh);
        subtitleView.setVisibility(View.GONE);
        sizeView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        actionButton.setText(R.string.nl);
        actionButton.setTextColor(solid.ren.skinlibrary.g.d.a(R.color.sk_history_item_top10_cache));
        actionButton.setOnClickListener(new RetryDismissListener(this));
    }

    /**
     * The only state that leaves the progress bar visible, used while the update request is in
     * flight.
     */
    public void showRetryState(Call<UpdateResponseBean> call) {
        progressBar.setVisibility(View.VISIBLE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.my));
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.ne);
        titleLayoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.nd);
        titleView.setLayoutParams(titleLayoutParams);

        titleView.setText(R.string.n7);
        subtitleView.setVisibility(View.GONE);
        sizeView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        actionButton.setText(R.string.nf);
        actionButton.setTextColor(solid.ren.skinlibrary.g.d.a(R.color.sk_white_87));
        actionButton.setOnClickListener(new RetryUpdateListener(this));
    }


    /**
     * UpdateChecker2 shows this state on HTTP errors, failed response checks, empty bodies and
     * thrown requests.
     */
    public void showFailedState() {
        progressBar.setVisibility(View.GONE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.my));
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.ne);
        titleLayoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.nd);
        titleView.setLayoutParams(titleLayoutParams);

        titleView.setText(R.string.na);
        subtitleView.setVisibility(View.GONE);
        sizeView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        actionButton.setText(R.string.nl);
        actionButton.setTextColor(solid.ren.skinlibrary.g.d.a(R.color.sk_history_item_top10_cache));
        actionButton.setOnClickListener(new LaterDismissListener(this));
    }

    /**
     * The only state whose button ends the app, through ExitAppListener.
     */
    public void showNoUpdateState() {
        progressBar.setVisibility(View.GONE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.my));
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.ne);
        titleLayoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.nd);
        titleView.setLayoutParams(titleLayoutParams);

        titleView.setText(R.string.l5);
        subtitleView.setVisibility(View.GONE);
        sizeView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        actionButton.setText(R.string.nl);
        actionButton.setTextColor(solid.ren.skinlibrary.g.d.a(R.color.sk_history_item_top10_cache));
        actionButton.setOnClickListener(new ExitAppListener(this));
    }


    @Override
    public void onBackPressed() {
        NLog.d(TAG, "cancel onBackPressed");
    }


    /**
     * Each factory returns the shown dialog so that the caller can store it and later dismiss it.
     */
    public static UpdateProgressDialog createFailedDialog(Context context) {
        UpdateProgressDialog dialog = new UpdateProgressDialog(context);
        DialogUtils.showDialog(dialog);
        dialog.showFailedState();
        return dialog;
    }

    /**
     * call is passed straight to showRetryState; UpdateChecker2 passes null.
     */
    public static UpdateProgressDialog createRetryDialog(Context context, Call<UpdateResponseBean> call) {
        UpdateProgressDialog dialog = new UpdateProgressDialog(context);
        DialogUtils.showDialog(dialog);
        dialog.showRetryState(call);
        return dialog;
    }

    public static UpdateProgressDialog createNoNetworkDialog(Context context) {
        UpdateProgressDialog dialog = new UpdateProgressDialog(context);
        DialogUtils.showDialog(dialog);
        dialog.showNoNetworkState();
        return dialog;
    }

    /**
     * Creates the dialog in the state set by showDismissState, which UpdateChecker2 uses when no
     * network is available.
     */
    public static UpdateProgressDialog createLoadingDialog(Context context) {
        UpdateProgressDialog dialog = new UpdateProgressDialog(context);
        DialogUtils.showDialog(dialog);
        dialog.showDismissState();
        return dialog;
    }

    public static UpdateProgressDialog createNoUpdateDialog(Context context) {
        UpdateProgressDialog dialog = new UpdateProgressDialog(context);
        DialogUtils.showDialog(dialog);
        dialog.showNoUpdateState();
        return dialog;
    }
}
