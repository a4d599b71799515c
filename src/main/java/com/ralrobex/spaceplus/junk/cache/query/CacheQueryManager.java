/*
 * Resolves cache-junk scan requests for app packages: each request is wrapped with a digest of its
 * package name and handed to a QueryWorker, which queries the CacheQueryStore, runs the local file
 * scanner and returns its items through processResults. Items that carry cloud path rules are
 * expanded against the storage roots given to setPaths, turning each rule into concrete files or
 * directories on disk. Those items go on to a RepairWorker, and the rest are posted to the shared
 * TaskQueue for delivery to the caller's QueryCallback. start must succeed before scan does
 * anything, and setPaths must have been called before any rule expansion can find files. Counts
 * per clean type are reported through two CacheStatsReporter instances, one for the query stage
 * and one for the repair stage.
 */
package com.ralrobex.spaceplus.junk.cache.query;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralrobex.spaceplus.junk.cache.CacheQueryConfig;
import com.ralrobex.spaceplus.junk.cache.CacheStatsReporter;
import com.ralrobex.spaceplus.junk.cache.LanguageSettings;
import com.ralrobex.spaceplus.junk.cache.RuleGroup;
import com.ralrobex.spaceplus.junk.cache.StorageRule;
import com.ralrobex.spaceplus.junk.cache.TaskQueue;
import com.ralrobex.spaceplus.junk.cache.query.store.CacheQueryStore;
import com.ralrobex.spaceplus.junk.config.JunkConfig;
import com.ralrobex.spaceplus.junk.engine.FalseSignList;
import com.ralrobex.spaceplus.junk.engine.MatchContext;
import com.ralrobex.spaceplus.junk.engine.PathScanner;
import com.ralrobex.spaceplus.junk.engine.ScanState;
import com.ralrobex.spaceplus.junk.scanner.CacheFileScanner;
import com.ralrobex.spaceplus.junk.scanner.CacheItemChecker;
import com.ralrobex.spaceplus.util.Decrypter;
import com.ralrobex.spaceplus.util.FileUtils;
import com.ralrobex.spaceplus.util.SplitResult;
import com.ralrobex.spaceplus.util.StringBuilderCache;
import com.ralrobex.spaceplus.util.StringSplitter;
import com.ralrobex.spaceplus.util.digest.DigestUtils;
import com.ralsadex.framework.log.NLog;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import space.junk.cache.ApkInfoProvider;
import space.junk.cache.CachePathItem;
import space.junk.cache.CacheQueryItem;
import space.junk.cache.CacheQueryResult;
import space.junk.cache.CacheQueryService;
import space.junk.cache.CacheScanRequest;
import space.junk.cache.CountCallback;
import space.junk.cache.QueryCallback;
import space.junk.cache.ScanFlags;
import space.junk.cache.SignUtils;
import space.junk.cache.UpdateEvent;
import space.junk.cache.query.data.QueryDigest;
import space.junk.util.ScanRules;
import space.junk.util.codec.ByteCodec;

public class CacheQueryManager implements CacheQueryService {
    private static final String TAG = CacheQueryManager.class.getSimpleName();

    private Context context;
    private CacheQueryConfig config;
    private QueryWorker queryWorker;
    private RepairWorker repairWorker;
    /**
     * Defaults to "en" until setLanguage is called; the store is seeded from LanguageSettings in
     * the constructor instead, so the two can differ until then.
     */
    private String language = "en";
    /**
     * Read once into a local in repairItems; while null, no APK hash list is built, so isEligible
     * rejects every item. stop resets it to null.
     */
    private volatile ApkInfoProvider cacheInfo;
    /**
     * Captured by the first successful start and read by isPending.
     */
    private volatile boolean fullScan;
    MatchContext engine = new MatchContext();
    private boolean started;
    CacheQueryStore cacheStore;
    private CacheStatsReporter statsCollector;
    private CacheStatsReporter statsReporter;
    /**
     * Gates the expansion of path types 3, 4, 7 and 8 in repairItems; read from JunkConfig in
     * start.
     */
    private volatile boolean fileSwitchEnabled;
    /**
     * When true, cloud items whose numeric sign id appears in the FalseSignList from getSettings
     * are skipped during repair.
     */
    private volatile boolean emergencyFalseSign;
    /**
     * Holds one StorageRule per non-empty path from setPaths; while null, expandPathItem and
     * matchFiles return without adding anything.
     */
    private StorageRule[] rules = null;
    private String[] rulePaths = null;
    /**
     * Shared by every rule built in setPaths and cleared in release.
     */
    private RuleGroup ruleGroup = new RuleGroup();

