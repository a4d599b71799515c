/*
 * Shows the About screen: the version text, three link rows, an underlined terms link and a logo,
 * with every row and link click reporting analytics before opening its target. onClick first
 * updates a logo tap counter, then routes by view id to one open method per target.
 * dispatchTouchEvent runs before any click and drops touch-downs that come too soon after the last
 * accepted one. Page visibility, dwell time and exits are reported from onStart, onStopHook,
 * closeTopFragment and onBackPressed, all using the same two page codes.
 */
package com.ralrobex.spaceplus.setting.about;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.main.notification.NotificationSender;
import com.ralrobex.spaceplus.main.notification.junk.JunkLongUnusedPush;
import com.ralrobex.spaceplus.setting.privacy.PrivacyActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.AppInfo;
import com.ralrobex.spaceplus.util.AppUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.util.CommonInfo;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG8 = AboutActivity.class.getSimpleName();

	/**
	 * Logo taps since the last reset; set back to 0 on the tenth logo tap or on a click on any
	 * other view.
	 */
	private int clickCount;

	@ViewId(id = R.id.cx)
	ImageView logoView;

	@ViewId(id = R.id.cy)
	TextView versionView;

	@ViewId(id = R.id.cz)
	RelativeLayout googleLayout;

	@ViewId(id = R.id.d0)
	RelativeLayout translationLayout;

	@ViewId(id = R.id.d1)
	RelativeLayout emailLayout;

	@ViewId(id = R.id.d2)
	TextView termsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z);
		getActionBarSafe().setDisplayHomeAsUpEnabled(true);
		getActionBarSafe().setHomeButtonEnabled(true);
		initViews();
		setActionBarTitle(R.string.mg);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Sent each time the activity becomes visible; onStopHook sends the matching dwell-time
		// event with the same two page codes.
		PageEvent event = new PageEvent("5001","5008","","1");
		DataReportManager2.getInstance().report(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStopHook() {
		super.onStopHook();
		// getElapsedTime() comes from BaseActivity and is sent as a decimal string.
		PageTimeEvent event = new PageTimeEvent("5001","5008",String.valueOf(getElapsedTime()));
		DataReportManager2.getInstance().report(event);
	}

	public void initViews() {
		// Inserts the app version name into the p4 format string.
		versionView.setText(ResourceUtil.getFormattedString(R.string.p4, AppInfo.getVersionName()));

		setupItem(googleLayout, R.drawable.sk_about_google_icon, R.string.b8);
		setupItem(translationLayout, R.drawable.sk_about_translation_icon, R.string.b9);
		setupItem(emailLayout, R.drawable.sk_about_email_us_icon, R.string.b7);

		termsView.setOnClickListener(this);
		termsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		logoView.setOnClickListener(this);
	}

	/**
	 * Fills one shared row layout: the icon comes through the skin library, the label through
	 * ResourceUtil, and the row gets this activity as its click listener, so onClick must
	 * recognise its id.
	 */
	private void setupItem(RelativeLayout layout, int iconRes, int labelRes) {
		((ImageView) layout.findViewById(R.id.mf)).setImageDrawable(solid.ren.skinlibrary.g.d
				.b(iconRes));
		((TextView) layout.findViewById(R.id.mh)).setText(ResourceUtil
				.getString(labelRes));
		View divideLine = layout.findViewById(R.id.mi);
		layout.setOnClickListener(this);
		// Only the email row (d1) keeps its divider layout as inflated; the other two rows have
		// their divider left-aligned with the label.
		if (layout.getId() != R.id.d1) {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divideLine
					.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.mh);
			divideLine.setLayoutParams(params);
		}

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.cx) {
			clickCount++;
			// The counter fires at exactly 10 and then resets: taps 1 to 9 only count, the tenth
			// shows the test notification and logs debug info, and the eleventh starts again at 1.
			// Because dispatchTouchEvent drops touches within 500 ms, the taps must be spaced to
			// be counted.
			if (clickCount == 10) {

				//连续点击Logo十次：弹出测试通知并输出调试信息
				NotificationSender.getInstance().showNotification(new JunkLongUnusedPush().getNotifyModel());
				// Hands LogInfoTask, which logs build and server details and makes test requests,
				// to CommonInfo.execute.
				CommonInfo.execute(new LogInfoTask());
				clickCount = 0;
			}
		} else {
			clickCount = 0;
		}

		// The routing is separate from the counter, so a logo click reaches only the default
		// branch here.
		switch (view.getId()) {
			case R.id.cz:
				openGooglePlus();
				break;

			case R.id.d0:
				openTranslate();
				break;

			case R.id.d1:
				sendEmail();
				break;

			case R.id.d2:
				openPrivacy();
				break;
			default:
				break;
		}
	}

	/**
	 * Each open method follows the same order: two analytics hits, then a PageEvent whose third
	 * argument names the target ("1" to "4"), then the launch.
	 */
	private void openPrivacy() {

		AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Privacy_About"));
		SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("侧边栏-关于-Terms of Services…"));

		PageEvent event = new PageEvent("5001","5008","4","2");
		DataReportManager2.getInstance().report(event);

		ActivityLauncher.launch(this, PrivacyActivity.class);
	}

	private void openGooglePlus() {
		AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Google+_About"));
		SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("侧边栏-关于-加入我们的Google+社区"));

		PageEvent event = new PageEvent("5001","5008","1","2");
		DataReportManager2.getInstance().report(event);

		AppUtils.openGooglePlusPage(this);
	}

	private void openTranslate() {
		AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Translate_About"));
		SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("侧边栏-关于-加入我们的翻译社区"));

		PageEvent event = new PageEvent("5001","5008","2","2");
		DataReportManager2.getInstance().report(event);

		AppUtils.openUrl(this, "https://crowdin.com/project/example-project");
	}

	private void sendEmail() {
		AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Email_About"));
		SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("侧边栏-关于-联系我们"));

		PageEvent event = new PageEvent("5001","5008","3","2");
		DataReportManager2.getInstance().report(event);

		AppUtils.sendEmail(this, "support@mail.example");
	}

	//忽略500毫秒内的连续按下
	private static final int MAX_CLICK_TIME = 500;
	/**
	 * Time of the last accepted touch-down. It starts at 0, so the first touch always gets
	 * through.
	 */
	private long lastTouchTime = 0L;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is filtered. Returning true consumes it, so the gesture never starts
		// and no click follows.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isDoubleTap()) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Rejected touches do not move lastTouchTime, so the window runs from the last accepted touch.
	 * With lastTouchTime 1000, a touch at 1400 (delta 400) is dropped; one at 1600 (delta 600) is
	 * accepted and sets lastTouchTime to 1600. A negative delta, from a clock set backwards, is
	 * also accepted.
	 */
	private boolean isDoubleTap() {
		long currentTime = System.currentTimeMillis();
		long delta = currentTime - lastTouchTime;
		if (delta >= 0L && delta <= MAX_CLICK_TIME) {
			return true;
		} else {
			lastTouchTime = currentTime;
		}
		return false;
	}

	@Override
	public boolean closeTopFragment() {
		// Sends the exit event ("5") and then a transition with the page codes swapped, both
		// before the base class handles the close.
		PageEvent event = new PageEvent("5001","5008","5","2");
		DataReportManager2.getInstance().report(event);

		PageEvent event2 = new PageEvent("5008","5001","","1");
		DataReportManager2.getInstance().report(event2);
		return super.closeTopFragment();
	}

	@Override
	public void onBackPressed() {
		// Unlike closeTopFragment, the base back handling runs first and the same two events are
		// sent after it.
		super.onBackPressed();

		PageEvent event = new PageEvent("5001","5008","5","2");
		DataReportManager2.getInstance().report(event);

		PageEvent event2 = new PageEvent("5008","5001","","1");
		DataReportManager2.getInstance().report(event2);
	}
}
