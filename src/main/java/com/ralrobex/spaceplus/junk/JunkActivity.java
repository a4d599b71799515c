/*
 * Runs the junk scan-and-clean screen. A presenter built over the shared groupTitles list reports
 * scan progress, found sizes and the final result back through the callback methods, and the
 * grouped list then lets the user check items; every check change updates selectedSize and
 * selectedCount, which drive the big size readout and the clean button. Cleaning plays a flame
 * animation under a closing circular reveal while the presenter cleans, and the screen ends in a
 * completion view with recommendation rows. cleanStage starts at 0, becomes 1 once results are
 * listed and 2 once cleaning reports, and the back, close and stop paths choose their report ids
 * from it. Scroll callbacks shrink the size readout into the header, moving the text views between
 * the positions that measureLayouts computes.
 */
package com.ralrobex.spaceplus.junk;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils;
import com.ralrobex.spaceplus.base.utils.analytics.bean.CleanEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.state.BoostStateManager;
import com.ralrobex.spaceplus.boost.onekey.BoostAppLauncher;
import com.ralrobex.spaceplus.boost.onekey.DeviceMemoryUtil;
import com.ralrobex.spaceplus.boost.view.BoostViewManager;
import com.ralrobex.spaceplus.junk.adapter.CheckChangeListener;
import com.ralrobex.spaceplus.junk.adapter.JunkActionListener;
import com.ralrobex.spaceplus.junk.adapter.JunkItemHolder;
import com.ralrobex.spaceplus.junk.adapter.JunkListController;
import com.ralrobex.spaceplus.junk.adapter.SelectionListener;
import com.ralrobex.spaceplus.junk.clean.CleanRecorder;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanController;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanPresenter;
import com.ralrobex.spaceplus.junk.presenter.JunkScanCallback;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.GroupTitleBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.view.AutoTextView;
import com.ralrobex.spaceplus.junk.view.CleanAnimaFlameView;
import com.ralrobex.spaceplus.junk.view.CleanCompletionView;
import com.ralrobex.spaceplus.junk.view.ObservableScrollViewCallbacks;
import com.ralrobex.spaceplus.junk.view.ScanViewNew;
import com.ralrobex.spaceplus.junk.view.ScrollState;
import com.ralrobex.spaceplus.junk.view.ScrollUtils;
import com.ralrobex.spaceplus.junk.view.StickyObservableExpandListView;
import com.ralrobex.spaceplus.junk.view.reveal.RevealFrameLayout;
import com.ralrobex.spaceplus.junk.view.reveal.ViewAnimationUtils;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.main.notification.NotifyParamConfig;
import com.ralrobex.spaceplus.main.notification.NotificationSender;
import com.ralrobex.spaceplus.main.notification.config.JunkLongUnusedConfig;
import com.ralrobex.spaceplus.main.view.AnimatorUtils;
import com.ralrobex.spaceplus.main.view.ColorStopLoader;
import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.main.view.GradientLinearProgress;
import com.ralrobex.spaceplus.main.view.GradientTextView;
import com.ralrobex.spaceplus.main.view.fab.FloatingActionButton;
import com.ralrobex.spaceplus.setting.rate.RatePrefs;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralrobex.spaceplus.util.ProcessUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.ScreenUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.TimeRecorder;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.permission.helper.PermissionHelper;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import solid.ren.skinlibrary.h.b;

public class JunkActivity extends BaseActivity implements Animator.AnimatorListener,CheckChangeListener,JunkActionListener, SelectionListener, JunkScanCallback, ObservableScrollViewCallbacks,StickyObservableExpandListView.OnHeaderUpdateListener, com.transitionseverywhere.Transition.TransitionListener,b{
    /**
     * Static, so it is shared by every instance; getPageId fills in its default when it is still
     * null.
     */
    public static String reportPageId;

    public static String reportCategoryId;

    /**
     * Static flag shared across instances. onScanStarted clears it, and getTimePageId and
     * onStopHook read it to choose between the two timing page ids.
     */
    static boolean fromCompletion = false;
    private static final String logTag = JunkActivity.class.getSimpleName();

    /**
     * Shows a byte count in the header. SizeFormatter.formatParts splits it into a number in
     * sizeParts[0] and a unit in sizeParts[1]. The first branch draws flat text in percentColor
     * and recolours the top background and scan view from ColorStopLoader. The other branch paints
     * both texts with the gradientColors gradient. A negative size changes nothing on screen and
     * is only logged.
     */
    public void showJunkSize(long size){
        if (size >= 0) {
            SizeFormatter.formatParts(size,sizeParts);
            if (solid.ren.skinlibrary.e.b.e().c()) {
                sizeValueText.restoreShader();
                sizeUnitText.setTextColor(percentColor);
                sizeValueText.setTextColor(percentColor);
                String unit = sizeParts[1];
                // Units shorter than two characters get a leading space so the unit text keeps
                // roughly the same width; for example "B" becomes " B".
                if (unit.toCharArray().length < 2) {
                    unit = " " + unit;
                }
                sizeUnitText.setText(unit);
                sizeValueText.setText(sizeParts[0]);
                int colorId = ColorStopLoader.getColor(size, true, "1");
                topBackground.setBackgroundColor(colorId);
                scanView.changeBgColor(colorId);
            } else {
                GradientTextView.applyGradient(sizeValueText,size,sizeParts[0],gradientColors);
                GradientTextView.applyGradient(sizeUnitText,size,sizeParts[1], gradientColors);
            }
        } else {
            NLog.e(logTag,  "错误的垃圾值， setJunkSize 垃圾的size小于零,%d", size);
        }
    }

    @ViewId(R.id.dm)
    View topBackground;
    @ViewId(R.id.eg)
    LinearLayout headerLayout;
    @ViewId(R.id.ep)
    RelativeLayout listLayout;
    @ViewId(R.id.ej)
    RevealFrameLayout revealLayout;
    /**
     * Read in initViews and used by showJunkSize in the flat-colour branch; updateTheme refreshes
     * this field.
     */
    int percentColor;
    /**
     * Only read in onDestroy, where it is detached from this listener and from junkList if it is
     * set.
     */
    com.transitionseverywhere.TransitionSet transitionManager;
    JunkCleanController junkPresenter;
    CleanAnimaFlameView flameView;
    Animator revealAnimator;
    /**
     * Created in initGroups as a CopyOnWriteArrayList and handed to both the presenter and the
     * list adapter, so all three work on the same group objects. Its iterators are snapshots,
     * which lets removeEmptyGroups remove groups while iterating.
     */
    List<JunkGroupTitle> groupTitles;
    private JunkGroupTitle currentGroup;
    private FrameLayout operationContainer;
    private View headerSpacer;
    /**
     * Height given to the list header spacer by setHeaderOffset: the scroll content height minus
     * the R.dimen.k dimension.
     */
    private int scrollHeaderOffset;
    /*
    *
    * 记录HeaderSpacer是否已通过OnGlobalLayoutListener设置高度
    * */
    private boolean headerSized;
    private int fadingEdgeLength;
    GroupHeaderHolder pinnedHeaderHolder;
    /**
     * These three detail fields are set by onGroupCleaned before it opens the system app-detail
     * screen. onResume checks the flag and calls refreshAfterDetail when the user comes back.
     */
    boolean pendingDetailReturn;
    int detailPosition;
    JunkChildItem detailItem;
    View detailView;
    /**
     * pendingProcess, pendingGroupIndex and pendingChild are set by onProcessCleaned. onResume
     * removes the child from the list only after the process shows as stopped or not running;
     * until then they stay set and are checked again on the next resume.
     */
    private ProcessModel pendingProcess;
    private int pendingGroupIndex;
    private JunkChildItem pendingChild;
    /**
     * Gate for the single page event in onTopTrans; topEventSent keeps it from being reported more
     * than once.
     */
    boolean topReported;
    private boolean topEventSent;
    JunkListController junkAdapter;
    private String titlePrefix;
    /**
     * Total junk found by the scan. onScanFinished sets it, onChildCheckChanged lowers it, and
     * onTransitionEnd shows the list only when it is above zero.
     */
    long totalJunk;

