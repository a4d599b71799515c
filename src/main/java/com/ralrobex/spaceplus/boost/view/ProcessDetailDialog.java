/*
 * Shows a dialog with one process's icon, name, description and memory use, and turns button taps
 * into calls on a ProcessActionListener. The caller builds it with a ProcessModel and may set an
 * adapter and a listener before it is shown; onCreate fills the views, and the description text is
 * handed over later through a DescriptionBinder. Each handled button dismisses the dialog. The
 * primary button also marks the adapter as having handled a process, and the secondary button
 * appears only for processes of type 2.
 */
package com.ralrobex.spaceplus.boost.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.db.process.description.AppDescriptionManager;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.boost.adapter.ProcessListAdapter;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.util.ProcessUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;

public class ProcessDetailDialog extends Dialog implements View.OnClickListener {

	private ProcessListAdapter boostAdapter;

	private ProcessModel processModel;
	private ProcessActionListener actionListener;
	/**
	 * Field initializers run after the Dialog constructor, so the window already exists here for
	 * onCreate to resize.
	 */
	private Window window = getWindow();

	public ProcessDetailDialog(Context context, ProcessModel processModel) {
		super(context, R.style.co);
		this.processModel = processModel;
	}

	public void setAdapter(ProcessListAdapter adapter) {
		this.boostAdapter = adapter;
	}

	public void setActionListener(ProcessActionListener listener) {
		this.actionListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b5);
		View decorView = window.getDecorView();
		if (decorView != null) {
			decorView.setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			if (layoutParams != null) {
				// Width is 80% of the screen. For example, a 1080 px wide screen gives 1080 * 8.0
				// / 10 = 864 px.
				layoutParams.width = (int) (DimenUtils.getScreenWidth(getContext()) * 8.0 / 10);
			}
		}
		ImageView processIcon = (ImageView) findViewById(R.id.h9);
		ImageLoader.getInstance().loadIcon(processIcon, processModel.getPackageName(), true);
		((TextView) findViewById(R.id.ha)).setText(processModel.getAppName());
		TextView description = (TextView) findViewById(R.id.ic);
		// The binder fills or hides the description view once the manager reports the text for
		// this package.
		AppDescriptionManager.getInstance().queryDescription(processModel.getPackageName(), new DescriptionBinder(this, description));
		TextView memoryUse = (TextView) findViewById(R.id.id);
		int gold = ResourceUtil.getColor(R.color.ey);
		int grey = ResourceUtil.getColor(R.color.e_);
		// The label and the formatted size share one HTML string so each can get its own font
		// color, with the color ints written straight into the font tags.
		memoryUse.setText(Html.fromHtml("<html><body><font color=" + gold + ">" + ResourceUtil.getString(R.string.jr) + " </font><font color=" + grey +
				">" + SizeFormatter.formatSize(processModel.getMemorySize()) + "</font></body></html>"));

		((TextView) findViewById(R.id.ie)).setOnClickListener(this);
		// Only type 2 processes get a visible, clickable secondary action.
		if (processModel.type == 2) {
			TextView secondaryAction = (TextView) findViewById(R.id.process_detail_secondary_action);
			secondaryAction.setOnClickListener(this);
			secondaryAction.setVisibility(View.VISIBLE);
		}
		((Button) findViewById(R.id.hg)).setOnClickListener(this);
		((Button) findViewById(R.id.hh)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ie:
				if (boostAdapter != null) {
					// Set before the listener runs, so listener code already sees the flag as
					// true.
					boostAdapter.processHandled = true;
				}
				if (actionListener != null) {
					actionListener.onPrimaryAction(processModel);
				}
				dismiss();
				break;
			case R.id.hh:
				if (actionListener != null) {
					actionListener.onCleanAction(processModel);
				}
				dismiss();
				break;
			case R.id.hg:
				dismiss();
				AnalyticsManager.getInstance().report(new AnalyticsEvent("4,5,5"));
				AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("内存加速-进程详情页面-取消"));
				break;
			case R.id.process_detail_secondary_action:
				Context context = getContext();
				// When the context is null or the package is no longer installed, the secondary
				// action is skipped but the dialog is still dismissed.
				if (context != null && ProcessUtils.isAppInstalled(context, processModel.getPackageName())) {
					if (actionListener != null) {
						actionListener.onSecondaryAction(processModel);
					}
				}
				dismiss();
				break;
		}
	}

}
