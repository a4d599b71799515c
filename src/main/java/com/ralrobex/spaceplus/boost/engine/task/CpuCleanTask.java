package com.ralrobex.spaceplus.boost.engine.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.TextUtils;

import com.ralrobex.spaceplus.boost.BoostPreferences;
import com.ralrobex.spaceplus.boost.engine.callback.CpuCleanRequest;
import com.ralrobex.spaceplus.boost.engine.cpu.AbnormalCpuManager;
import com.ralrobex.spaceplus.boost.engine.cpu.ProcStat;
import com.ralrobex.spaceplus.boost.engine.data.AbnormalCpuApp;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.data.ResultCacheManager;
import com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider;
import com.ralrobex.spaceplus.boost.engine.settings.CpuSettings;
import com.ralrobex.spaceplus.boost.onekey.BoostFilterUtil;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The process scan: lists the running apps (ActivityManager), measures the memory their
 * processes hold, labels them (PackageManager) and applies each app's boost policy. Runs on its
 * own thread and reports to a CpuCleanRequest.
 */
public class CpuCleanTask {
    static final String TAG = CpuCleanTask.class.getSimpleName();
    /** The scan type every event carries. */
    public static final int TYPE_PROCESS = 1;
    /** Apps holding more than this are flagged as memory hungry. */
    static final long LARGE_MEMORY = 200L * 1024 * 1024;
    /** Interval between the two CPU samples. */
    static final long CPU_SAMPLE_TIME = 500L;

    private final Context context;
    private final CpuCleanParams params;

    public CpuCleanTask(Context context, CpuCleanParams params) {
        this.context = context.getApplicationContext();
        this.params = params != null ? params : new CpuCleanParams();
    }