    private long firstCategorySize;
    private long secondCategorySize;
    private long thirdCategorySize;
    /**
     * Bytes currently checked for cleaning. The check callbacks adjust it step by step, and
     * onFoundSizeChanged and onValueAnimEnd set it outright.
     */
    long selectedSize;

    /**
     * Filled lazily in setupFlameView; buildOperationLayout later builds one row for each entry.
     */
    ArrayList<RecommendDisplayBean> recommendations;
    private long selectedMemory;

    CleanCompletionView completionView;
    private com.transitionseverywhere.TransitionSet operationTransition;
    private View noticeView;
    private TextView noticeTitle;
    TextView noticeSubtitle;
    /**
     * Static two-entry colour array passed to GradientTextView.applyGradient in the gradient
     * branch of showJunkSize.
     */
    private static int[] gradientColors = new int[2];
    @ViewId(R.id.dr)
    GradientTextView sizeValueText;
    @ViewId(R.id.h2)
    GradientTextView titleText;
    @ViewId(R.id.dt)
    TextView subUnitText;

    @ViewId(R.id.ds)
    GradientTextView sizeUnitText;
    @ViewId(R.id.h6)
    AutoTextView statusText;
    @ViewId(R.id.h1)
    ScanViewNew scanView;
    @ViewId(R.id.es)
    FloatingActionButton cleanButton;
    @ViewId(R.id.eq)
    StickyObservableExpandListView junkList;
    @ViewId(R.id.eo)
    GradientLinearProgress progressBar;
    @ViewId(R.id.el)
    LinearLayout scrollContent;
    @ViewId(R.id.ek)
    RelativeLayout rootLayout;
    @ViewId(R.id.en)
    TextView scanStatusText;
    @ViewId(R.id.em)
    LinearLayout scanLayout;
    /**
     * Set to 40dp in initViews and used in onScrollChanged as the cap for the header drop, less
     * the list's fading edge length.
     */
    private int maxHeaderDrop = 0;
    /**
     * Header offset derived from the last scroll position; the list reads it back through
     * computeExtraHeadOffsetsY.
     */
    private int extraHeadOffset = 0;
    /**
     * Set by cancelClean. After that, onCleanProgress returns early and resetJunkSize stops
     * clearing the readout.
     */
    private boolean cleanCancelled = false;

    /**
     * Set true by onScanFinished and false by onScanStarted. onScanFinished ignores repeated calls
     * while it is true, and scroll and pinned-header updates do nothing until it is set.
     */
    boolean scanFinished = false;

    /**
     * Only the first uncheck of the activity's life shows the toast and its event;
     * showSelectionLimitToast clears the flag.
     */
    private boolean toastPending = true;

    /**
     * Reused output buffer for SizeFormatter.formatParts: index 0 holds the number text and index
     * 1 the unit.
     */
    String[] sizeParts = new String[2];
    boolean animationBlockedFlag = false;


    static final String[] junkCategoryNames = {"App cache", "App Residual", "AD Junk", "Obsolete apks", "System cache", "Memory Cache"};
    /**
     * Number of checked entries. For groups of type 0 the nested JunkChild entries are counted;
     * other groups count their items.
     */
    int selectedCount = 0;
    private boolean headerReady = false;
    /**
     * 0 until the result list is shown, 1 after onTransitionEnd lists the results, and 2 once
     * onCleanProgress has run. It selects the page ids used in onBackPressed, closeTopFragment and
     * onStopHook.
     */
    private int cleanStage = 0;
    /**
     * Created with no Looper argument while the activity is built on the main thread, so posted
     * runnables run on the UI thread.
     */
    Handler uiHandler = new Handler();
    /**
     * Posted at the end of the reveal animator and removed in onDestroy, so it cannot run after
     * the activity is destroyed.
     */
    Runnable afterAnimationTask =new JunkTransitionRunnable(this);
    long startTime4 = 0L;

    BTN_STATE buttonState = BTN_STATE.SCANING;
    /**
     * Volatile because it may be read off the UI thread. stopScan sets it so that scrolling stops
     * animating the header, and onTransitionEnd clears it again.
     */
    private volatile boolean scanStopped = false;
    /**
     * The first scroll event after the spacer has been sized is ignored, so the header texts do
     * not jump while the list settles.
     */
    boolean skipFirstScroll  = true;
    int minScrollOffset = scrollHeaderOffset - 100;

    /**
     * Start values only. measureLayouts replaces these three points with positions measured from
     * the laid-out header texts, and onScrollChanged moves the texts toward them.
     */
    private Point sizeStartPoint = new Point(ScreenUtil.dpToPx(28, SpaceApplication.getAppContext()), 0);
    private Point unitStartPoint = new Point(160, 30);
    private Point subUnitStartPoint = new Point(230, 30);
    private RectF sizeBounds = new RectF();
    private RectF titleBounds = new RectF();
    private RectF unitBounds = new RectF();
    private Point unitOrigin = new Point();
    private Point subUnitOrigin = new Point();
    /**
     * Index of the group shown in the pinned header; -1 means no group is pinned. hideHeaderView
     * resets it.
     */
    int pinnedGroupIndex = -1;
    /**
     * Attached to the retry view of the pinned header in bindGroupHeader when the bound group has
     * showRetry set.
     */
    View.OnClickListener headerClickListener = new JunkRetryClickListener(this);

    /**
     * Expands every group in the list except those of type 5, without animation, following
     * groupTitles order.
     */
    final void expandGroups() {
        for (int i = 0; i < groupTitles.size(); i++) {
            if (groupTitles.get(i).type != 5) {
                junkList.expandGroup(i, false);
            }
        }
    }

    @Override
    public void onGroupUpdated(String path) {
        // Shows the path currently being scanned after the prefix string loaded in onCreate.
        scanStatusText.setText(titlePrefix + path);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The order matters. initGroups must run before initViews, because initViews builds the
        // adapter over groupTitles. The clean button stays hidden until onTransitionEnd shows it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        cleanButton.setVisibility(View.GONE);
        titlePrefix = ResourceUtil.getString(R.string.j1);
        initGroups();
        // Asks for external storage read permission on the root layout before the views are wired.
        permissionHelper = new PermissionHelper(this, rootLayout,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionHelper.check(true);
        initViews();
        NLog.e(logTag, "onCreate");
        a(this);
        PageEvent trackEvent = new PageEvent(getPageId(), "2001", "","1");
        DataReportManager2.getInstance().report(trackEvent);
        setActionBarTitle(R.string.mr);
    }



    /**
     * Low-memory devices turn off the scan view's bubbles. The scan animation then starts, the
     * recommendation list is refreshed, and last the presenter begins the actual scan.
     */
    final void startScanning(){
        if (DeviceMemoryUtil.isLowMemoryDevice()) {
            scanView.setShowPop(false);
            NLog.e(logTag,  "<=512M手机，不显示泡泡");
        }
        scanView.startScan();
        RecommendManager.getInstance().refresh();
        junkPresenter.startScan();
    }

    @Override
    public void onScanStarted() {
        scrollContent.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.VISIBLE);
        junkList.setShouldDrawHead(false);
        TimeRecorder.start("ScanEngine");
        scanFinished = false;
        fromCompletion = false;
        buttonState = BTN_STATE.SCANING;
    }

    @Override
    public void onInCacheTime(){
        showCompletion(true);
    }

