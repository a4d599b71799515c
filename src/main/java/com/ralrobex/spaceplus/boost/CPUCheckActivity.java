/*
 * Runs a CPU cooling screen whose temperature comes in as the "cpu_temp" intent extra. If
 * CpuTempHelper recorded a cooling less than five minutes ago, onCreate goes straight to a result
 * view; otherwise it plays the fan and temperature animations and starts a worker handler thread.
 * The handler and listener classes built here (CpuStepHandler, CpuRefreshHandler,
 * CPUCheckDataListener, CpuProcessCallback, CpuTimingCallback, the fan end listener) call back
 * into the package-private methods. That path runs through startProcessScan and scanProcesses to
 * finishCheck, which kills the selected processes, and to onCoolingFinished, which stores the drop
 * and shows a countdown. pageState records the visible screen for analytics, and onDestroy cancels
 * every handler and animator.
 */
package com.ralrobex.spaceplus.boost;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.CpuEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.boost.engine.cpu.CpuTempHelper;
import com.ralrobex.spaceplus.boost.engine.data.CpuAppUsage;
import com.ralrobex.spaceplus.boost.engine.data.ResultCacheManager;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider;
import com.ralrobex.spaceplus.boost.onekey.ProcessKiller;
import com.ralrobex.spaceplus.boost.view.cooling.FansView2;
import com.ralrobex.spaceplus.junk.view.CleanCompletionView;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

/**
 * cpu保护
 */
public class CPUCheckActivity extends BaseActivity {

	/** 正在清理中 */
	private boolean cleaning = false;
	/**
	 * Package-private and volatile, and never reassigned here. startCleanup kills each entry, and
	 * closeTopFragment returns the entries' package names to the caller.
	 */
	volatile List<CpuAppUsage> selectedProcesses = new ArrayList<>();

	View bgView;
	private FansView2 fansView;
	TextView temperatureText;
	private TextView statusText;
	private View completionLayout;
	private TextView completionText;
	TextView countdownText;
	/**
	 * Receives the step messages on the UI side; startCooling posts message 1 to it after 4
	 * seconds.
	 */
	private final CpuStepHandler mainHandler = new CpuStepHandler(this);
	/**
	 * Stays null when onCreate takes the recent-result path, which is why onDestroy checks it.
	 */
	private Handler workerHandler = null;

	/**
	 * Resolved once when the class loads. It is both the target of the background color animation
	 * and the plain result background.
	 */
	private static final int defaultColor = ResourceUtil.getColor(R.color.br);

	private View coolingLayout;

	private ValueAnimator colorAnimator;
	private ValueAnimator tempAnimator;
	private ValueAnimator countdownAnimator;

	/**
	 * Never negative: readCpuTemp clamps bad extras to 0, and 0 means unknown (level "4",
	 * temperature text hidden).
	 */
	private int cpuTemp;

	/**
	 * Lazy cache for the simulated drop; 0 means not chosen yet, so the animation, the stored
	 * values and the report share one value.
	 */
	private int randomTempDrop;

	/**
	 * Holds the scan start timestamp until reportElapsed replaces it with the elapsed
	 * milliseconds.
	 */
	private long startTime2;

	/**
	 * Mapped by getPageStateId to "8001".."8005": 2 while cooling, 3 for the countdown result, 4
	 * for the result without a recent drop.
	 */
	private int pageState = 0;

	// 标记手动进入还是检测过程进入
	public static String pageId;

	//false :在前台显示 true ：在后台 退出清理过程
	boolean paused = false;

	/**
	 * First holds the cleanup start timestamp, then the elapsed time once startCleanup subtracts
	 * it. The batch branch does not do that subtraction here.
	 */
	long duration;

	/**
	 * Only read by the batch branch of startCleanup.
	 */
	List<ProcessModel> processModels;

