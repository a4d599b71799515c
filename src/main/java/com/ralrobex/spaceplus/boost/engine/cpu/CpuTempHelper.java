/*
 * Reads the CPU temperature from the kernel's thermal-zone files and keeps clean-related values in
 * a private SharedPreferences file. getCooledTemperature adjusts the raw reading by the time since
 * the stored last clean time, and isTempNormal builds on it. checkCpuTemperature reports the raw
 * temperature and then the abnormal apps from AbnormalCpuManager that are still fresh and running.
 * cleanAbnormalProcesses hands chosen processes to BoostCleanEngine, and cleanCpu starts a
 * CpuCleanTask.
 */
package com.ralrobex.spaceplus.boost.engine.cpu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.engine.settings.CleanSettings;
import com.ralrobex.spaceplus.boost.engine.settings.CpuSettings;
import com.ralrobex.spaceplus.boost.engine.cleanup.BoostCleanEngine;
import com.ralrobex.spaceplus.boost.engine.cleanup.CleanOptions;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanParams;
import com.ralrobex.spaceplus.boost.engine.callback.CpuCleanRequest;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanTask;
import com.ralrobex.spaceplus.boost.engine.data.AbnormalCpuApp;
import com.ralrobex.spaceplus.boost.engine.data.CpuAppUsage;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.util.IoUtils;
import com.ralrobex.spaceplus.util.ProcessUtils;
import com.ralrobex.spaceplus.util.PrefsUtils;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.framework.log.NLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class CpuTempHelper {
	/**
	 * Opened on first use by getPrefs; every getter and setter goes through getPrefs.
	 */
	private static SharedPreferences prefs;
	private static final java.util.Random RANDOM = new java.util.Random();
	private static final String TAG = CpuTempHelper.class.getSimpleName();
	/**
	 * readMaxTemperature keeps the largest value read from these paths; a missing file adds
	 * nothing.
	 */
	private static final String[] thermalZonePaths = new String[] {
			"/sys/class/thermal/thermal_zone0/temp",
			"/sys/class/thermal/thermal_zone1/temp" };

	private static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = SpaceApplication.getContext().getSharedPreferences("space_cpu_config_sp_name", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static long getLastCleanTime() {
		// The default 0 means no clean has been stored, so the time since the last clean is the
		// whole current epoch time and every recent-clean window is skipped.
		return getPrefs().getLong("space_cpu_clean_time", 0l);
	}

	public static void setLastCleanTime(long time) {
		Editor edit = getPrefs().edit();
		edit.putLong("space_cpu_clean_time", time);
		PrefsUtils.apply(edit);
	}

	public static void setLastCooledTemp(int temp) {
		Editor edit = getPrefs().edit();
		edit.putInt("cpu_last_cooled_temp", temp);
		PrefsUtils.apply(edit);
	}

	public static int getLastCooledTemp() {
		return getPrefs().getInt("cpu_last_cooled_temp", 0);
	}

	public static int getLastCpuTemp() {
		return getPrefs().getInt("last_cpu_temp", 0);
	}

	/**
	 * The temperature right after a cooling, which getCooledTemperature does not exceed for the
	 * next 5 minutes.
	 */
	public static void setLastCpuTemp(int temp) {
		Editor edit = getPrefs().edit();
		edit.putInt("last_cpu_temp", temp);
		PrefsUtils.apply(edit);
	}

	/**
	 * Normal while the (cooled) temperature is below 40 degrees, no temperature can be read, or a
	 * cooling ran less than 5 minutes ago.
	 */
	public static boolean isTempNormal() {
		long sinceClean = System.currentTimeMillis() - getLastCleanTime();
		// A stored time in the future gives a negative difference and falls through to the
		// temperature test. Example: a clean 120000 ms ago is below 300000, so the result is
		// normal.
		if (sinceClean >= 0 && sinceClean < 300000L) {
			return true;
		}
		return getCooledTemperature() < 40;
	}

	/**
	 * A random int from min (included) to max (excluded); min itself when max is not larger.
	 */
	public static int random(int min, int max) {
		if (min >= max) {
			return min;
		}
		return min + RANDOM.nextInt(max - min);
	}

	public static boolean isLastCpuClicked() {
		return getPrefs().getBoolean("last_cpu_click", false);
	}

	public static void setLastCpuClicked(boolean clicked) {
		Editor edit = getPrefs().edit();
		edit.putBoolean("last_cpu_click", clicked);
		PrefsUtils.apply(edit);
	}

	public static void cleanCpu(CpuCleanRequest request) {
		Context context = SpaceApplication.getContext();
		// Each call builds a new task with fresh parameters and passes the request to its start
		// method.
		CpuCleanTask task = new CpuCleanTask(context, buildCpuRequest());
		task.start(request);
	}

	/**
	 * Same layout as CleanOptions: flag 1 is set, and the CpuSettings is stored under the key 1,
	 * read from flags.
	 */
	private static CpuCleanParams buildCpuRequest() {
		CpuSettings settings = new CpuSettings();
		CpuCleanParams param = new CpuCleanParams();
		settings.scanEnabled = true;
		settings.cleanEnabled = true;
		param.flags = 1;
		param.params.put(param.flags, settings);
		return param;
	}

	/**
	 * With a null or empty list nothing runs, and done is never called.
	 */
	public static void cleanAbnormalProcesses(List<ProcessModel> processes,
			CpuCleanDone done) {
		if (processes != null && !processes.isEmpty()) {
			CleanOptions options = new CleanOptions();
			options.flags = 1;
			CleanSettings settings = new CleanSettings();
			settings.processes = processes;
			// Key 1 is the key BoostCleanEngine looks up for flag 1; without it the engine would
			// fall back to a default CleanSettings with no process list.
			options.params.put(1, settings);
			BoostCleanEngine engine = new BoostCleanEngine(
					SpaceApplication.getContext(), options);
			// The clean runs on the engine's own thread, so done.onDone is called from the task's
			// reporting thread, not from this caller.
			engine.startClean(new CpuCleanFinishListener(done));
		}
	}

	/**
	 * Runs synchronously on the caller's thread, including the file reads. onStart fires only for
	 * a temperature above 0, that is, a readable one. onResult fires with type 1 whenever callback
	 * is not null, even when the list is empty.
	 */
	public static void checkCpuTemperature(CpuCleanCallback callback) {
		long startTime = System.currentTimeMillis();
		if (BuildInfo.isDebug())
			NLog.v(TAG, "开始检查cpu温度");
		int temperature = getCpuTemperature();
		if (BuildInfo.isDebug()) {
			long useTime = System.currentTimeMillis() - startTime;
			NLog.v(TAG, "结束检查cpu温度，温度:" + temperature + "用时:"
					+ String.valueOf(useTime));
		}


		if (temperature > 0  && callback != null) {
			callback.onStart(temperature);
		}
		ArrayList<CpuAppUsage> result = new ArrayList<CpuAppUsage>();
		collectAbnormalApps(result);

		if (callback != null) {
			callback.onResult(1, result);
		}
	}

	/**
	 * Returns true once stale entries have been filtered out and some remain, even if none of them
	 * is running. An exception is swallowed and gives false, and result may already hold some
	 * entries.
	 */
	private static boolean collectAbnormalApps(List<CpuAppUsage> result) {
		try {
			List<AbnormalCpuApp> apps = AbnormalCpuManager.getInstance()
					.getAbnormalApps();
			if (apps == null || apps.isEmpty()) {
				return false;
			}
			// Filters a copy, so stale entries leave the manager's list only through
			// removeAbnormalApp.
			List<AbnormalCpuApp> sts = filterStaleApps(new ArrayList<AbnormalCpuApp>(apps));
			if (sts == null || sts.isEmpty()) {
				return false;
			}

			List<String> list = ProcessUtils.getRunningPackages();
			for (AbnormalCpuApp app : sts) {
				// Only apps whose package is currently running are reported.
				if (list.contains(app.packageName)) {// 如果正在运行
					CpuAppUsage model = new CpuAppUsage();
					model.packageName = app.packageName;
					model.appName = ProcessUtils.getAppLabel(SpaceApplication.getContext(), app.packageName);

					model.cpuUsage = app.cpuUsage;
					model.baselineUsage = app.baselineUsage;
					model.cpuDetail = app.cpuDetail;
					// overPercent is the excess over the baseline, in percent. Example: cpuUsage
					// 30 and baselineUsage 20 give 100 * 10 / 20 = 50. Usage at or below the
					// baseline, or a value that is not positive, gives 100.
					if (model.cpuUsage > 0 && model.baselineUsage > 0) {
						if (model.cpuUsage > model.baselineUsage) {
							model.overPercent = 100 * (model.cpuUsage - model.baselineUsage) / model.baselineUsage;
						} else {
							model.overPercent = 100;
						}
					} else {
						model.overPercent = 100;
					}
					if (BuildInfo.isDebug())
						NLog.v(TAG, "异常的CPU进程:" + model.packageName + ",CPU使用率:"
								+ model.cpuUsage);
					result.add(model);
				}
			}
			// Clears only the local filtered copy; the manager's list is unaffected.
			sts.clear();
			return true;
		} catch (Exception ex) {

		}
		return false;
	}

	/**
	 * Drops entries last seen more than 2 hours ago, both from the manager (which also lowers its
	 * threshold) and from the list passed in. Entries with keepAlive set or with no lastSeenTime
	 * are kept.
	 */
	private static List<AbnormalCpuApp> filterStaleApps(List<AbnormalCpuApp> apps) {
		if (apps != null && apps.size() > 0) {
			long currTime = System.currentTimeMillis();
			long staleAfterMillis = 2 * 60 * 60 * 1000L;
			// iterate over a copy: removeAbnormalApp may modify the same list
			Iterator<AbnormalCpuApp> iterator = new ArrayList<AbnormalCpuApp>(apps).iterator();
			while (iterator.hasNext()) {
				AbnormalCpuApp app = iterator.next();
				if (!app.keepAlive && app.lastSeenTime > 0) {
					// Example: an app last seen 3 hours ago gives 10800000, which is more than
					// 7200000, so it is removed.
					if (currTime - app.lastSeenTime > staleAfterMillis) {
						AbnormalCpuManager.getInstance().removeAbnormalApp(
								app.packageName);
						apps.remove(app);
					}
				}
			}
		}
		return apps;
	}

	public static void removeAbnormalApp(String pkg) {
		// Null or empty package names are ignored.
		if (!TextUtils.isEmpty(pkg)) {
			AbnormalCpuManager.getInstance().removeAbnormalApp(pkg);
		}
	}

	/**
	 * An unreadable temperature (0) is returned as is. It is also returned as is when the stored
	 * clean time is now or in the future, and when the last clean was 2 hours ago or longer.
	 */
	public static int getCooledTemperature() {
		int cpuTemp = getCpuTemperature();
		if (cpuTemp != 0) {
			long currTime = Calendar.getInstance().getTimeInMillis();
			long sinceClean = currTime - getLastCleanTime();
			if (sinceClean > 0) {
				if (sinceClean > 300000L) {
					// between 5 minutes and 2 hours after a clean, report 38-39 instead of 40 or more
					if (sinceClean < 7200000L && cpuTemp >= 40) {
						// random(1, 3) yields 1 or 2, so the reported value is 38 or 39.
						cpuTemp = random(1, 3) + 37;
					}
				} else {
					// within 5 minutes after a clean, never report more than the last stored temperature
					int lastCpuTemp = getLastCpuTemp();
					if (lastCpuTemp > 0 && cpuTemp > lastCpuTemp)
						cpuTemp = lastCpuTemp;
				}
			}
		}
		return cpuTemp;
	}

	public static int getCpuTemperature() {
		int tempValue = readMaxTemperature();
		// values in this range are millidegrees
		if (1000 < tempValue
				&& tempValue < 100000) {
			// Example: 45000 becomes 45. A reading of 45 is left unchanged, as are values of
			// 100000 and above.
			tempValue = tempValue / 1000;
		}
		return tempValue;
	}

	/**
	 * Parses the first space-separated token of each file and keeps the maximum. The result is 0
	 * when no file can be read or parsed, and negative readings never replace it.
	 */
	private static int readMaxTemperature() {
		int respValue = 0;
		for (int i = 0; i < thermalZonePaths.length; i++) {
			try {
				String temps = readFileContent(thermalZonePaths[i]);
				if (!TextUtils.isEmpty(temps)) {

					String[] values = temps.split(" ");
					if (values.length > 0) {
						int value = Integer.parseInt(values[0]);
						if (BuildInfo.isDebug())
							NLog.v(TAG, "检查cpu温度==" + thermalZonePaths[i] + "==温度:"
									+ temps);
						if (value > respValue) {
							respValue = value;
						}
					}
				}
			} catch (Exception e) {

			}
		}
		return respValue;
	}

	/**
	 * Lines are joined without separators. On a read error the text gathered so far is returned; a
	 * missing file gives an empty string.
	 */
	private static String readFileContent(String path) {
		String readValue = "";
		File file = new File(path);
		if (null == file || !file.exists()) {
			return readValue;
		}
		BufferedReader br = null;
		String value = "";
		try {
			br = new BufferedReader(new FileReader(file));
			while ((value = br.readLine()) != null) {
				readValue += value;
			}
			return readValue;
		} catch (Exception e) {
			// do nothing
		} finally {
			IoUtils.closeQuietly(br);
		}
		return readValue;
	}
}