    /**
     * The sequence of query request.
     */
    private AtomicInteger sequence = new AtomicInteger();
    /**
     * Records the type of the first request of the latest scan.
     */
    private volatile int currentQueryId = -1;

    boolean asyncMode = false; // /> 是否开启异步查询.

    TaskQueue taskQueue;
    /**
     * Reusable builder handed to PathFilter.accept, which resets its length before each use.
     */
    StringBuilderCache threadBuilder = new StringBuilderCache();
    /**
     * When null, checkItems returns false; setLanguage forwards the language only when it is set.
     */
    private CacheItemChecker listener;
    private CacheFileScanner fileScanner;

    public CacheQueryManager(Context context, CacheQueryConfig config, boolean asyncMode) {
        this.context = context;
        this.config = config;
        cacheStore = new CacheQueryStore(context, config);
        // The store takes the process-wide language here rather than the language field.
        cacheStore.setLanguage(LanguageSettings.getInstance().getLanguage());
        // Code 5 marks the query stage; statsReporter below uses 7 for the repair stage.
        statsCollector = new CacheStatsReporter(config, 5);
        // The QueryWorker constructor reads asyncMode, so it must be assigned before the worker is
        // built on the next line.
        this.asyncMode = asyncMode;
        queryWorker = new QueryWorker(this, context);
        repairWorker = new RepairWorker(this, context);
        statsReporter = new CacheStatsReporter(config, 7);

        taskQueue = new TaskQueue();
        // The query worker gets the queue now, but the repair worker only gets it in start, so
        // start must run before any repair.
        queryWorker.setTaskQueue(taskQueue);
        fileScanner = CacheFileScanner.getInstance();
    }

    @Override
    public boolean start(boolean fullScan) {
        synchronized (this) {
            if (!started) {
                queryWorker.setTaskQueue(taskQueue);
                repairWorker.setTaskQueue(taskQueue);
                started = true;
                fileSwitchEnabled = JunkConfig.getBoolean("switch", "cache_file_switch", true);
                this.fullScan = fullScan;
                emergencyFalseSign = JunkConfig.getBoolean("switch", "cache_dir_emergency_false_sign", true);
            }
            return started;
        }
    }

    @Override
    public void stop() {
        synchronized (this) {
            if (started) {
                taskQueue.clear();
                repairWorker.stop();
                queryWorker.stop();
                release();
                started = false;
                cacheInfo = null;
            }
        }
    }