	//是否精简/清理结果页面
	boolean batchMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a4);

		setActionBarTitle(R.string.e5);
		getActionBarSafe().setDisplayHomeAsUpEnabled(true);
		getActionBarSafe().setHomeButtonEnabled(true);
		bgView = findViewById(R.id.e0);

		readCpuTemp();
		
		long lastCleanTime = CpuTempHelper.getLastCleanTime();
		int lastCooledTemp = CpuTempHelper.getLastCooledTemp();
		// A clean time in the future gives a negative delta, and a never-set time gives a huge
		// one; both fail the check below and lead to a fresh cooling.
		long timeDelta = System.currentTimeMillis() - lastCleanTime;
		// 5分钟内降过温，直接显示结果
		if (timeDelta > 0 && timeDelta < DateUtils.MINUTE_IN_MILLIS * 5) {
			showCompletionView();
			// The countdown uses a one-minute window inside the five-minute one. With delta 20 s,
			// (60000-20000)/1000 = 40, so a 40 s countdown shows the stored drop. With delta 90 s
			// the result is -30, and the plain result with pageState 4 is shown.
			int remainingTime = (int) (DateUtils.MINUTE_IN_MILLIS - timeDelta) / 1000;
			if (remainingTime > 0) {
				pageState = 3;
				showResult(false, remainingTime, lastCooledTemp);
			} else {
				pageState = 4;
				showResult(true, remainingTime, 0);
			}
		} else {
			// The animation starts on the UI thread before the worker thread is created, so the
			// fans show while scanning.
			startCooling();
			startCheckThread();
		}

		// 上报
		DataReportManager2.getInstance().report(new PageEvent(getPageId(), "8001", "", "1"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if (fansView != null) {
			fansView.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;

		if (fansView != null) {
			fansView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainHandler.removeCallbacksAndMessages(null);
		if (workerHandler != null) {
			workerHandler.removeCallbacksAndMessages(null);
		}
		if (fansView != null) {
			fansView.cancelAnimations();
		}
		if (colorAnimator != null) {
			colorAnimator.cancel();
		}

		if (tempAnimator != null) {
			tempAnimator.cancel();
		}

		if (countdownAnimator != null) {
			countdownAnimator.cancel();
		}
	}

	private void readCpuTemp() {
		cpuTemp = getIntent().getIntExtra("cpu_temp", 0);
		// Negative extras are treated as unknown.
		cpuTemp = (cpuTemp > 0) ? cpuTemp : 0;
	}

	/**
	 * 启动检索线程
	 */
	private void startCheckThread() {
		com.ralsadex.mig.commonframework.base.BaseHandlerThread thread = new com.ralsadex.mig.commonframework.base.BaseHandlerThread("CPUCheckThread");
		thread.start();
		// CpuRefreshHandler runs on the new thread's looper, and message 16 starts its work.
		workerHandler = new CpuRefreshHandler(thread.getLooper(), this);
		workerHandler.sendEmptyMessage(16);
	}

	/**
	 * 加载降温动画
	 */
	private void initFansView() {

		View view = findViewById(R.id.e2);
		
		// The stub is looked up by id; when no such view is found, nothing is inflated and
		// fansView stays null.
		if (view == null) return;

		coolingLayout = ((ViewStub) view).inflate();
		coolingLayout.setVisibility(View.GONE);

		fansView = (FansView2) findViewById(R.id.nt);
		temperatureText = (TextView) findViewById(R.id.nv);
		statusText = (TextView) findViewById(R.id.nu);

		// When the fan animation ends, this listener calls back into the activity.
		fansView.setOnFansEndListener(new CPUCheckCoolingListener(this));
	}

	final void onCoolingFinished() {
		final long currentTime = System.currentTimeMillis();
		// 记录冷却完成的时间
		CpuTempHelper.setLastCleanTime(currentTime);
		// Because of the cache, this returns the same drop the temperature animation used.
		final int tempDrop = randomTempDrop();
		// 记录冷却后的temp降了多少度
		CpuTempHelper.setLastCooledTemp(tempDrop);
		// Example: a temperature of 45 falls in the 41-49 band, so the drop comes from random(4,
		// 6) and the stored temperature is 45 minus that drop.
		CpuTempHelper.setLastCpuTemp(cpuTemp - tempDrop);
		// 上报
		DataReportManager2.getInstance().report(new CpuEvent("4", String.valueOf(startTime2), String.valueOf(cpuTemp), String.valueOf(duration), String
				.valueOf(randomTempDrop()), getTempLevel()));
		pageState = 3;
		showCompletionView();
		// The 60 second countdown matches the one-minute window checked in onCreate.
		showResult(false, 60, tempDrop);
	}

	private void showCoolingView() {
		if (coolingLayout != null) {
			if (completionLayout != null) {
				completionLayout.setVisibility(View.GONE);
			}

			// 根据CPU温度设置背景颜色
			if (bgView != null) {
				int color = getLevelColor();
				bgView.setBackgroundColor(color);
				// The animation is skipped when the level color already equals the default, which
				// is the case for temperatures up to 40 and for 0.
				if (color != defaultColor) {
					colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color, defaultColor);
					colorAnimator.addUpdateListener(new CPUCheckColorUpdateListener(this));
					colorAnimator.setDuration(2000);
					colorAnimator.setInterpolator(new LinearInterpolator());
					colorAnimator.start();
				}
			}

			if (temperatureText != null) {
				if (cpuTemp != 0) {
					temperatureText.setVisibility(View.VISIBLE);
					temperatureText.setText(String.valueOf(cpuTemp));
					// The text counts down from cpuTemp to cpuTemp minus the drop over 3.5 s; for
					// example, at 55 with a drop of 7 it goes 55 to 48.
					tempAnimator = ValueAnimator.ofInt(cpuTemp, cpuTemp - randomTempDrop());
					tempAnimator.addUpdateListener(new CPUCheckTextUpdateListener(this));
					tempAnimator.setDuration(3500);
					tempAnimator.setInterpolator(new LinearInterpolator());
					tempAnimator.start();
				}
			}

			if (coolingLayout != null) {
				coolingLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private int randomTempDrop() {
		if (randomTempDrop != 0) {
			return randomTempDrop;
		}

		// 随机降温范围
		if (cpuTemp <= 2) {
			randomTempDrop = 0;
		} else if (cpuTemp <= 40) {
			randomTempDrop = CpuTempHelper.random(2, 4);
		} else if (cpuTemp < 50) {
			randomTempDrop = CpuTempHelper.random(4, 6);
		} else {
			randomTempDrop = CpuTempHelper.random(6, 8);
		}
		return randomTempDrop;
	}

	private void showCompletionView() {

		View view = findViewById(R.id.e1);
		
		if (view == null) return;
		
		// Inflated the same way as the cooling stub and kept hidden until showResult makes it
		// visible.
		completionLayout = ((ViewStub) view).inflate();
		completionLayout.setVisibility(View.GONE);

		CleanCompletionView completionView = (CleanCompletionView) completionLayout.findViewById(R.id.nx);
		completionText = (TextView) completionLayout.findViewById(R.id.ny);
		countdownText = (TextView) completionLayout.findViewById(R.id.nz);
		// The completion animation reports its progress back to the activity through this adapter.
		completionView.startAnim(new CPUCheckAnimatorAdapter(this));
	}

	/**
	 * Called from the step callbacks to make the fans play their finish animation, which ends in
	 * onCoolingFinished.
	 */
	final void stopFans() {
		if (fansView != null) {
			fansView.startFinish();
		}
	}

	/**
	 * Only texts that are currently visible are faded, each over 500 ms.
	 */
	final void fadeOutTexts() {
		// 淡出文字
		if (temperatureText != null && temperatureText.getVisibility() == View.VISIBLE) {
			ObjectAnimator fadeOut = ObjectAnimator.ofFloat(temperatureText, "alpha", 1.0f, 0.0f);
			fadeOut.setDuration(500);
			fadeOut.start();
		}

		if (statusText != null && statusText.getVisibility() == View.VISIBLE) {
			ObjectAnimator fadeOut = ObjectAnimator.ofFloat(statusText, "alpha", 1.0f, 0.0f);
			fadeOut.setDuration(500);
			fadeOut.start();
		}
	}

	/**
	 * With the first flag true it shows the plain message. Otherwise a cooledTemp of 0 shows the
	 * fully-cooled text, and any other value shows the degrees with a countdown. Example:
	 * remainingTime 40 animates 40 to 0 over 40000 ms.
	 */
	private void showResult(boolean safe, int remainingTime, int cooledTemp) {
		if (bgView != null) {
			bgView.setBackgroundColor(defaultColor);
		}

		// completionText and countdownText exist only after showCompletionView inflated this
		// layout, so everything depends on this check.
		if (completionLayout != null) {
			if (coolingLayout != null) {
				coolingLayout.setVisibility(View.GONE);
			}
			completionLayout.setVisibility(View.VISIBLE);
			if (safe) {
				// 安全
				completionText.setText(ResourceUtil.getString(R.string.jj));
			} else {
				if (cooledTemp == 0) {
					// 已经完全降温了
					completionText.setText(ResourceUtil.getString(R.string.e3));
				} else {
					final String str = ResourceUtil.getString(R.string.e8) + cooledTemp + ResourceUtil.getString(R.string.p6);
					completionText.setText(str);
					// 显示倒计时
					countdownText.setVisibility(View.VISIBLE);
					countdownText.setText(ResourceUtil.getFormattedString(R.string.e_, remainingTime));
					countdownAnimator = ValueAnimator.ofInt(remainingTime, 0);
					countdownAnimator.setDuration(remainingTime * 1000);
					countdownAnimator.setInterpolator(new LinearInterpolator());
					countdownAnimator.addUpdateListener(new CPUCheckValueUpdateListener(this));
					countdownAnimator.addListener(new CPUCheckFadeOutListener(this));
					countdownAnimator.start();
				}
			}
		}
	}

	private void startCooling() {
		// Setting pageState before the views are built means an exit during the animation reports
		// "8003".
		pageState = 2;
		initFansView();
		showCoolingView();
		mainHandler.sendEmptyMessageDelayed(1, 4000);
	}

	final void startProcessScan() {
		startTime2 = System.currentTimeMillis();
		// 上报
		DataReportManager2.getInstance().report(new CpuEvent("1", "", String.valueOf(cpuTemp), "", "", getTempLevel()));
		// The temperature result arrives asynchronously through CPUCheckDataListener.
		CpuTempHelper.checkCpuTemperature(new CPUCheckDataListener(this));
	}

	final void scanProcesses() {
		CpuTempHelper.cleanCpu(new CpuProcessCallback(this));
	}

	/**
	 * 回调
	 */
	@Override
	public boolean closeTopFragment() {
		
		// 这种条件下退出应该保留处理后的进程 ，相当于下一次进入页面的时候 上一次处理过的进程 不再出现
		if ( cleaning && selectedProcesses != null ) {
			// Empty or missing package names are skipped, so the returned list holds only usable
			// names.
			ArrayList<String> processList = new ArrayList<String>();
			for (CpuAppUsage cpuAppUsage : selectedProcesses) {
				if (cpuAppUsage == null || TextUtils.isEmpty(cpuAppUsage.packageName)) {
					continue;
				}
				processList.add(cpuAppUsage.packageName);
			}
			
			Intent intent=new Intent();
			intent.putStringArrayListExtra( "cpu_result", processList);
			// Result code 1 with "cpu_result" lets the caller leave out processes already handled
			// on the next visit.
			setResult( 1 , intent);
		}

		// 上报
		DataReportManager2.getInstance().report(new PageEvent(getPageId(), getPageStateId(), "1", "2"));
		// 标记退出页面的id
		if(getPageId().equals("1002")){
			// Only an entry id of "1002" hands the exit state back through MainActivity's static
			// field.
			MainActivity.pageId=getPageStateId();
		}
		finish();
		return true;
	}

	private void startCleanup() {

		// Guards against a second cleanup; the flag is never cleared in this class.
		if (cleaning) {
			return;
		}

		cleaning = true;
		// 上报
		DataReportManager2.getInstance().report(new CpuEvent("3", "", String.valueOf(cpuTemp), "", "", getTempLevel()));
		// 统计耗时
		duration = System.currentTimeMillis();

		if (!selectedProcesses.isEmpty()) {
			if (batchMode) {

				CpuTempHelper.cleanAbnormalProcesses(processModels , new CpuTimingCallback(this));
			} else {
				for (CpuAppUsage app : selectedProcesses) {
					String p = app.packageName;
					if (!TextUtils.isEmpty(p)) {
						// Each package is killed and also removed from the abnormal list and from
						// cached result 1, so later screens do not list it again.
						ProcessKiller.killProcess(p);
						CpuTempHelper.removeAbnormalApp(p);
						try {
							ProcessResultProvider allProcesses = (ProcessResultProvider) ResultCacheManager.getInstance().getResult(1);
							if (allProcesses != null) {
								allProcesses.removeProcess(p);
							}
						} catch (Exception e) {
							NLog.printStackTrace(e);
						}
					}
				}
				// 统计耗时
				duration = System.currentTimeMillis() - duration;
			}
		} else {
			// 统计耗时
			duration = System.currentTimeMillis() - duration;
		}
	}
	
	@Override
	protected void onStopHook() {
		super.onStopHook();
		// 上报耗时
		DataReportManager2.getInstance().report(new PageTimeEvent(getPageId(), getPageStateId(), String.valueOf(getElapsedTime())));
	}
	
	/**
	 * 开始的pageid
	 */
	public static String getPageId() {
		// An unset id becomes "", so the equals call in closeTopFragment never sees null.
		if (pageId == null) {
			pageId = "";
		}
		return pageId;
	}
	
	private String getPageStateId() {
		switch (pageState) {
		case 0:
			return "8001";
		case 1:
			return "8002";
		case 2:
			return "8003";
		case 3:
			return "8004";
		case 4:
			return "8005";
		default:
			return "";
		}
	}
	
	/**
	 * 扫描进程结束后处理
	 */
	final void finishCheck() {
		// Order matters: reportElapsed turns startTime2 into the scan time before the cleanup
		// begins.
		reportElapsed(); // 上报检查耗时
		startCleanup(); // 检查结束就开始清理
	}
	
	private void reportElapsed() {
		startTime2 = System.currentTimeMillis() - startTime2;
		// 上报
		DataReportManager2.getInstance().report(new CpuEvent("2", String.valueOf(startTime2), String.valueOf(cpuTemp), "", "", getTempLevel()));
	}

	private String getTempLevel() {
		// Level codes: 0 gives "4", 1-40 gives "1", 41-49 gives "2", 50 and above give "3"; for
		// example, 45 gives "2".
		return cpuTemp == 0 ? "4" : (cpuTemp <= 40 ? "1" : (cpuTemp < 50 ? "2" : "3"));
	}

	private int getLevelColor() {
		// A temperature of 0 falls into the first band and gets the default color, so no color
		// animation runs.
		return ResourceUtil.getColor(cpuTemp <= 40 ? R.color.br : cpuTemp < 50 ? R.color.bs : R.color.bq);
	}
}