    /**
     * Any exception from showCompletion is swallowed here, so a scan with no junk does not crash
     * the screen.
     */
    @Override
    public void onNoJunk() {
        try {
            showCompletion(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCleanStarted() {
        TimeRecorder.start("cleanStart");
        CleanRecorder.reset();
        topBackground.setBackgroundColor(solid.ren.skinlibrary.g.d.a(R.color.sk_layout_top_color));
        cleanButton.setClickable(false);
        cleanButton.setEnabled(false);
        junkList.setDisableScroll(true);
        junkList.setDivider(null);
        junkList.setChildDivider(null);
        junkList.setVerticalFadingEdgeEnabled(false);
        startCleanAnimation();

    }

    /**
     * Stores the checked processes before the presenter starts cleaning, then records the clean
     * time and clears pending junk notifications. RatePrefs gets the total, the memory part and
     * the remainder; for example 500 MB selected with 120 MB of memory stores 380 MB as the size
     * excluding memory.
     */
    final void reportCleanResults(){
        BoostStateManager.setCleanedProcesses(junkAdapter.getCheckedProcesses());
        junkPresenter.startClean();
        JunkLongUnusedConfig.getInstance().setLastCleanTime(System.currentTimeMillis());
        NotifyParamConfig.getInstance().setLastJunkCleanTime(System.currentTimeMillis());
        NotificationSender.getInstance().cancelJunkNotifications();
        RatePrefs.setCleanedSize(SizeFormatter.formatSize(SizeFormatter.roundSize(selectedSize)));
        long selectedMemoryLocal =  junkAdapter.getSelectedMemorySize();
        RatePrefs.setMmSize(selectedMemoryLocal);
        RatePrefs.setSizeExcludeMm((selectedSize - selectedMemoryLocal));
    }


    /**
     * Returns true at once when at most 100 bytes are left unchecked, for example 100,000,050
     * found and 100,000,000 selected. Otherwise any unchecked group other than type 5 returns
     * false. A type 5 group counts as checked when it is checked or shows retry, and if none
     * exists the result is true.
     */
    public boolean isAllChecked() {
        boolean isAllChecked = false;

        if (totalJunk - selectedSize <= 100L) {
            return true;
        }

        boolean hasCleanGroup = false;
        boolean memoryCleanAllChecked = false;
        for (int i = 0; i < groupTitles.size(); i++) {
            JunkGroupTitle group = groupTitles.get(i);
            if (group.type == 5) {
                hasCleanGroup = true;
                memoryCleanAllChecked = group.showRetry || group.isChecked;
            } else {
                if (!group.isChecked) {
                    return isAllChecked;
                }
            }
        }

        if (!hasCleanGroup || memoryCleanAllChecked) {
            isAllChecked = true;
        }

        return isAllChecked;
    }

    /**
     * Must run only once: ViewStub.inflate replaces the stub in the hierarchy, so a second
     * findViewById for it returns null. The flame view gets the children of every group, then
     * either a fixed view count when all groups are collapsed or the icon views of the rows
     * currently on screen.
     */
    private void startCleanAnimation() {
        int count = junkList.getExpandableListAdapter().getGroupCount();
        ViewStub viewStub = (ViewStub) findViewById(R.id.ev);
        View view = viewStub.inflate();
        flameView = (CleanAnimaFlameView) view.findViewById(R.id.mw);
        flameView.addSupportChangeThemeDynamic(this);

        flameView.setComplishCallback(new JunkFlameAnimEndCallback(this));
        flameView.clearJunkChildTypeQueue();
        boolean allCollapsed = true;
        for (int i = 0; i < count; i++) {
            JunkGroupTitle group = (JunkGroupTitle) junkList.getExpandableListAdapter().getGroup(i);
            flameView.setJunkChildTypeList(group.getChildren());
            allCollapsed = allCollapsed && !junkList.isGroupExpanded(i);
        }
        if (allCollapsed) {
            flameView.setViewList(6);
        } else {
            int first = junkList.getFirstVisiblePosition();
            int last = junkList.getLastVisiblePosition();
            List<ImageView> imageViewList = new ArrayList<ImageView>();
            // Visible rows are children 0 to last minus first. Only rows tagged with a
            // JunkItemHolder add an icon; header rows and spacers are skipped.
            for (int i = 0; i <= last - first; i++) {
                View itemView = junkList.getChildAt(i);
                if (itemView != null) {
                    Object tag = junkList.getChildAt(i).getTag();
                    if (tag instanceof JunkItemHolder) {
                        JunkItemHolder holder = (JunkItemHolder) tag;
                        ImageView img = holder.getIconView();
                        imageViewList.add(img);
                    }
                }
            }

            if (imageViewList.size() > 0) {
                flameView.setViewList(imageViewList);
            }
        }

        setupFlameView(flameView);
        flameView.startCleanAnimation(1000);
        revealLayout.setShouldReveal(true);
        // The flame animation and the reveal share the same 1000 ms duration, so they run
        // together.
        startRevealAnimation(1000, flameView);
    }

    /**
     * Loads the recommendations if they are still null. It then splits selectedSize into the
     * memory part, from checked children of type 5 groups, and the storage remainder, and gives
     * the formatted value and unit of each, plus the total, to the flame view.
     */
    private void setupFlameView(CleanAnimaFlameView onClickListener) {
        if (recommendations == null) {
            recommendations = RecommendManager.getInstance().getDisplayBeans("10002");
        }

        for (JunkGroupTitle group : groupTitles) {
            if (group.type == 5) {
                List<JunkChildItem> children = group.getChildren();
                for (JunkChildItem childItem : children) {
                    if (childItem.isChildChecked) {
                        selectedMemory += childItem.size;
                    }
                }
            }
        }
        String[] sizeParts = new String[2];
        SizeFormatter.formatParts(selectedMemory, sizeParts);
        onClickListener.setRamValue(sizeParts[0]);
        onClickListener.setRamUnit(sizeParts[1]);

        // Storage part is the selection minus memory; for example 300 MB selected with 80 MB of
        // memory shows 220 MB.
        long memoryInStorage = selectedSize - selectedMemory;
        String[] storageStrings = new String[2];
        SizeFormatter.formatParts(memoryInStorage, storageStrings);
        onClickListener.setRomValue(storageStrings[0]);
        onClickListener.setRomUnit(storageStrings[1]);

        SizeFormatter.formatParts(selectedSize, this.sizeParts);
        onClickListener.setmCleanedValue(this.sizeParts[0]);
        onClickListener.setmCleanedUnit(this.sizeParts[1]);

        onClickListener.setmCommands(recommendations);
        onClickListener.setmCleanCallback(new JunkAnimatorEndListener(this));
    }

    /**
     * Builds a circle that shrinks from the half-diagonal of the root layout down to 0 around its
     * centre. For a 1080x1920 layout the radius starts at hypot(540, 960), about 1101 px. The
     * listener gets the flame view so it can act on it when the reveal finishes.
     */
    private void startRevealAnimation(int duration, final CleanAnimaFlameView flameView) {
        int cx = (rootLayout.getMeasuredWidth()) / 2;
        int cy = (rootLayout.getMeasuredHeight()) / 2;
        float diagonalRadius = (float) Math.hypot((rootLayout.getMeasuredWidth()) / 2, (rootLayout.getMeasuredHeight()) / 2);
        revealAnimator =
                ViewAnimationUtils.createCircularReveal(rootLayout, cx, cy, diagonalRadius, 0);
        revealAnimator.setInterpolator(new LinearInterpolator());
        revealAnimator.addListener(new JunkRevealAnimatorListener(this,flameView));
        revealAnimator.setDuration(duration);
        revealAnimator.start();
    }

    @Override
    public void onCleanProgress(long clearedBytes,String flameScene) {
        // Returns early once the user has left through cancelClean, so a late result does not
        // report or change the stage.
        if (cleanCancelled) {
            return;
        }
        if (flameView != null) {
            flameView.cleanEnd();
        }
        NLog.d(logTag, "clean end");
        RatePrefs.incrementFirstTrigger();
        // Elapsed time since onCleanStarted started the "cleanStart" timer; it is sent in the
        // clean event.
        long startTime = TimeRecorder.getElapsed("cleanStart");

        cleanStage = 2;

        PageTimeEvent trackEvent = new PageTimeEvent(getPageId(), getTimePageId(), String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(trackEvent);
        // Reset after the page-time event, so the next timing measures only the post-clean page.
        resetStartTime();

        CleanEvent cleanEvent = new CleanEvent(getCategoryId(), "6",
                DataReportManager.getInstance().getEntrance(), AnalyticsUtils.formatValue(startTime),
                SizeFormatter.formatSize(selectedSize), AnalyticsUtils.formatValue(thirdCategorySize),
                SizeFormatter.formatSize(secondCategorySize),
                flameScene, SizeFormatter.formatSize(firstCategorySize));
        DataReportManager2.getInstance().report(cleanEvent);
    }

    @Override
    public void onScanStateChanged(int pStage) {
        progressBar.setPercent(pStage);
    }

    @Override
    public void onGroupSizeChanged(int pProgress,long pSize){
        if(junkAdapter != null){
            junkAdapter.updateGroupProgress(pProgress,pSize);
        }
    }


    /**
     * Creates groups of types 0 to 4 every time; type 5 is added only when the local scan-boost
     * switch is on. The presenter is built over the same list object and registers this activity
     * as its callback.
     */
    public void initGroups() {
        groupTitles = new CopyOnWriteArrayList<JunkGroupTitle>();

        List<GroupTitleBean> list = new ArrayList<GroupTitleBean>();
        list.add(new GroupTitleBean(ResourceUtil.getString(R.string.h9), R.drawable.di, 0));
        list.add(new GroupTitleBean(ResourceUtil.getString(R.string.hw), R.drawable.hk, 1));
        list.add(new GroupTitleBean(ResourceUtil.getString(R.string.gn), R.drawable.sk_main_item_junk, 2));
        list.add(new GroupTitleBean(ResourceUtil.getString(R.string.jb), R.drawable.hl, 3));
        list.add(new GroupTitleBean(ResourceUtil.getString(R.string.i0), R.drawable.ha, 4));
        boolean isShownEssentialTip = NotifySettings.getInstance().isScanBoostSwitchLocal();
        if (isShownEssentialTip) {
            list.add(new GroupTitleBean(ResourceUtil.getString(R.string.hv), R.drawable.h3, 5));
        }
        for (GroupTitleBean tempGroupTitleBean : list) {
            currentGroup = new JunkGroupTitle();
            currentGroup.iconResId = tempGroupTitleBean.getIconResId();
            currentGroup.title = tempGroupTitleBean.getTitle();
            currentGroup.description = "";
            currentGroup.type = tempGroupTitleBean.getType();

            groupTitles.add(currentGroup);
        }

        junkPresenter = new JunkCleanPresenter(groupTitles);
        junkPresenter.setCallback(this);

    }

    /**
     * Declares the single themed colour key that updateTheme later reads back from its map.
     */
    @Override
    public List<solid.ren.skinlibrary.h.a> getChangeableItem() {
        List<solid.ren.skinlibrary.h.a> list = new ArrayList<solid.ren.skinlibrary.h.a>();
        list.add(new solid.ren.skinlibrary.h.a("percent_color", R.color.sk_percent_value_color));
        return list;
    }

    /**
     * The map must contain "percent_color", because the cast unboxes it to int. The value is
     * stored for showJunkSize and applied to both size texts.
     */
    @Override
    public void updateTheme(Map<String, Object> data) {
        percentColor = (int) data.get("percent_color");
        sizeValueText.restoreShader();
        sizeUnitText.setTextColor((int) data.get("percent_color"));
        sizeValueText.setTextColor((int) data.get("percent_color"));
    }

    /**
     * Sets the flag before stopping the view, so scroll callbacks stop moving the header right
     * away.
     */
    final void stopScan(){
        scanStopped = true;
        scanView.stopScan();
    }


    /**
     * Resets the readout to zero only while cleaning has not been cancelled.
     */
    final void resetJunkSize(){
        if (!cleanCancelled) {
            clearJunkSize();
        }
    }


    private void clearJunkSize() {
        showJunkSize(0);
    }

    /**
     * Hides the list and scan layouts and inflates the completion stub. As in startCleanAnimation,
     * the stub can be inflated only once. The first animation plays with no listener; the second
     * one's listener receives the inflated view.
     */
    private void showCompletion(final boolean reportToServer){
        listLayout.setVisibility(View.INVISIBLE);
        scanLayout.setVisibility(View.GONE);
        ViewStub viewStub = (ViewStub) findViewById(R.id.et);
        final View view = viewStub.inflate();
        view.setVisibility(View.VISIBLE);
        completionView = (CleanCompletionView) view.findViewById(R.id.gz);

        completionView.setOnClickListener(new JunkFinishClickListener(this));
        completionView.startAnim(null, 200);
        completionView.startAnim(new JunkRecommendAnimatorListener(this,view));

    }

    /**
     * Captures the window locations of the notice views and the completion view before the
     * animations start, and the 800 ms update listener works from these fixed points. The vertical
     * offset is half of 150dp minus 60dp, which is 45dp.
     */
    private void setupCompletionViews(View view) {
        FloatingActionButton exitButton = (FloatingActionButton) view.findViewById(R.id.om);
        noticeView = view.findViewById(R.id.ni);
        noticeTitle = (TextView) view.findViewById(R.id.oj);
        noticeSubtitle = (TextView) view.findViewById(R.id.ok);
        operationContainer = (FrameLayout) view.findViewById(R.id.nm);
        exitButton.setOnClickListener(new JunkExitClickListener(this));
        int dpToPx = DimenUtils.dpToPx(this, 150.0F) - DimenUtils.dpToPx(this, 60.0F);
        dpToPx /= 2;
        int[] point = new int[2];
        noticeView.getLocationInWindow(point);
        int[] completionViewPoint = new int[2];
        completionView.getLocationInWindow(completionViewPoint);

        int[] point_2 = new int[2];
        noticeTitle.getLocationInWindow(point_2);
        int[] point_3 = new int[2];
        noticeSubtitle.getLocationInWindow(point_3);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new CompletionMoveListener(this,point,completionViewPoint,dpToPx,point_2,point_3));
        valueAnimator.start();

        com.transitionseverywhere.TransitionSet set = new com.transitionseverywhere.TransitionSet();
        com.transitionseverywhere.Fade fade = new com.transitionseverywhere.Fade();
        set.addTransition(fade);
        RelativeLayout viewGroup = buildOperationLayout(view);

        operationTransition = new com.transitionseverywhere.TransitionSet();
        com.transitionseverywhere.Transition autoTransition = new com.transitionseverywhere.Slide();
        autoTransition.getTargets().clear();
        autoTransition.addTarget(viewGroup);

        // beginDelayedTransition must be called before addView, so the added operation layout
        // slides in and fades in over 800 ms instead of appearing at once.
        operationTransition.addTransition(autoTransition).addTransition(set).setDuration(800);
        com.transitionseverywhere.TransitionManager.beginDelayedTransition(operationContainer, operationTransition);
        operationContainer.addView(viewGroup);
    }

    /**
     * Iterates recommendations, so they must be non-null when this runs. Each entry becomes an
     * inflated row with its name, icon and a click listener, and the rows are stacked vertically
     * at the bottom of a full-size RelativeLayout.
     */
    RelativeLayout buildOperationLayout(View view) {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(frameLayoutParams);

        LinearLayout bottomView = new LinearLayout(this);
        bottomView.setBackgroundColor(solid.ren.skinlibrary.g.d.a(R.color.sk_bottom_operation_item_bg));
        a(relativeLayout, "background", R.color.sk_junk_clean_operation_layout_bg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        bottomView.setLayoutParams(params);
        bottomView.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < recommendations.size(); i++) {
            RecommendDisplayBean bean = recommendations.get(i);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dj, null);
            TextView textView = (TextView) linearLayout.findViewById(R.id.pa);
            textView.setText(bean.name);
            linearLayout.setOnClickListener(new RecommendClickListener(this,bean));
            ImageView iconImage = (ImageView) linearLayout.findViewById(R.id.p_);
            iconImage.setImageResource(bean.icon);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearLayoutParams);
            bottomView.addView(linearLayout);
        }
        relativeLayout.addView(bottomView);

        return relativeLayout;
    }

    @Override
    public void onTransitionStart(com.transitionseverywhere.Transition transition) {
    }

    /**
     * Runs when the scan-to-results transition ends. With junk found, the list is pinned under the
     * header and the button switches to CLEAN. With no junk or no groups, the completion view is
     * shown instead.
     */
    @Override
    public void onTransitionEnd(com.transitionseverywhere.Transition transition) {
        cleanStage = 1;
        resetStartTime();
        if (totalJunk > 0 && !groupTitles.isEmpty()) {
            RelativeLayout.LayoutParams headerParam = (RelativeLayout.LayoutParams) listLayout.getLayoutParams();
            // A subject of 0 clears the RelativeLayout BELOW rule, so the list is no longer laid
            // out under the scan content.
            headerParam.addRule(RelativeLayout.BELOW, 0);
            setHeaderOffset(scrollContent.getHeight());
            junkList.setShouldDrawHead(true);
            pinnedHeaderHolder.rootView.setVisibility(View.VISIBLE);
            buttonState = BTN_STATE.CLEAN;
            junkList.setEnabled(true);
            cleanButton.setVisibility(View.VISIBLE);
            cleanButton.setClickable(true);
            cleanButton.setIconDrawable(ResourceUtil.getDrawable(R.drawable.g4));
            // The count is recomputed from the items, because scan-time callbacks may not have
            // kept selectedCount exact. With no selection, passing -1 makes updateCleanButton
            // disable the button.
            selectedCount = countSelectedItems();
            if (selectedCount == 0) {
                updateCleanButton(-1);
            }
            headerReady = true;
            scanStopped = false;

            statusText = (AutoTextView) findViewById(R.id.h6);
            statusText.setVisibility(View.VISIBLE);
            // On the first entry after launch, a different message is shown first, and
            // ProgressTextUpdater runs after 3 seconds; otherwise the total junk text is shown
            // straight away.
            if(CloudControlPrefs.getInstance().isEnterApp()){
                CloudControlPrefs.getInstance().setEnterApp(false);
                statusText.setText(ResourceUtil.getString(R.string.ht));
                uiHandler.postDelayed(new ProgressTextUpdater(this),3000);
            }else {
                statusText.setText(ResourceUtil.getString(R.string.ms) + SizeFormatter
                        .formatText(totalJunk));
            }
            uiHandler.postDelayed(new ProgressFinishRunnable(this),3000);

        } else {
            if (fromCompletion) {
                ((JunkCleanPresenter) junkPresenter).markScanTime();
            }
            showCompletion(true);
        }

    }

    @Override
    public void onTransitionCancel(com.transitionseverywhere.Transition transition) {

    }

    @Override
    public void onTransitionPause(com.transitionseverywhere.Transition transition) {

    }

    @Override
    public void onTransitionResume(com.transitionseverywhere.Transition transition) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Runs when an animator that uses this activity as its listener ends. The list is disabled,
     * its groups are refreshed and it scrolls to the top before afterAnimationTask is posted, so
     * the task sees the rebuilt list.
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        junkList.setEnabled(false);
        if (junkAdapter != null) {
            junkAdapter.refreshGroups();
            junkAdapter.notifyDataSetChanged();
        }
        junkList.smoothScrollToPosition(0);
        uiHandler.post(afterAnimationTask);

    }

