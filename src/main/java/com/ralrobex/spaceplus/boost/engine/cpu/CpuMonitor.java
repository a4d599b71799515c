package com.ralrobex.spaceplus.boost.engine.cpu;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.engine.data.AbnormalCpuApp;
import com.ralsadex.framework.log.NLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Samples the CPU time of every running app once a minute on the "cpu-monitor" thread. An app
 * whose share of all CPU time since the last sample is above AbnormalCpuManager's threshold is
 * reported to the listener; three reports in a row mark it flagged.
 */
class CpuMonitor {
    static final String TAG = CpuMonitor.class.getSimpleName();
    static final long SAMPLE_INTERVAL = 60 * 1000L;
    static final int FLAG_HITS = 3;

    private volatile AbnormalCpuListener listener;
    private Handler handler;
    private long lastTotal;
    private final Map<String, Long> lastAppJiffies = new HashMap<String, Long>();
    private final Map<String, Integer> hits = new HashMap<String, Integer>();

    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            try {
                sample();
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }
            handler.postDelayed(this, SAMPLE_INTERVAL);
        }
    };

    void start() {
        HandlerThread thread = new HandlerThread("cpu-monitor");
        thread.start();
        handler = new Handler(thread.getLooper());
        // the first sample only records the starting times
        handler.post(sampleTask);
    }

    void setListener(AbnormalCpuListener listener) {
        this.listener = listener;
    }

    private void sample() {
        Context context = SpaceApplication.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        long total = ProcStat.readTotalJiffies();
        long totalDelta = total - lastTotal;
        boolean firstSample = lastTotal == 0;
        lastTotal = total;
        if (processes == null || total <= 0) {
            return;
        }

        Map<String, Long> appJiffies = new HashMap<String, Long>();
        Map<String, StringBuilder> details = new HashMap<String, StringBuilder>();
        Map<String, Integer> importance = new HashMap<String, Integer>();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pkgList == null || info.pkgList.length == 0) {
                continue;
            }
            String pkg = info.pkgList[0];
            if (TextUtils.equals(pkg, context.getPackageName())) {
                continue;
            }
            long jiffies = ProcStat.readProcessJiffies(info.pid);
            Long sum = appJiffies.get(pkg);
            appJiffies.put(pkg, (sum != null ? sum : 0) + jiffies);
            StringBuilder detail = details.get(pkg);
            if (detail == null) {
                detail = new StringBuilder();
                details.put(pkg, detail);
            }
            detail.append(info.processName).append('=').append(jiffies).append(';');
            Integer known = importance.get(pkg);
            if (known == null || info.importance < known) {
                importance.put(pkg, info.importance);
            }
        }

        float threshold = AbnormalCpuManager.getInstance().threshold;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> entry : appJiffies.entrySet()) {
            String pkg = entry.getKey();
            Long last = lastAppJiffies.get(pkg);
            if (firstSample || last == null || totalDelta <= 0) {
                continue;
            }
            float share = (entry.getValue() - last) / (float) totalDelta;
            if (share <= threshold) {
                hits.remove(pkg);
                continue;
            }
            Integer count = hits.get(pkg);
            count = count != null ? count + 1 : 1;
            hits.put(pkg, count);

            AbnormalCpuApp app = new AbnormalCpuApp();
            app.packageName = pkg;
            app.cpuUsage = (int) (share * 100);
            app.baselineUsage = Math.max(1, (int) (threshold * 100));
            app.cpuDetail = details.get(pkg).toString();
            Integer level = importance.get(pkg);
            app.stateInfo = "importance=" + level;
            app.sampleInfo = "time=" + now + ";interval=" + SAMPLE_INTERVAL;
            app.keepAlive = level != null && level <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE;
            app.flagged = count >= FLAG_HITS;
            NLog.d(TAG, "abnormal cpu %s %d%%", pkg, app.cpuUsage);
            AbnormalCpuListener l = listener;
            if (l != null) {
                l.recordAbnormalApp(app);
            }
        }
        lastAppJiffies.clear();
        lastAppJiffies.putAll(appJiffies);
    }
}