    public void start(final CpuCleanRequest listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                scan(listener);
            }
        }, "process-scan");
        thread.start();
    }

    void scan(CpuCleanRequest listener) {
        if (listener != null) {
            listener.onScanStart(TYPE_PROCESS);
        }
        List<ProcessModel> models = new ArrayList<ProcessModel>();
        try {
            models = collect(getSettings());
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
        int shown = 0;
        for (ProcessModel model : models) {
            if (!model.hidden) {
                shown++;
            }
            if (listener != null) {
                listener.onScanProgress(TYPE_PROCESS, model);
            }
        }
        ProcessResultProvider provider = new ProcessResultProvider(models);
        if (params.requestType == 0) {
            ResultCacheManager.getInstance().putResult(TYPE_PROCESS, provider);
            BoostPreferences.getInstance().setLastScanTime(System.currentTimeMillis());
            BoostPreferences.getInstance().setRunningAppCount(shown);
        }
        NLog.d(TAG, "process scan found %d apps", models.size());
        if (listener != null) {
            listener.onScanResult(TYPE_PROCESS, provider);
            listener.onScanFinish(TYPE_PROCESS, provider);
        }
    }

    private CpuSettings getSettings() {
        Object settings = (params.flags & 1) != 0 ? params.params.get(1) : null;
        return settings instanceof CpuSettings ? (CpuSettings) settings : new CpuSettings();
    }

    private List<ProcessModel> collect(CpuSettings settings) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        Map<String, ProcessModel> byPackage = new LinkedHashMap<String, ProcessModel>();
        Map<String, Integer> importance = new LinkedHashMap<String, Integer>();

        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                String pkg = info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0] : packageOf(info.processName);
                if (TextUtils.isEmpty(pkg)) {
                    continue;
                }
                ProcessModel model = byPackage.get(pkg);
                if (model == null) {
                    model = new ProcessModel(pkg);
                    model.setProcessName(info.processName);
                    byPackage.put(pkg, model);
                }
                model.addPid(info.pid);
                Integer known = importance.get(pkg);
                if (known == null || info.importance < known) {
                    importance.put(pkg, info.importance);
                }
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    model.setHasService(true);
                }
            }
        }
        try {
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(200);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo service : services) {
                    if (service.service == null) {
                        continue;
                    }
                    ProcessModel model = byPackage.get(service.service.getPackageName());
                    if (model != null) {
                        model.setHasService(true);
                        if (service.pid > 0) {
                            model.addPid(service.pid);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // services are only a hint for the status line
        }

        List<AbnormalCpuApp> abnormalApps;
        List<AbnormalCpuApp> reported = AbnormalCpuManager.getInstance().getAbnormalApps();
        // the CPU monitor adds to this list under its lock
        synchronized (reported) {
            abnormalApps = new ArrayList<AbnormalCpuApp>(reported);
        }
        List<ProcessModel> result = new ArrayList<ProcessModel>();
        for (ProcessModel model : byPackage.values()) {
            String pkg = model.getPackageName();
            ApplicationInfo appInfo;
            try {
                appInfo = pm.getApplicationInfo(pkg, 0);
            } catch (Exception e) {
                // a process without an installed package (a native daemon): nothing to stop
                continue;
            }
            model.setAppName(String.valueOf(pm.getApplicationLabel(appInfo)));
            model.type = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? ProcessModel.TYPE_SYSTEM : ProcessModel.TYPE_USER;
            model.setStatus(toStatus(importance.get(pkg)));

            int policy = ProcessManager.getInstance().getProcessType(pkg);
            model.setCategory(policy);
            model.whiteListed = policy == ProcessManager.POLICY_WHITELIST;
            model.forceShow = model.whiteListed;
            model.hidden = policy == ProcessManager.POLICY_KEEP;
            model.alwaysFilter = model.hidden;
            boolean checked = settings.cleanEnabled ? BoostFilterUtil.isCleanable(policy) : BoostFilterUtil.isCheckedByDefault(policy);
            // an app the user is looking at or listening to is only stopped on request
            if (!settings.cleanEnabled && (model.getStatus() == ProcessModel.STATUS_VISIBLE
                    || model.getStatus() == ProcessModel.STATUS_PERCEPTIBLE)) {
                checked = false;
            }
            model.setChecked(checked);

            int index = abnormalApps.indexOf(abnormalKey(pkg));
            if (index >= 0) {
                model.setAbnormal(true);
                model.forceClean = true;
                model.setCpuUsage(abnormalApps.get(index).cpuUsage);
            }
            if (params.requestType == 1 && !model.whiteListed) {
                continue;
            }
            result.add(model);
        }

        measureMemory(am, result);
        if (settings.scanEnabled) {
            measureCpu(result);
        }
        for (ProcessModel model : result) {
            if (model.getMemorySize() > LARGE_MEMORY) {
                model.setAbnormalFlag(model.getAbnormalFlag() | ProcessModel.ABNORMAL_MEMORY);
            }
        }
        Collections.sort(result, new Comparator<ProcessModel>() {
            @Override
            public int compare(ProcessModel a, ProcessModel b) {
                long diff = b.getMemorySize() - a.getMemorySize();
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
        return result;
    }

    /**
     * Adds up the PSS of each app's processes. Where the system gives no memory info, the
     * resident size from /proc/<pid>/statm is used.
     */
    private void measureMemory(ActivityManager am, List<ProcessModel> models) {
        for (ProcessModel model : models) {
            List<Integer> pids = model.getPids();
            int[] pidArray = new int[pids.size()];
            for (int i = 0; i < pidArray.length; i++) {
                pidArray[i] = pids.get(i);
            }
            long bytes = 0;
            try {
                Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(pidArray);
                if (infos != null) {
                    for (Debug.MemoryInfo info : infos) {
                        if (info != null) {
                            bytes += info.getTotalPss() * 1024L;
                        }
                    }
                }
            } catch (Exception e) {
                bytes = 0;
            }
            if (bytes <= 0) {
                for (int pid : pidArray) {
                    bytes += ProcStat.readResidentBytes(pid);
                }
            }
            model.addMemory(bytes);
        }
    }

    /**
     * CPU use of each app over CPU_SAMPLE_TIME, in percent of all cores.
     */
    private void measureCpu(List<ProcessModel> models) {
        long totalBefore = ProcStat.readTotalJiffies();
        long[] before = new long[models.size()];
        for (int i = 0; i < before.length; i++) {
            before[i] = ProcStat.readAppJiffies(models.get(i).getPids());
        }
        try {
            Thread.sleep(CPU_SAMPLE_TIME);
        } catch (InterruptedException e) {
            return;
        }
        long totalAfter = ProcStat.readTotalJiffies();
        long total = totalAfter - totalBefore;
        if (total <= 0) {
            return;
        }
        for (int i = 0; i < before.length; i++) {
            ProcessModel model = models.get(i);
            long used = ProcStat.readAppJiffies(model.getPids()) - before[i];
            if (used > 0 && model.getCpuUsage() == 0) {
                model.setCpuUsage((int) (used * 100 / total));
            }
        }
    }

    private static int toStatus(Integer importance) {
        if (importance == null) {
            return 0;
        }
        if (importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            return ProcessModel.STATUS_VISIBLE;
        }
        if (importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE) {
            return ProcessModel.STATUS_PERCEPTIBLE;
        }
        if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING) {
            return ProcessModel.STATUS_RECENT;
        }
        if (importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
            return ProcessModel.STATUS_CACHED;
        }
        return 0;
    }

    private static AbnormalCpuApp abnormalKey(String packageName) {
        AbnormalCpuApp key = new AbnormalCpuApp();
        key.packageName = packageName;
        return key;
    }

    /** "com.example:remote" belongs to com.example. */
    private static String packageOf(String processName) {
        if (processName == null) {
            return null;
        }
        int colon = processName.indexOf(':');
        return colon > 0 ? processName.substring(0, colon) : processName;
    }
}