    /**
     * Works only after layout, because it reads view bounds. The size text's target is 15dp from
     * the left. The unit target sits right of the title width plus 10dp, and its top is 90 percent
     * of the title height minus the sub-unit height; for example a 60 px title and 20 px sub-unit
     * give 34 px.
     */
    final void measureLayouts() {
        measureView(unitBounds, sizeUnitText);
        measureView(sizeBounds, sizeValueText);
        measureView(titleBounds, titleText);

        unitOrigin.x = sizeUnitText.getLeft();
        unitOrigin.y = sizeUnitText.getTop();

        subUnitOrigin.x = subUnitText.getLeft();
        subUnitOrigin.y = subUnitText.getTop();

        int gap = ScreenUtil.dpToPx(15,SpaceApplication.getAppContext());
        int unitleft = ScreenUtil.dpToPx(10,SpaceApplication.getAppContext());
        int subUnitleft  = ScreenUtil.dpToPx(10,SpaceApplication.getAppContext());

        int unitTop  = (int)(titleBounds.height() * 0.9 -subUnitText.getHeight());
        // Ratio of sub-unit height to unit height. It scales the unit width, so the sub-unit
        // target lands just past where the shrunken unit ends.
        float subUnitHightScale = (float) subUnitText.getHeight() / sizeUnitText.getHeight();
         sizeStartPoint = new Point(gap, 0);
         unitStartPoint = new Point((int)(gap + titleBounds.width()) + unitleft, unitTop);
         subUnitStartPoint = new Point((int) (gap + subUnitHightScale * unitBounds.width() + titleBounds.width()) + subUnitleft + unitleft, unitTop);
    }
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Wires the button and the adapter callbacks, sets the progress bar range to 0..100 and gives
     * the size text a minimum box measured from "0.00", so the readout does not change size while
     * digits change. Finishing the setup waits for the scroll content's first global layout.
     */
    public void initViews() {
        cleanButton.setOnClickListener(new JunkButtonClickListener(this));
        junkAdapter = new JunkListController(this, groupTitles);
        junkAdapter.setCheckChangeListener(this);
        junkAdapter.setSelectionListener(this);
        junkAdapter.setActionListener(this);
        maxHeaderDrop = DimenUtils.dpToPx(this, 40.0F);
        progressBar.setMax(100);

        scanView.setCallback(this);
        TextPaint paint = new TextPaint();
        paint.setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.am));
        Rect bounds = new Rect();
        String measureText = "0.00";
        paint.getTextBounds(measureText, 0, measureText.length(), bounds);
        sizeValueText.setMinWidth(bounds.width());
        sizeValueText.setMinHeight(bounds.height());
        revealLayout.setShouldReveal(false);
        percentColor = solid.ren.skinlibrary.g.d.a(R.color.sk_percent_value_color);
        // 调整滚动区域和背景图大小
       ScrollUtils.addOnGlobalLayoutListener(scrollContent, new JunkStartupRunnable(this));
        headerLayout.setOnClickListener(new JunkAdvancedClickListener(this));
    }


    /**
     * Disables the list while groups without children are removed. Removing through the list
     * itself during iteration is allowed because CopyOnWriteArrayList iterators work on a
     * snapshot.
     */
    final void removeEmptyGroups(){
        junkList.setEnabled(false);
        Iterator<JunkGroupTitle> iterator = groupTitles.iterator();
        while(iterator.hasNext()){
            JunkGroupTitle group = iterator.next();
            if (!group.hasChild()){
                groupTitles.remove(group);
            }
        }
    }

    /**
     * Counts checked JunkChild entries inside type 0 groups and checked items in the other groups.
     * Any exception while walking the lists makes the result 0.
     */
    private int countSelectedItems() {
        int count = 0;
        try {
            for (JunkGroupTitle group : groupTitles) {
                if (group.type == 0) {
                    for (JunkChildItem item : group.getChildren()) {
                        for(JunkChild junkChild : item.getChildren()) {
                            if (junkChild.isChildChecked) {
                                count++;
                            }
                        }
                    }
                } else {
                    for (JunkChildItem item : group.getChildren()) {
                        if (item.isChildChecked) {
                            count++;
                        }
                    }
                }
            }
        } catch (Exception ignoredException) {
            count = 0;
        }

        return count;
    }

    final void setupList(){
        // The spacer is added before setAdapter, because older ListView versions reject
        // addHeaderView after an adapter is set.
        addHeaderSpacer();
        junkList.setAdapter(junkAdapter);
        junkList.setOnGroupClickListener(new JunkGroupClickListener(this));
        junkList.setOnHeaderUpdateListener(this);
        junkList.setScrollViewCallbacks(this);
        fadingEdgeLength = junkList.getVerticalFadingEdgeLength();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Records the first scan start time only while the shared value is still 0.
        if(0 == SystemCacheManager.scanStartTime){
            SystemCacheManager.scanStartTime = SystemClock.uptimeMillis();
        }
        if (headerReady) {
            // Posted to the spacer, so the header height is recalculated after the resumed layout
            // pass.
            headerSpacer.post(new JunkHeightRunnable(this));
        }
        if (pendingDetailReturn) {
            refreshAfterDetail();
        }
        if (pendingProcess != null) {
            int tasksLocal = ProcessUtils.getAppState(context, pendingProcess.getPackageName());
            // The child is removed only when the process is reported stopped or no longer running.
            // Otherwise the pending fields stay, and the check repeats on the next resume.
            if (tasksLocal == ProcessUtils.STATE_STOPPED || !ProcessUtils.isRunning(context, pendingProcess.getPackageName())) {
                if (junkAdapter != null) {
                    junkAdapter.removeChild(pendingGroupIndex, pendingChild);
                }
                pendingProcess = null;
                pendingChild = null;
            }
        }

    }

    /**
     * 设置HeaderSpacer高度
     *
     * @param height header高度
     */
    void setHeaderOffset(int height){
        // Spacer height is the given height minus R.dimen.k. For example, 600 px of scroll content
        // with a 56 px dimension gives 544 px. The list also gets a top margin of R.dimen.r.
        int newHeight = height - ResourceUtil.getDimensionPixelSize(R.dimen.k);
        scrollHeaderOffset = newHeight;
        RelativeLayout.LayoutParams headerParam = (RelativeLayout.LayoutParams) listLayout.getLayoutParams();
        int scrollOffset = ResourceUtil.getDimensionPixelSize(R.dimen.r);
        headerParam.topMargin = scrollOffset;
        listLayout.setLayoutParams(headerParam);

        // If the spacer does not exist yet, only the offset and margin are stored, and headerSized
        // stays false, which keeps onScrollChanged from animating.
        if (headerSpacer != null) {
            headerSpacer.getLayoutParams().height = newHeight;
            headerSpacer.requestLayout();
            headerSized = true;
        }
    }

    /**
     * 添加HeaderSpacer到ListView中
     */
    private void addHeaderSpacer(){
        // Zero height, disabled and not clickable, so it only takes space until setHeaderOffset
        // sizes it.
        headerSpacer = new View(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
        headerSpacer.setLayoutParams(lp);
        headerSpacer.setEnabled(false);
        headerSpacer.setClickable(false);
        junkList.addHeaderView(headerSpacer);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (BuildInfo.isDebug()) {
            NLog.i(logTag, "scrollY" + scrollY + "firstScroll" + firstScroll + "dragging" + dragging);
        }

        // Nothing moves before the scan finishes, while animation is blocked, or after the scan
        // was stopped.
        if (!scanFinished || animationBlockedFlag || scanStopped) {
            return;
        }

        // Remaining visible part of the scroll content, never negative. With 300 px content, a
        // scroll of 100 gives 200 and a scroll of 500 gives 0.
        int adjustedY = -Math.min(scrollY, scrollContent.getHeight()) + scrollContent.getHeight();
        extraHeadOffset = adjustedY;
        int headerTop = Math.min(scrollY / 4, maxHeaderDrop - fadingEdgeLength);

        if (!headerSized) {
            return;
        }

        if (skipFirstScroll) {
            skipFirstScroll = false;
            return;
        }
        // Moves and scales the size texts from their origins toward the collapsed header positions
        float animatePercent = scrollY / (float) (headerSpacer.getHeight());
        float percentToPx = clamp(animatePercent, 0, 1);
        float mix = percentToPx;

        Point sizeEndPoint = new Point();
        float sizeEndPointScaleX;
        float sizeEndPointScaleY;
        Point titleEndPoint;
        Point unitEndPoint;

        sizeEndPoint.x = (int) ((sizeStartPoint.x - sizeValueText.getLeft()) * mix);
        sizeEndPoint.y = (int) ((sizeStartPoint.y - sizeValueText.getTop()) * mix);
        sizeEndPointScaleX = 1 + (titleBounds.width() / sizeBounds.width() - 1) * mix;
        sizeEndPointScaleY = 1 + (titleBounds.height() / sizeBounds.height() - 1) * mix;
        titleEndPoint = new Point((int) ((unitStartPoint.x - unitOrigin.x) * mix), (int) ((unitStartPoint.y - unitOrigin.y) * mix));
        unitEndPoint = new Point((int) ((subUnitStartPoint.x - subUnitOrigin.x) * mix), (int) ((subUnitStartPoint.y - subUnitOrigin.y) * mix));
        sizeValueText.setTranslationX(sizeEndPoint.x);
        sizeValueText.setTranslationY(sizeEndPoint.y);
        // Pivots are set to the top-left corner, so scaling keeps each text anchored at its
        // translated origin.
        sizeValueText.setPivotX(0);
        sizeValueText.setPivotY(0);
        sizeValueText.setScaleX(sizeEndPointScaleX);
        sizeValueText.setScaleY(sizeEndPointScaleY);
        sizeUnitText.setTranslationX(titleEndPoint.x);
        sizeUnitText.setTranslationY(titleEndPoint.y);
        sizeUnitText.setPivotX(0);
        sizeUnitText.setPivotY(0);
        float hightScale = 1- (1- subUnitText.getHeight()/unitBounds.height())*mix;
        sizeUnitText.setScaleX(hightScale);
        sizeUnitText.setScaleY(hightScale);
        subUnitText.setTranslationX(unitEndPoint.x);
        subUnitText.setTranslationY(unitEndPoint.y);
        // Status text is fully opaque until mix reaches 0.24 and fully transparent from 0.32. For
        // example, mix 0.28 gives 4 minus 3.5, which is alpha 0.5.
        float eAlpha = 4 - 2.5f * mix * 5;
        eAlpha = clamp(eAlpha, 0, 1);
        statusText.setAlpha(eAlpha);
        if (BuildInfo.isDebug()) {
            NLog.i(logTag, eAlpha + " eAlpha");
        }
    }

    private RectF measureView(RectF rect,View view){
        rect.set(view.getLeft(),view.getTop(),view.getRight(),view.getBottom());
        return rect;
    }
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public int computeExtraHeadOffsetsY() {
        return extraHeadOffset;
    }

    /**
     * pinnedHeaderHolder must be set before the list asks for this height.
     */
    @Override
    public int getHeaderHeight() {
        return pinnedHeaderHolder.rootView.getHeight();
    }

    /**
     * Moves the pinned header, and sends the page event once after topReported has been set.
     */
    @Override
    public void onTopTrans(int top) {
        pinnedHeaderHolder.rootView.setTranslationY(top);
        if (topReported && !topEventSent) {
            PageEvent trackEvent = new PageEvent(getPageId(),
                    getTimePageId(), "3","2");
            DataReportManager2.getInstance().report(trackEvent);
            topEventSent = true;
        }
    }

    /**
     * Reports the exit event for the current cleanStage and sets the page id that MainActivity
     * reads. Stage 0 also sends a clean event with type "4" and empty values.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (cleanStage == 0) {
            PageEvent trackEvent = new PageEvent(getPageId(), "2001", "1","2");
            DataReportManager2.getInstance().report(trackEvent);
            MainActivity.pageId = "2001";

            CleanEvent cleanEvent = new CleanEvent(getCategoryId(), "4",
                    DataReportManager.getInstance().getEntrance(), "", "", "", "");
            DataReportManager2.getInstance().report(cleanEvent);
        } else if (cleanStage == 1) {
            PageEvent trackEvent = new PageEvent(getPageId(), getTimePageId(), "1","2");
            DataReportManager2.getInstance().report(trackEvent);
            MainActivity.pageId = "2003";
        } else if (cleanStage == 2) {
            PageEvent trackEvent = new PageEvent(getPageId(), "2004", "1","2");
            DataReportManager2.getInstance().report(trackEvent);
            MainActivity.pageId = "2004";
        }
    }

    @Override
    public void hideHeaderView() {
        pinnedGroupIndex = -1;
        pinnedHeaderHolder.rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * The pinned header shows the group's title and description. Groups with children show an
     * arrow for their expanded state and either the check box or, when showRetry is set, the retry
     * view. Groups without children hide all three controls.
     */
    private void bindGroupHeader(View headerView, int position) {
        JunkGroupTitle groupTitleCache = (JunkGroupTitle) junkAdapter.getGroup(position);
        pinnedHeaderHolder.titleText.setText(groupTitleCache.title);
        pinnedHeaderHolder.descText.setText(groupTitleCache.description);

        if (groupTitleCache.hasChild()) {
            if (junkList.isGroupExpanded(position)) {
                pinnedHeaderHolder.arrowImage.setImageDrawable(solid.ren.skinlibrary.g.d.b(R.drawable.sk_expand_group));
            } else {
                pinnedHeaderHolder.arrowImage.setImageDrawable(solid.ren.skinlibrary.g.d.b(R.drawable.sk_arrow_down));
            }
            pinnedHeaderHolder.arrowImage.setVisibility(View.VISIBLE);
            pinnedHeaderHolder.checkBox.setVisibility(View.VISIBLE);
            pinnedHeaderHolder.checkBox.setChecked(groupTitleCache.isChecked);
            if (groupTitleCache.showRetry) {
                pinnedHeaderHolder.retryView.setVisibility(View.VISIBLE);
                pinnedHeaderHolder.checkBox.setVisibility(View.GONE);
                pinnedHeaderHolder.retryView.setOnClickListener(headerClickListener);
            } else {
                pinnedHeaderHolder.retryView.setVisibility(View.GONE);
                pinnedHeaderHolder.checkBox.setVisibility(View.VISIBLE);
                pinnedHeaderHolder.checkBox.setChecked(groupTitleCache.isChecked);
            }
        } else {
            pinnedHeaderHolder.checkBox.setVisibility(View.INVISIBLE);
            pinnedHeaderHolder.arrowImage.setVisibility(View.GONE);
            pinnedHeaderHolder.retryView.setVisibility(View.GONE);
        }
    }

    /**
     * When the same position is pinned and the data did not change, only visibility is restored;
     * otherwise the header is bound again. A negative position or an unfinished scan hides it.
     */
    @Override
    public void updatePinnedHeader(int position, boolean dataChange) {
        if (scanFinished && position >= 0) {
            if (pinnedGroupIndex == position && !dataChange) {
                pinnedHeaderHolder.rootView.setVisibility(View.VISIBLE);
            } else {
                NLog.i(logTag, "updatePinnedHeader:" + position + ",dataChanged:" + dataChange);
                pinnedGroupIndex = position;
                bindGroupHeader(headerSpacer, position);
            }
        } else {
            pinnedHeaderHolder.rootView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * numSelectedCache keeps the count before this change so updateCleanButton can see a move from
     * 0 to a positive count. For type 0 groups, only nested children whose state differs are
     * flipped. For example, checking an item with three unchecked children of 10 MB each adds 30
     * MB and 3 to the count.
     */
    @Override
    public void onCheckChanged(boolean isChecked, int groupIndex, int childIndex, int numSelected) {
        JunkGroupTitle headerItem = groupTitles.get(groupIndex);
        JunkChildItem childItem = groupTitles.get(groupIndex).getChildren().get(childIndex);
        int numSelectedCache = selectedCount;

        if (!isChecked) {
            // Only the first uncheck in the activity's life shows the toast; see toastPending.
            showSelectionLimitToast();
        }

        if (headerItem.type == 0) {
            List<JunkChild> children = childItem.getChildren();
            for (JunkChild child : children) {
                if (child.item.isChecked() != isChecked) {
                    child.setChecked(isChecked);
                    int multiplier = isChecked ? 1 : -1;
                    selectedSize += multiplier * child.item.size();
                    selectedCount += multiplier;
                }
            }
        } else {
            childItem.setChecked(isChecked);
            if (isChecked) {
                selectedSize += childItem.size;
                selectedCount += numSelected;
            } else {
                selectedSize -= childItem.size;
                selectedCount -= numSelected;
            }
        }
        showJunkSize(selectedSize);
        updateCleanButton(numSelectedCache);
        updatePinnedHeader(pinnedGroupIndex, true);
        String eventType;
        if (isChecked) {
            eventType = "8";
        } else {
            eventType = "9";
        }
        PageEvent trackEvent = new PageEvent(getPageId(), getTimePageId(), eventType,"2");
        DataReportManager2.getInstance().report(trackEvent);

    }


    /**
     * Only selected changes adjust the selection. totalJunk is lowered by size in every case, and
     * the status text shows the new total.
     */
    @Override
    public void onChildCheckChanged(boolean selected, boolean byUser, long size, int numSelected) {
        if (selected) {
            onSelectionSizeChanged(byUser, size, numSelected);
        }
        totalJunk -= size;

        statusText.setCurrentText(ResourceUtil.getString(R.string.ms) + SizeFormatter.formatText(totalJunk));
    }

    /**
     * The count goes up or down depending on requested, but selectedSize is lowered by size in
     * both cases. The count before the change is passed to updateCleanButton.
     */
    @Override
    public void onSelectionSizeChanged(boolean requested, long size, int numSelected) {
        int cachedSelectedCount = selectedCount;

        if (requested) {
            selectedCount += numSelected;
        } else {
            selectedCount -= numSelected;
        }

        selectedSize -= size;
        showJunkSize(selectedSize);
        updatePinnedHeader(pinnedGroupIndex, true);
        updateCleanButton(cachedSelectedCount);
    }

    /**
     * Cancels the scan, ends transitions and animators, removes the pending task and clears every
     * listener this activity registered, so late callbacks do not reach a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (junkPresenter != null) {
            junkPresenter.cancelScan();
        }

        if (transitionManager != null) {
            transitionManager.removeListener(this);
            transitionManager.removeTarget(junkList);
        }

        AnimatorUtils.cancel(revealAnimator);

        if (rootLayout != null) {
            com.transitionseverywhere.TransitionManager.endTransitions(rootLayout);
        }
        uiHandler.removeCallbacks(afterAnimationTask);
        junkList.setOnHeaderUpdateListener(null);
        junkList.setScrollViewCallbacks(null);

        if (junkAdapter != null) {
            junkAdapter.setCheckChangeListener(null);
            junkAdapter.setActionListener(null);
            junkAdapter.setSelectionListener(null);
        }
        if (flameView != null) {
            flameView.setOnButtonClickListener(null);
        }

        DataReportManager.getInstance().resetEntrance();

    }

    /**
     * Shown at most once per activity. The event is reported together with the toast.
     */
    public void showSelectionLimitToast() {
        if (toastPending) {
            toastPending = false;
            Toast.makeText(this, ResourceUtil.getString(R.string.ja), Toast.LENGTH_LONG).show();
            PageEvent trackEvent = new PageEvent(getPageId(), getTimePageId(), "", "6", "113");
            DataReportManager2.getInstance().report(trackEvent);
        }
    }

    /**
     * Disables the button at zero. It enables it only when the count goes from below 1 to above 0,
     * for example from 0 to 2; going from 2 to 3 changes nothing.
     */
    private void updateCleanButton(int cachedSelectedCount) {
        if (selectedCount == 0) {
            cleanButton.setEnabled(false);
        } else if (cachedSelectedCount < 1 && selectedCount > 0) {
            cleanButton.setEnabled(true);
        }
    }

    /**
     * cancelClean runs first, so a clean result that arrives later is ignored by onCleanProgress.
     * The page reporting matches onBackPressed, and a "Junk_back" analytics event is sent as well.
     */
    @Override
    public boolean closeTopFragment() {
        cancelClean();
        SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("Junk_back"));

        if (cleanStage == 0) {
            PageEvent trackEvent = new PageEvent(getPageId(), "2001", "1","2");
            DataReportManager2.getInstance().report(trackEvent);
            MainActivity.pageId = "2001";

            CleanEvent cleanEvent = new CleanEvent(getCategoryId(), "4",
                    DataReportManager.getInstance().getEntrance(), "", "", "", "");
            DataReportManager2.getInstance().report(cleanEvent);
        } else if (cleanStage == 1) {
            PageEvent trackEvent = new PageEvent(getPageId(), getTimePageId(), "1","2");
            DataReportManager2.getInstance().report(trackEvent);
            MainActivity.pageId = "2003";
        } else if (cleanStage == 2) {
            PageEvent trackEvent = new PageEvent(getPageId(), "2004", "1","2");
            DataReportManager2.getInstance().report(trackEvent);
            MainActivity.pageId = "2004";
        }
        return super.closeTopFragment();
    }

    private void cancelClean() {
        cleanCancelled = true;
        if (junkPresenter != null) {
            junkPresenter.cancelClean();
        }
    }

    /**
     * Reports time on the page under the stage's id. Stage 1 uses "2002" instead of "2003" when
     * fromCompletion is set.
     */
    @Override
    protected void onStopHook() {
        super.onStopHook();
        String pageId_2 = "2001";
        if (cleanStage == 0) {
            pageId_2 = "2001";
        } else if (cleanStage == 2) {
            pageId_2 = "2004";
        } else {
            pageId_2 = "2003";
            if (fromCompletion) {
                pageId_2 = "2002";
            }
        }
        PageTimeEvent trackEvent = new PageTimeEvent(getPageId(), pageId_2, String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(trackEvent);
    }

    /**
     * Like onCheckChanged, but applies to every item in the group. For groups other than type 0,
     * an item adds to or takes from the size and count only when its setChecked call returns true.
     */
    @Override
    public void onGroupChecked(boolean checked, int groupIndex) {
        if (!checked) {
            showSelectionLimitToast();
        }
        JunkGroupTitle groupTitleCache = groupTitles.get(groupIndex);
        List<JunkChildItem> childCache = groupTitleCache.getChildren();
        int cachedSelectedCount = selectedCount;

        if (groupTitleCache.type == 0) {
            for (JunkChildItem i : childCache) {
                List<JunkChild> children = i.getChildren();
                for (JunkChild child : children) {
                    if (child.item.isChecked() != checked) {
                        child.setChecked(checked);
                        int multiplier = checked ? 1 : -1;
                        selectedSize += multiplier * child.item.size();
                        selectedCount += multiplier;
                    }
                }
            }

        } else {
            for (JunkChildItem i : childCache) {
                if (i.setChecked(checked)) {
                    if (checked) {
                        selectedSize += i.size;
                        selectedCount++;
                    } else {
                        selectedSize -= i.size;
                        selectedCount--;
                    }
                }
            }
        }

        showJunkSize(selectedSize);
        updateCleanButton(cachedSelectedCount);
        updatePinnedHeader(pinnedGroupIndex, true);

        String eventType;
        if (checked) {
            eventType = "6";
        } else {
            eventType = "7";
        }
        PageEvent trackEvent = new PageEvent(getPageId(), getTimePageId(), eventType,"2");
        DataReportManager2.getInstance().report(trackEvent);
    }

    /**
     * Returns the static page id, setting "1002" the first time it is found null.
     */
    public static String getPageId() {
        if (reportPageId == null) {
            reportPageId = "1002";
        }
        return reportPageId;
    }

    public static String getCategoryId() {
        if (reportCategoryId == null) {
            reportCategoryId = "2";
        }
        return reportCategoryId;
    }

    /**
     * Chooses the timing page id from the static fromCompletion flag.
     */
    public static String getTimePageId() {
        return fromCompletion ? "2002" : "2003";
    }

    @Override
    public void onRefresh() {
        showCompletion(true);
    }

    /**
     * The detail fields are stored before startActivity, so onResume can refresh on return. If
     * starting the activity or showing the one-second mask throws, all four are cleared and
     * nothing is refreshed later.
     */
    @Override
    public void onGroupCleaned(View detailView, int childIndex, JunkChildItem childItem) {
        Intent detailIntent = ProcessUtils.getAppDetailIntent(context, childItem.packageName);
        try {
            pendingDetailReturn = true;
            detailPosition = childIndex;
            detailItem = childItem;
            this.detailView = detailView;
            startActivity(detailIntent);
            View pMaskView = getLayoutInflater().inflate(R.layout.cm, null, false);
            ((TextView)pMaskView.findViewById(R.id.mj)).setText(ResourceUtil.getString(R.string.bf));
            ((TextView)pMaskView.findViewById(R.id.mk)).setVisibility(View.GONE);
            BoostViewManager.getInstance().show(pMaskView,1000L);
        } catch (Exception e) {
            pendingDetailReturn = false;
            detailPosition = 0;
            detailItem = null;
            this.detailView = null;
        }
    }

    /**
     * Stores what to remove before asking the launcher to stop the app. onResume removes the row
     * once the process shows as stopped or not running.
     */
    @Override
    public void onProcessCleaned(ProcessModel process, int groupIndex, JunkChildItem childItem) {
        pendingGroupIndex = groupIndex;
        pendingChild = childItem;
        pendingProcess = process;
        BoostAppLauncher.getInstance().stopApp(process.getPackageName(), JunkActivity.class, new JunkEmptyCallback(this));
    }

    /**
     * Dismisses the mask shown by onGroupCleaned. The rescan runs off the UI thread, and only when
     * a detail item was recorded.
     */
    private void refreshAfterDetail() {
        BoostViewManager.getInstance().dismiss();
        if (detailItem != null && groupTitles != null) {
            CommonInfo.runAsync(new JunkCacheScanRunnable(this));
        }
    }

    @Override
    public void onItemDeleted(BaseJunkBean baseJunkBean) {
        junkPresenter.updateJunk(baseJunkBean);
    }

    @Override
    public void onItemsLoaded(List<JunkCategory> categories) {
        junkPresenter.cleanJunkList(categories);
    }

    @Override
    public void onScanFinished(boolean success, List<JunkCategory> categories, long firstCategorySize, long secondCategorySize, long thirdCategorySize, long fourthCategorySize) {

        listLayout.setVisibility(View.VISIBLE);
        scrollContent.setVisibility(View.VISIBLE);
        if (scanFinished) {
            return;
        }
        PageTimeEvent trackEvent = new PageTimeEvent(getPageId(), "2001", String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(trackEvent);

        this.firstCategorySize = secondCategorySize;
        this.secondCategorySize = firstCategorySize;
        this.thirdCategorySize = fourthCategorySize;
        scanFinished = true;

        totalJunk = secondCategorySize;
        if (junkAdapter != null) {
            junkAdapter.onScanFinished();
        }
        progressBar.setPercent(100);
        // The count-up calls setValue for each step and onValueAnimEnd when it finishes.
        ValueAnimTask task = new ValueAnimTask(this,categories,firstCategorySize);
        task.start();
    }

    @Override
    public void onFoundSizeChanged(long pSelectedSize) {
        selectedSize = pSelectedSize;
        showJunkSize(pSelectedSize);
    }

    /**
     * What the floating button does when tapped: stop the running scan, or clean the selection.
     */
    enum BTN_STATE {
        /**
         * SCANING is the start value and is set again in onScanStarted; onTransitionEnd switches
         * to CLEAN.
         */
        SCANING, CLEAN
    }

    /**
     * The size shown when the count-up after the scan starts; ValueAnimTask sets it.
     */
    long startValue;

    /**
     * The last size the count-up showed.
     */
    long currentValue;

    /**
     * One step of the count-up after the scan.
     */
    final void setValue(Long value) {
        // Kept so that onValueAnimEnd can use the last value shown as the selection total.
        currentValue = value;
        showJunkSize(value);
    }

    /**
     * The count-up has reached the checked total, which from now on is the selected size that
     * the check boxes add to and take from.
     */
    final void onValueAnimEnd() {
        // selectedSize takes the exact figure last shown, and later check changes adjust it step
        // by step.
        selectedSize = currentValue;
        showJunkSize(selectedSize);
    }
}