    @Override
    public boolean setLanguage(String lang) {
        language = lang;
        cacheStore.setLanguage(lang);
        fileScanner.setLanguage(lang);
        if (listener != null) {
            listener.setLanguage(lang);
        }
        return false;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public boolean scan(Collection<CacheScanRequest> cacheItems, QueryCallback cb, boolean sync, boolean dryrun) {
        boolean ok = false;
        // A single-pass loop where each break acts as an early exit, leaving ok at false.
        for (; ; ) {
            if (!started) {
                break;
            }
            if (cacheItems == null) {
                break;
            }
            if (cb == null) {
                break;
            }
            if (cacheItems.isEmpty()) {
                break;
            }
            // The callback is told the sequence before any work starts, and the same number goes
            // to the worker.
            int sequence = nextSequence();
            cb.onQueryStarted(sequence);
            Collection<CacheQueryItem> queryItems = new ArrayList<CacheQueryItem>(cacheItems.size());
            // One digest instance is reused for every package name in this call.
            MessageDigest mdDecrypted = DigestUtils.newDigest();
            for (CacheScanRequest item : cacheItems) {
                CacheQueryItem queryItem = new CacheQueryItem();
                queryItem.request = item;
                queryItem.language = getLanguage();
                queryItem.result = new CacheQueryResult();
                QueryDigest digestInfo = new QueryDigest();
                // The package-name digest is stored both encoded and as a key in a QueryDigest
                // attached as extra. processResults and repairItems cast extra back to
                // QueryDigest, so every item reaching them must carry one.
                byte[] digest = DigestUtils.digest(mdDecrypted, item.packageName);
                digestInfo.encodedDigest = ByteCodec.encode(digest);
                digestInfo.digestKey = DigestUtils.toKey(digest);
                queryItem.extra = digestInfo;
                queryItems.add(queryItem);
            }
            // Only the first request's type is recorded, even when the collection mixes types.
            currentQueryId = cacheItems.iterator().next().type;
            ok = queryWorker.query(queryItems, cb, sync, dryrun, sequence);
            break;
        }
        return ok;
    }

    @Override
    public void onUpdate(UpdateEvent updateInfo) {
    }

    @Override
    public boolean setPaths(String[] paths) {
        boolean result = false;
        for (; ; ) {
            if ((paths == null) || (paths.length == 0)) {
                break;
            }
            int count = 0;
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    ++count;
                }
            }
            if (count == 0) {
                break;
            }

            // Both arrays are replaced under the same lock used by start, stop and release.
            synchronized (this) {
                rules = new StorageRule[count];
                rulePaths = new String[count];
                int index = 0;
                for (String path : paths) {
                    if (!TextUtils.isEmpty(path)) {
                        StorageRule rule = new StorageRule();
                        rule.setGroup(ruleGroup); // /> associate with the rule group.
                        rule.setRoot(path);
                        rules[index] = rule;
                        // Stores the root as the rule reports it after setRoot, not the raw input.
                        rulePaths[index] = rule.getRoot();
                        ++index;
                    }
                }
            }
            result = true;
            break;
        }
        return result;
    }

    public void release() {
        // Releases every current rule and empties the shared group; the rules array itself stays
        // assigned.
        synchronized (this) {
            if (rules != null) {
                StorageRule[] rules = this.rules;
                for (StorageRule rule : rules) {
                    rule.release();
                }
            }
            ruleGroup.clear();
        }
    }

    @Override
    public int count(long filterId, boolean groupByPackage, CountCallback cb) {
        return taskQueue.count(filterId, groupByPackage, cb);
    }

    public boolean checkRule(String filePath, int isDir) {
        return false;
    }

    private int nextSequence() {
        // Starts at 1 and is shared by client scans and the repair requests issued from
        // processResults, so the two never reuse a number.
        return sequence.incrementAndGet();
    }

    boolean runQuery(int queryId, Collection<CacheQueryItem> queryItems, QueryCallback callback) {
        // The result handler is sized to the number of items in this batch.
        return cacheStore.query(queryItems, queryId, new CloudResultHandler(this, queryItems.size()), callback);
    }

    boolean isCancelled(QueryCallback callback) {
        // A null callback counts as never cancelled.
        return (callback != null) && callback.isCancelled();
    }

    boolean isPending(CacheQueryItem item, QueryCallback sink) {
        // True when the item has status 0, is cached, or needs no cloud lookup and either this is
        // not a full scan or the item is a deep scan. For example, with needCloud false, fullScan
        // true and deepScan false, a non-cached item with nonzero status yields false. The sink is
        // not consulted.
        return item.result.status == 0
                || item.cached
                || !item.needCloud && (!fullScan || item.deepScan);
    }

    boolean runScan(final Collection<CacheQueryItem> queryItems, QueryCallback sink) {
        boolean result = false;
        try {
            // Any exception from the scanner is printed and reported as false.
            result = fileScanner.scan(queryItems, sink);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Splits one batch of query results into items whose cloud rules can be expanded, which go to
     * the repair worker, and the remainder, which is posted to the task queue. Stage counts are
     * reported along the way.
     */
    void processResults(Collection<CacheQueryItem> queryResult, QueryCallback callback, boolean sync, int queryId, int dryrun, int reexamined) {
        LinkedList<CacheQueryItem> unRepairedResult = new LinkedList<CacheQueryItem>();
        for (; ; ) {
            // A null or empty batch posts nothing and reports no counts.
            if ((queryResult == null) || (queryResult.size() == 0)) {
                break;
            }

            LinkedList<CacheQueryItem> pendingResult = new LinkedList<CacheQueryItem>();
            LinkedList<CacheQueryItem> itemsInRules = new LinkedList<CacheQueryItem>();

            int countCNC = 0;
            int countCHC = 0;
            int countAC = 0;
            int countTotal = 0;

            for (CacheQueryItem item : queryResult) {
                if ((item.errorCode == 0)
                        && (item.cleanType == 1)
                        && (item.result != null)
                        && (item.result.status != 0)) {
                    if (pendingResult == null) {
                        pendingResult = new LinkedList<CacheQueryItem>();
                    }
                    pendingResult.add(item);
                }
            }

            for (CacheQueryItem item : queryResult) {
                // An item that failed but is cached or needs no cloud lookup, and still has a
                // nonzero status, is accepted: its error is cleared and it is counted as clean
                // type 3.
                if (item.errorCode != 0
                        && (item.cached || !item.needCloud)
                        && item.result != null
                        && item.result.status != 0) {
                    item.errorCode = 0;
                    item.cleanType = 3;
                }
                QueryDigest digestInfo = (QueryDigest) item.extra;
                // Only items not yet synced are repaired or posted; synced items are just counted
                // below.
                if (!digestInfo.synced) {
                    if ((item.errorCode == 0)
                            && (item.result != null)
                            && (item.result.status != 0)
                            && (item.cleanType != 0)) {
                        if ((item.errorCode == 0) && (item.result.status != 0)) {
                            // repair expands the item's cloud rules into result.pathItems, so an
                            // item is treated as repaired only if that list ends up non-empty.
                            repair(item, callback);
                            if ((item.result.pathItems != null) && (item.result.pathItems.size() > 0)) {
                                itemsInRules.add(item);
                            } else {
                                unRepairedResult.add(item);
                            }
                        }
                    } else {
                        unRepairedResult.add(item);
                    }
                }
                // Counts map clean type 1 to CNC, 2 to CHC and 3 to AC; other types add only to
                // the total.
                if ((item.errorCode == 0) && (item.result.status != 0)) {
                    ++countTotal;
                    switch (item.cleanType) {
                        case 1:
                            ++countCNC;
                            break;

                        case 3:
                            ++countAC;
                            break;
                        case 2:
                            ++countCHC;
                            break;
                    }
                }
            }

            // The argument order is CHC, AC, CNC, total, which differs from the order of the
            // switch cases.
            statsCollector.reportCounts(countCHC, countAC, countCNC, countTotal);

            if (itemsInRules != null) {
                NLog.d(TAG, "onGetQueryResult repairedResult size = %d", itemsInRules.size());
            } else {
                NLog.d(TAG, "onGetQueryResult repairedResult = null");
            }
            if (itemsInRules != null && itemsInRules.size() > 0) {
                LinkedList<CachePathItem> items = new LinkedList<CachePathItem>();
                for (CacheQueryItem cacheItem : itemsInRules) {
                    if ((cacheItem.errorCode == 0)
                            && (cacheItem.result != null)
                            && (cacheItem.result.status != 0)
                            && (cacheItem.result.pathItems != null)) {
                        // Reports how many path items each repaired query item produced, including
                        // any that isValidItem filters out below.
                        statsCollector.reportRepairedCount(cacheItem.result.pathItems.size());
                    }
                    for (CachePathItem repairedItem : cacheItem.result.pathItems) {
                        // Only path items that pass isValidItem are sent for re-query, but
                        // RepairResult keeps the whole query items.
                        if (isValidItem(repairedItem)) {
                            items.add(repairedItem);
                        }
                    }
                }

                RepairResult result = new RepairResult(taskQueue, callback, queryId, itemsInRules, sync);
                boolean matchNow = true;
                boolean isSync = false;
                // The repair request takes its own sequence number instead of reusing queryId,
                // which travels inside RepairResult.
                int sequence = nextSequence();
                repairWorker.query(items, result, matchNow, isSync, sequence);
            }
            if (unRepairedResult.size() > 0) {
                // Unrepaired items are sent synchronously only if the caller asked for sync and
                // nothing went to the repair worker; otherwise they are posted with sync false.
                boolean sendNow = sync && (itemsInRules == null || itemsInRules.size() == 0);
                postTask(taskQueue, callback, unRepairedResult, sendNow, queryId);
            }
            break;
        }
    }

    /**
     * True only when APK hashes exist, the path type is 1 or 2, and the request type is 1, 2 or 4.
     * For example, pathType 2 with request type 4 passes, while request type 3 fails.
     */
    boolean isEligible(CacheQueryItem query, CachePathItem repaired, ArrayList<String> apkHashes) {
        boolean result = true;
        for (; ; ) {
            if (apkHashes == null) {
                result = false;
                break;
            }
            if ((repaired.pathType == 1) || (repaired.pathType == 2)) {
            } else {
                result = false;
                break;
            }
            if ((query.request.type == 2)
                    || (query.request.type == 1)
                    || (query.request.type == 4)) {
            } else {
                result = false;
                break;
            }
            break;
        }
        return result;
    }

    /**
     * Returns whether the item was added to the query's pathItems.
     */
    boolean addIfEligible(CacheQueryItem query, CachePathItem item, ArrayList<String> apkHashes) {
        boolean result = true;
        for (; ; ) {
            if (!isEligible(query, item, apkHashes)) {
                // An ineligible item is added unconditionally and the method returns true.
                query.result.pathItems.add(item);
                break;
            }
            // The binary search relies on apkHashes having been sorted in repairItems, with both
            // sides hashed by DigestUtils.hash.
            if (Collections.binarySearch(apkHashes, DigestUtils.hash(item.path)) >= 0) {
            } else {
                // For a path that matches no APK, ScanRules decides both whether it is added and
                // the return value.
                result = ScanRules.isAllowed(query.request.type, item);
                if (result) {
                    query.result.pathItems.add(item);
                }
                break;
            }
            // A path that matches an APK is kept, marked apkMatched, only for request types 1 and
            // 4; for type 2 it is dropped and false is returned.
            if ((query.request.type == 1) || (query.request.type == 4)) {
                item.apkMatched = true;
                query.result.pathItems.add(item);
                NLog.i(TAG, "add to items");
                break;
            }

            result = false;
            NLog.i(TAG, "not add to items");
            break;
        }
        return result;
    }

    boolean isValidItem(CachePathItem item) {
        // True when the item's query status is 0, its clean type is 0, or its local state is
        // missing, modified or expired.
        return (item.queryStatus == 0)
                || (item.cleanType == 0)
                || item.localState == null
                || item.localState.modified
                || item.localState.expired;
    }

    static void postTask(TaskQueue taskQueue, QueryCallback callback, Collection<CacheQueryItem> queryResult, boolean sync, int queryId) {
        // Results are always queued at priority 3, and the sync flag becomes QueryRunnable's last
        // argument.
        int priority = 3;
        QueryRunnable task = new QueryRunnable(callback, queryId, queryResult, sync);
        taskQueue.post(priority, task);
    }

    boolean saveRepairedItems(Collection<CachePathItem> items, RepairResult result) {
        // Saves through the store; the RepairResult argument is not used.
        return cacheStore.saveResults(items);
    }

    boolean checkItems(Collection<CachePathItem> items, QueryCallback callback) {
        return listener != null ? listener.check(items, callback) : false;
    }

    /**
     * Called with the repair worker's output. Items with query status 3 and clean type 1 are saved
     * to the store, counts go to the repair-stage reporter, and the RepairResult then delivers.
     * For a null or empty list nothing is saved and deliver is never called.
     */
    void processRepairResults(Collection<CachePathItem> repairedItems, RepairResult result, boolean sync, int queryId, int dryrun, int reexamined) {
        if (repairedItems != null && repairedItems.size() != 0) {
            LinkedList<CachePathItem> confirmedItems = new LinkedList<CachePathItem>();
            int countCNC = 0;
            int countAC = 0;
            int countCHC = 0;
            int countTotal = 0;
            for (CachePathItem item : repairedItems) {
                if (item.queryStatus == 3 && item.cleanType == 1) {
                    confirmedItems.add(item);
                }
                if (item.queryStatus != 0) {
                    ++countTotal;
                    switch (item.cleanType) {
                        case 1:
                            ++countCNC;
                            break;
                        case 2:
                            ++countCHC;
                            break;
                        case 3:
                            ++countAC;
                            break;
                    }
                }
            }
            statsReporter.reportCounts(countCHC, countAC, countCNC, countTotal);
            cacheStore.saveResults(confirmedItems);
            result.deliver(queryId, null, sync);
        }
    }

    void repair(CacheQueryItem item, QueryCallback callback) {
        // Client repairs always run with allCCR true, which enables APK hashing and every path
        // type.
        repairItems(item, callback, true);
    }

    /**
     * Turns the cloud items attached to the query's QueryDigest into concrete path items on the
     * query result. Each kept item is dispatched by path type: 1 to single-file matching, 2 to
     * directory expansion, 3 and 7 to grouped file matching, 4 and 8 to grouped expansion, and 5
     * and 6 straight into extraItems. Other types are ignored.
     */
    private void repairItems(CacheQueryItem queryItem, QueryCallback callback, boolean allCCR) {
        // Guarantees pathItems is non-null, so processResults can test its size even when no cloud
        // items exist.
        if (queryItem.result.pathItems == null) {
            queryItem.result.pathItems = new LinkedList<CachePathItem>();
        }

        QueryDigest digestInfo = (QueryDigest) queryItem.extra;

        if ((digestInfo.cloudItems == null)
                || digestInfo.cloudItems.isEmpty()
                ) {
            return;
        }

        FalseSignList settings = getSettings();

        ArrayList<String> apkHashes = null;

        // Takes one snapshot of the volatile provider so a concurrent stop cannot null it halfway
        // through.
        ApkInfoProvider cacheInfo = this.cacheInfo;
        if (allCCR && (cacheInfo != null)) {
            ArrayList<String> apkList = cacheInfo.getApkPaths(queryItem.request.packageName);
            if ((apkList != null) && !apkList.isEmpty()) {
                apkHashes = new ArrayList<String>(apkList.size());
                for (String apkPath : apkList) {
                    String hash = DigestUtils.hash(apkPath);
                    apkHashes.add(hash);
                }
                // Sorted so that addIfEligible can use Collections.binarySearch.
                Collections.sort(apkHashes);
            }
        }

        Collection<CachePathItem> itemList = digestInfo.cloudItems;
        // The cloud list is detached before iterating, so repairing the same item again returns
        // early at the empty check above.
        digestInfo.cloudItems = null;
        for (CachePathItem item : itemList) {
            // An item is skipped if it is null, has no expression, is neither eligible nor allowed
            // by ScanRules, or has its sign id listed under "cc_c" in the config.
            if (item == null
                    || TextUtils.isEmpty(item.pathExpr)
                    || !((isEligible(queryItem, item, apkHashes)) || (ScanRules.isAllowed(queryItem.request.type, item)))
                    || ((config != null) && config.contains("cc_c", item.signId))
                    ) {
                continue;
            }
            // A sign id that is not numeric is printed and falls back to 0.
            int repairerId = 0;
            try {
                repairerId = Integer.valueOf(item.signId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (emergencyFalseSign && (settings != null) && settings.contains(repairerId)) {
                continue;
            }

            switch (item.pathType) {
                case 1:
                    matchFiles(item, callback, queryItem, true, apkHashes);
                    break;

                case 2:
                    if (allCCR) {
                        expandPathItem(item, callback, queryItem, true, apkHashes);
                    }
                    break;

                case 3:
                case 7:
                    if (allCCR && fileSwitchEnabled) {
                        matchFiles(item, callback, queryItem, false, null);
                    }
                    break;
                case 4:
                case 8:
                    if (allCCR && fileSwitchEnabled) {
                        expandPathItem(item, callback, queryItem, false, null);
                    }
                    break;

                case 5:
                case 6:
                    if (allCCR) {
                        if (queryItem.result.extraItems == null) {
                            queryItem.result.extraItems = new LinkedList<CachePathItem>();
                        }
                        queryItem.result.extraItems.add(item);
                    }
                    break;
            }
        }
    }

    private FalseSignList getSettings() {
        return null;
    }

    /**
     * Expands a directory rule of the form "root//regex" under every storage rule. For example,
     * "a/b//cache/.*" resolves "a/b" per rule and collects entries under it matching "cache/.*".
     * In solo mode each match becomes its own path item checked by addIfEligible; otherwise all
     * matches under one root become a single item listing them in files.
     */
    private void expandPathItem(CachePathItem pathItem, QueryCallback callback, CacheQueryItem queryItem, boolean soloFiles, ArrayList<String> apkHashes) {
        if (rules == null) {
            return;
        }

        int fileCount = 0;
        long startTick = System.currentTimeMillis();
        boolean dirSwitchEnabled = true;
        for (; ; ) {
            if (pathItem.pathType != 8) {
                break;
            }
            // Type 8 expressions are decrypted in place first; if decryption fails, the item is
            // skipped.
            dirSwitchEnabled = decodeItem(pathItem);
            break;
        }
        if (dirSwitchEnabled) {
            String filePath = pathItem.pathExpr;
            // Only expressions that split into exactly two parts are expanded, so "x//y//z" yields
            // nothing.
            String[] paths = filePath.split("//");

            ScanState scanState = new ScanState();
            if (paths.length == 2) {
                for (StorageRule rule : rules) {
                    String physicalPath = rule.resolve(paths[0]);
                    if (TextUtils.isEmpty(physicalPath)) {
                        continue;
                    }

                    // A rule that cannot resolve the root, or whose physical directory does not
                    // exist, is skipped.
                    physicalPath = rule.toPhysicalPath(physicalPath);
                    File physicalFile = new File(physicalPath);
                    if (!physicalFile.exists()) {
                        continue;
                    }

                    ArrayList<File> fileInfos = null;

                    boolean ccr2 = false;
                    // The recursive walker with PathFilter is used only when the item's scan flags
                    // request it and the API level is at least 11; otherwise PathScanner does the
                    // matching.
                    if (ScanFlags.useFileWalker(pathItem.scanFlags) && (Build.VERSION.SDK_INT >= 11)) {
                        fileInfos = findMatchingFiles(physicalFile, paths[1], callback, soloFiles, scanState);
                        ccr2 = true;
                    }

                    if (!ccr2) {
                        fileInfos = findFiles(physicalFile, paths[1], callback, soloFiles, scanState);
                    }

                    if ((fileInfos == null) || (fileInfos.size() == 0)) {
                        continue;
                    }

                    // The flag is set on the cloud item itself, which shows it matched under at
                    // least one rule.
                    pathItem.matched = true;
                    if (soloFiles) {
                        for (File fileInfo : fileInfos) {
                            CachePathItem item = (CachePathItem) pathItem.clone();
                            item.path = fileInfo.getPath();
                            // Items with a test sign are matched but never added to the result.
                            if (!SignUtils.isTestSign(pathItem.testFlag)) {
                                addIfEligible(queryItem, item, apkHashes);
                            }
                        }
                    } else {
                        // In grouped mode, one clone per root holds the directory as path and
                        // every match in files, and it is added without the APK check.
                        ArrayList<String> singles = new ArrayList<String>(fileInfos.size());
                        for (File single : fileInfos) {
                            singles.add(single.getPath());
                            ++fileCount;
                        }
                        if (!singles.isEmpty()) {
                            CachePathItem item = (CachePathItem) pathItem.clone();
                            item.path = physicalPath;
                            item.files = new String[singles.size()];
                            item.files = singles.toArray(item.files);
                            if (!SignUtils.isTestSign(pathItem.testFlag)) {
                                queryItem.result.pathItems.add(item);
                            }
                        }
                    }
                }
            }
            int elapsed = (int) (System.currentTimeMillis() - startTick);
        }
    }

    /**
     * Resolves a file rule under each storage rule and adds a clone for every existing file that
     * is found. In solo mode the clone's path is the file, checked by addIfEligible; otherwise the
     * path is the parent directory and the file is listed in files.
     */
    private void matchFiles(CachePathItem fileItem, QueryCallback callback, CacheQueryItem queryItem, boolean soloFiles, ArrayList<String> apkHashes) {
        if (rules == null) {
            return;
        }

        boolean dirSwitchEnabled = true;
        for (; ; ) {
            if (fileItem.pathType != 7) {
                break;
            }
            // Type 7 expressions are decrypted in place first; if that fails, the item is skipped.
            dirSwitchEnabled = decodeItem(fileItem);
            break;
        }
        if (dirSwitchEnabled) {
            // A one-element array serves as an out parameter that resolveFile fills with whether
            // the match was found in SD storage; it is reused across rules.
            boolean[] foundInSD = new boolean[1];
            for (StorageRule rule : rules) {
                String userFile = rule.resolveFile(fileItem.pathExpr, soloFiles, foundInSD);
                if (TextUtils.isEmpty(userFile)) {
                    continue;
                }

                String physicalFile = rule.toPhysicalPath(userFile);
                if (TextUtils.isEmpty(physicalFile)) {
                    continue;
                }

                File physicalFile2 = new File(physicalFile);
                if (!physicalFile2.exists()) {
                    continue;
                }

                boolean inSD = foundInSD[0];
                // A match is used only if where it was found agrees with the mode: solo mode needs
                // an SD match, and grouped mode needs the opposite.
                if (soloFiles != inSD) {
                    continue;
                }

                fileItem.matched = true;
                CachePathItem item = (CachePathItem) fileItem.clone();
                String logicalPath = physicalFile2.getPath();
                if (soloFiles) {
                    item.path = logicalPath;
                } else {
                    item.path = physicalFile2.getParent();
                    item.files = new String[1];
                    item.files[0] = logicalPath;
                }

                boolean isTestNow = SignUtils.isTestSign(item.testFlag);
                if (isTestNow) {
                    NLog.d(TAG, "---is test sign---");
                } else {
                    if (soloFiles) {
                        addIfEligible(queryItem, item, apkHashes);
                    } else {
                        queryItem.result.pathItems.add(item);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the encrypted path expression of a type 7 or 8 item into plain text.
     */
    private static boolean decodeItem(CachePathItem fileItem) {
        boolean decoded = false;
        for (; ; ) {
            // Returns false and leaves pathExpr untouched for a null item, an empty expression, or
            // any type other than 7 or 8.
            if ((fileItem == null) || TextUtils.isEmpty(fileItem.pathExpr)) {
                break;
            }
            if ((fileItem.pathType != 7) && (fileItem.pathType != 8)) {
                break;
            }
            // The expression is split into plain parts, a head list and a tail list; the tail is
            // filled by splitRemainder.
            SplitResult splitResult = StringSplitter.splitFields(fileItem.pathExpr, fileItem.pathType);
            StringSplitter.splitRemainder(splitResult);
            List<String> prefixList = splitResult.head;
            List<String> pathList = splitResult.tail;
            StringBuilder resultBuilder = new StringBuilder();
            String[] transformedList = splitResult.parts;
            int index = 0;
            // Non-empty plain parts are joined with '+', so ["a", "", "b"] becomes "a+b".
            for (String str : transformedList) {
                if (TextUtils.isEmpty(str)) {
                    continue;
                }

                if (index > 0) {
                    resultBuilder.append('+');
                }
                resultBuilder.append(str);
                ++index;
            }
            StringBuilder ccrBuilder = new StringBuilder();

            Decrypter desrypter = null;
            // The first head entry is a separator mark; the remaining entries are concatenated,
            // decoded by ByteCodec and decrypted.
            if ((prefixList != null) && (prefixList.size() > 0)) {
                if (desrypter == null) {
                    desrypter = new Decrypter("YOUR_16_BYTE_KEY".getBytes());
                }

                index = 0;
                for (String prefix : prefixList) {
                    if (index == 0) {
                        ++index;
                        continue;
                    } else {
                        ++index;
                        if (!TextUtils.isEmpty(prefix)) {
                            ccrBuilder.append(prefix);
                        }
                    }
                }
                String ccrContent = ccrBuilder.toString();
                byte[] origin = ByteCodec.decode(ccrContent);
                byte[] content = desrypter.decrypt(origin);
                // A failed decryption breaks out before pathExpr is assigned, so the item keeps
                // its encrypted form and false is returned.
                if (content == null) {
                    break;
                }

                try {
                    String commaMark = prefixList.get(0);
                    // A "," mark with no tail list becomes "//", which gives the "root//regex"
                    // shape that expandPathItem splits on. For example, "a+b" becomes "a+b//"
                    // followed by the decrypted text.
                    if (commaMark.equalsIgnoreCase(",")) {
                        boolean halfOpenIntervalPrefix = (pathList == null) || (pathList.size() <= 0);
                        if (halfOpenIntervalPrefix) {
                            commaMark = "//";
                        }
                    }
                    String decodedContent = new String(content, "utf-8");
                    commaMark += decodedContent;
                    resultBuilder.append(commaMark);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // The builder is emptied so the tail segment starts fresh.
                ccrBuilder.delete(0, ccrBuilder.length());
            }

            // Like the head, the tail's first entry is skipped and the rest is decrypted, then
            // appended after a "//" separator.
            if ((pathList != null) && (pathList.size() > 0)) {
                index = 0;
                for (String path : pathList) {
                    if (index == 0) {
                        ++index;
                        continue;
                    } else {
                        ++index;
                        if (!TextUtils.isEmpty(path)) {
                            ccrBuilder.append(path);
                        }
                    }
                }

                String ccrContent = ccrBuilder.toString();
                byte[] origin = ByteCodec.decode(ccrContent);
                byte[] content = desrypter.decrypt(origin);
                if (content == null) {
                    break;
                }

                try {
                    String decodedContent = "//" + new String(content, "utf-8");
                    resultBuilder.append(decodedContent);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                ccrBuilder.delete(0, ccrBuilder.length());
            }

            // pathExpr is overwritten only when every present segment has decrypted.
            fileItem.pathExpr = resultBuilder.toString();
            decoded = true;
            break;
        }
        return decoded;
    }

    private ArrayList<File> findMatchingFiles(File parent, String restrictRegex, QueryCallback callback, boolean soloFiles, ScanState scanState) {
        // Matching is done on paths relative to the parent, so the root is given a trailing
        // separator before PathFilter strips it.
        String cutPath = FileUtils.withTrailingSeparator(parent.getPath());
        Pattern pattern = Pattern.compile(restrictRegex);
        PathFilter filter = new PathFilter(this, cutPath, pattern);
        ArrayList<String> dirList = new ArrayList<String>();
        ArrayList<String> fileList = new ArrayList<String>();
        // Solo mode collects only files and grouped mode only directories; the other list is
        // passed as null.
        FileUtils.listRecursively((soloFiles) ? null : dirList, (soloFiles) ? fileList : null, cutPath, filter);
        ArrayList<File> fileInfos = new ArrayList<File>();
        ArrayList<String> list = (soloFiles) ? fileList : dirList;
        for (String curFile : list) {
            File file = new File(curFile);
            fileInfos.add(file);
        }
        return fileInfos;
    }

    private ArrayList<File> findFiles(File parent, String restrictRegex, QueryCallback callback, boolean soloFiles, ScanState scanState) {
        // Delegates to PathScanner with the shared MatchContext engine.
        return PathScanner.scan(parent, restrictRegex, callback, soloFiles, scanState, engine);
    }
}
