/*
 * Shows the result screen after a junk clean or a memory boost. Callers set values, mode,
 * recommendations and callbacks through the setters, then call showComplete, which fills the
 * result texts and posts the start of the completion view's animation together with a fade-in of
 * the size block. When that animation ends, completionListener notifies mCleanCallback and, only
 * if recommendations exist, runs startLayoutTransform2. That method shrinks and moves the
 * completion view and size text onto placeholder views while a bottom list of actions slides in.
 * OnCompleteCallback fires when that transition ends, so with no recommendations it is never
 * called.
 */
package com.ralrobex.spaceplus.junk.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.PermissionChecker;
import com.ralrobex.spaceplus.util.PermissionDenialChecker;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import java.util.ArrayList;

import solid.ren.skinlibrary.base.SkinBaseActivity;
import solid.ren.skinlibrary.g.d;

public class CompleteViewNew extends FrameLayout {
    /**
     * When typeFrom equals this value, tapping the junk-clean recommendation also sets
     * JunkActivity's report ids and reports an event under BoostActivity's page id.
     */
    public static final int TYPE_FROM_BOOST = 100;
    /**
     * When true, showComplete shows one fixed string instead of cleaned sizes, hides both unit
     * texts and leaves the span indices at -1.
     */
    private boolean needNotClean = false;
    /**
     * Selects the ROM/RAM summary over mBoostInfo. It also enables the width clamp in showComplete
     * and the permission prompt in the bottom layout.
     */
    private boolean isJunkClean = true;
    private DragableLayout.DragLayoutCallback mDragLayoutCallback;
    private FrameLayout flContainer;
    /**
     * 用于标识{@link CleanCompletionView}目标要移动到的位置
     */
    private View completionViewTarget;
    /**
     * responsible for animating the placement change
     */
    TransitionSet mTransitionSet;
    private LinearLayout llJunkSizeTarget;
    private TextView cleanedValueTarget;
    private TextView cleanedUnitTarget;
    TextView cleanedValueText;
    private TextView cleanedUnitText;
    /**
     * Holds the formatted cleaned text; its numeric range gets a size span that is rebuilt on
     * every frame of the move animation.
     */
    SpannableStringBuilder textSpan;

    /**
     * Both indices stay -1 until showComplete computes them, and the per-frame font resize is
     * skipped while either is -1.
     */
    int textSpanStart = -1;
    int textSpanEnd = -1;

    /**
     * Guards showComplete so that only its first call takes effect.
     */
    private boolean isShown = false;

    Animator.AnimatorListener mCleanCallback;
    /**
     * Chained onto the completion view's animation. The callback runs first, then the layout
     * transform runs only for a non-null, non-empty recommendation list.
     */
    Animator.AnimatorListener completionListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (mCleanCallback != null) {
                mCleanCallback.onAnimationEnd(animation);
            }
            if (mCommands != null && !mCommands.isEmpty()) {
                startLayoutTransform2();
            }
        }
    };
    private String romValue;
    private String romUnit;
    private String ramValue;
    private String ramUnit;
    private String mCleanedValue;
    private String mCleanedUnit;
    private String mBoostInfo;

    /**
     * Defaults to -1, which matches no source constant, so the boost-specific reporting stays off
     * until setTypeFrom is called.
     */
    public int typeFrom = -1;

    public void setEnv(boolean isJunkClean, boolean needNotClean) {
        this.isJunkClean = isJunkClean;
        this.needNotClean = needNotClean;
    }

    /**
     * 授权按钮点击回调接口
     */
    public static interface OnButtonClickListener {
        void onButtonClick();
    }

    OnButtonClickListener mButtonClickListener;

    public CompleteViewNew(Context context) {
        this(context, null);
    }

    /**
     * 控件自带动画播放完成回调
     */
    public static interface OnCompleteCallback {
        void onComplete(CompleteViewNew v);
    }


    OnCompleteCallback mCb;

    public void setOnCompleteCallback(OnCompleteCallback cb) {
        mCb = cb;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Reads all fields set by the setters at call time, so they must be set before this call.
     * Unless needNotClean is set, mCleanedValue and mCleanedUnit must be non-null, because their
     * lengths are used below.
     */
    public void showComplete() {
        if (!isShown) {
            isShown = true;
            if(needNotClean) {
                cleanedUnitTarget.setVisibility(GONE);
                cleanedUnitText.setVisibility(GONE);
                cleanedValueText.setText(ResourceUtil.getString(R.string.hj));
                cleanedValueTarget.setText(ResourceUtil.getString(R.string.hj));
            } else {
                if (isJunkClean) {
                    // The summary is written only when all four ROM/RAM parts are non-empty;
                    // otherwise the unit texts keep whatever the layout gave them.
                    if (!TextUtils.isEmpty(romValue) && !TextUtils.isEmpty(romUnit) && !TextUtils.isEmpty(ramValue) && !TextUtils.isEmpty(ramUnit)) {
                        String free_ram_rom = String.format(getContext().getString(R.string.hy), romValue, romUnit, ramValue, ramUnit);
                        cleanedUnitText.setText(free_ram_rom);
                        cleanedUnitTarget.setText(free_ram_rom);
                    }
                } else {
                    if (!TextUtils.isEmpty(mBoostInfo)) {
                        cleanedUnitText.setText(mBoostInfo);
                        cleanedUnitTarget.setText(mBoostInfo);
                    }
                }
                String cleaned = String.format(getContext().getString(R.string.hx), mCleanedValue, mCleanedUnit);
                // The numeric part is assumed to sit at the end of the formatted text, followed
                // directly by the unit. For example, a 12-character result with value "12.5" and
                // unit "MB" gives start 12-4-2=6 and end 12-2=10, covering "12.5".
                textSpanStart = cleaned.length() - mCleanedValue.length() - mCleanedUnit.length();
                textSpanEnd = cleaned.length() - mCleanedUnit.length();
                textSpan = new SpannableStringBuilder(cleaned);
                //参考动画过程中文字大小的变化来设置初始的字体大小
                textSpan.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(getContext(), 40)), textSpanStart, textSpanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                cleanedValueText.setText(textSpan);
                // The target copy gets plain text with no span, because the animated text shrinks
                // to match it.
                cleanedValueTarget.setText(cleaned);
                // 宽度超出目标布局时，限制为目标宽度
                if (isJunkClean) {
                    // Widths read here come from the last layout pass and are 0 if the view has
                    // not been measured yet, in which case nothing is clamped.
                    if (llJunkSize.getWidth() > llJunkSizeTarget.getWidth()) {
                        ViewGroup.LayoutParams lp = llJunkSize.getLayoutParams();
                        lp.width = llJunkSizeTarget.getWidth();
                        llJunkSize.setLayoutParams(lp);
                    }
                }
            }
            // Deferred to the main thread's message queue, so the animation starts after this call
            // returns and after the text changes above.
            post(new Runnable() {
                @Override
                public void run() {
                    //开始动画
                    mCompletionView.setVisibility(VISIBLE);
                    mCompletionView.startAnim(completionListener);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(500);
                    // fillAfter keeps the block fully opaque after the 500ms fade ends.
                    alphaAnimation.setFillAfter(true);
                    llJunkSize.startAnimation(alphaAnimation);
                    llJunkSize.setVisibility(VISIBLE);
                }
            });
        }
    }

    /**
     * 动画播放完成后，将{@link CleanCompletionView}和清理大小移动到目标位置，
     * 并为底部的操作推荐布局播放转场动画
     */
    final void startLayoutTransform2() {
        // The offsets assume a 150dp view scaled down to 60dp (scale 1 - 0.6 = 0.4). With the
        // default centre pivot, the visible top-left corner moves inward by half the difference,
        // 45dp, so that amount is subtracted from the travel.
        final int diff = (DimenUtils.dpToPx(getContext(), 150.0f) - DimenUtils.dpToPx(getContext(), 60.0f)) / 2;

        //获取目标位置
        final int[] targetLocation = new int[2];
        // All four positions are captured once, in window coordinates, before the animation
        // starts; each frame then applies a fraction of the fixed distance.
        completionViewTarget.getLocationInWindow(targetLocation);

        //获取原始位置
        final int[] originLocation = new int[2];
        mCompletionView.getLocationInWindow(originLocation);

        final int[] junkSizeTargetLocation = new int[2];
        llJunkSizeTarget.getLocationInWindow(junkSizeTargetLocation);

        final int[] junkSizeOriLoc = new int[2];
        llJunkSize.getLocationInWindow(junkSizeOriLoc);

        // Half the width difference between the two blocks. If llJunkSize is 200px wide and the
        // target 300px, diffx is -50, and subtracting it shifts the block 50px right so its centre
        // lines up with the target.
        final float diffx = (llJunkSize.getWidth() - llJunkSizeTarget.getWidth()) / 2.0f;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                //缩放
                float scaleDimen = 1.0f - 0.6f * value;

                mCompletionView.setScaleX(scaleDimen);
                mCompletionView.setScaleY(scaleDimen);
                // At value 1 the translation equals the target position minus the origin minus
                // diff, which puts the shrunken view exactly on completionViewTarget.
                mCompletionView.setTranslationX((targetLocation[0] - (originLocation[0] + diff)) * value);
                mCompletionView.setTranslationY((targetLocation[1] - (originLocation[1] + diff)) * value);

                llJunkSize.setTranslationX((junkSizeTargetLocation[0] - junkSizeOriLoc[0]) * value - diffx * value);
                llJunkSize.setTranslationY((junkSizeTargetLocation[1] - junkSizeOriLoc[1]) * value);

                if (textSpanStart != -1 && textSpanEnd != -1) {
                    //字体大小随动画从40逐渐缩小到18
                    textSpan.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(getContext(), (int) (40.0f - value * 22.0f))), textSpanStart, textSpanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    cleanedValueText.setText(textSpan);
                }
            }
        });
        animator.start();

        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new Fade());

        //加入完成按钮下方的操作推荐部分动画转场
        View v = addOperationToBottomLayout();

        mTransitionSet = new TransitionSet();
        Transition transition = new Slide();
        // Targets are cleared so that only the new bottom layout slides; the Fade in the nested
        // set has no targets and applies to the whole transition.
        transition.getTargets().clear();
        transition.addTarget(v);
        // The 800ms matches the move animator, so the list arrives as the completion view settles.
        mTransitionSet.addTransition(transition).addTransition(transitionSet).setDuration(800L);

        //动画结束回调
        mTransitionSet.addListener(new Transition.TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                if (mCb != null) {
                    mCb.onComplete(CompleteViewNew.this);
                }
            }
        });

        // Must run before addView so the transition records the scene before the view is added and
        // animates the change.
        TransitionManager.beginDelayedTransition(flContainer, mTransitionSet);
        flContainer.addView(v);
    }

    /**
     * 构建完成按钮下方的操作推荐布局
     * @return
     */
    private View addOperationToBottomLayout() {
        // A full-size wrapper; the item list inside it is pinned to the bottom through
        // Gravity.BOTTOM.
        RelativeLayout rltv = new RelativeLayout(getContext());
        rltv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout content = new LinearLayout(getContext());
        content.setBackgroundColor(d.a(R.color.sk_bottom_operation_item_bg));
        ((SkinBaseActivity)getContext()).a(rltv, "background", R.color.sk_junk_clean_operation_layout_bg);
        FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        content.setLayoutParams(fllp);
        content.setOrientation(LinearLayout.VERTICAL);
        if (mCommands != null) {
            for (int i = 0; i < mCommands.size(); i++) {
                final RecommendDisplayBean bean = mCommands.get(i);
                // Each row is built inside its own try, so a failing row is logged and skipped
                // while the others are still added.
                try {
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.dj, null);
                    ((TextView) v.findViewById(R.id.pa)).setText(bean.name);
                    // Every branch ends by finishing the host activity, so a tap replaces this
                    // screen with the chosen target.
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Junk_Recommend_" + bean.target.getName()));
                            Intent intent = new Intent();
                            intent.setClass(getContext(), bean.target);
                            if (bean.target == AppMgrActivity.class) {
                                PageEvent pageEvent = new PageEvent(JunkActivity.getPageId(), "2004", "3", "2");
                                DataReportManager2.getInstance().reportEvent(pageEvent);

                                ActivityLauncher.start(getContext(), intent);
                            } else if (bean.target == BoostActivity.class) {
                                PageEvent pageEvent = new PageEvent(JunkActivity.getPageId(), "2004", "2", "2");
                                DataReportManager2.getInstance().reportEvent(pageEvent);
                                PageEvent event = new PageEvent(JunkActivity.getPageId(),"2004","6", "2");
                                DataReportManager2.getInstance().reportEvent(event);

                                ActivityLauncher.start(getContext(), intent);
                            } else if(bean.target == JunkActivity.class) {
                                // Without the checked permission, the permission request screen
                                // opens with source id "2004" instead of JunkActivity.
                                if (!PermissionChecker.hasPermission()) {
                                    ActivityLauncher.start(getContext(), PermissionRequestActivity.class, "2004");
                                } else {
                                    ActivityLauncher.start(getContext(), JunkActivity.class);
                                }
                                // These static fields are written after the launch call, so
                                // JunkActivity has to read them later than its start for the boost
                                // source to apply.
                                if(typeFrom == TYPE_FROM_BOOST) {
                                    JunkActivity.reportPageId = "3003";
                                    JunkActivity.reportCategoryId = "9";
                                    PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "6", "2");
                                    DataReportManager2.getInstance().reportEvent(pageEvent);
                                }
                            }
                            ((BaseActivity) getContext()).finish();
                        }
                    });
                    ((ImageView) v.findViewById(R.id.p_)).setImageResource(bean.icon);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    v.setLayoutParams(llp);
                    content.addView(v);
                } catch (Exception e) {
                    NLog.printStackTrace(e);
                }
            }
        }
        if (isJunkClean) {
            // The prompt view is built for every junk clean but added only when the condition
            // below holds.
            View v = addViewAuthorize();
            SharedPreferences preferences = getContext().getSharedPreferences("fst_instl", Context.MODE_PRIVATE);
            // A missing key counts as a first install, so the prompt can show on the first
            // eligible run.
            Boolean isFirstInstall = preferences.getBoolean("isFirstInstall", true);
            boolean isAuthorizeExternal = getContext().getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            // The prompt appears only on API 23 or later, when read-external-storage is not
            // granted and the flag is still true. The flag is then cleared, so it shows at most
            // once per preference store.
            if (!isAuthorizeExternal && isFirstInstall && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                content.addView(v);
                preferences.edit().putBoolean("isFirstInstall", false).apply();
            }
        }

        rltv.addView(content);
        return rltv;
    }

    /**
     * Equals the preference file name used as a literal in addOperationToBottomLayout.
     */
    private static final String FIRST_INSTALL = "fst_instl";

    /**
     * Wraps the inflated permission prompt in a layout with a top margin taken from a dimension
     * resource.
     */
    private View addViewAuthorize() {
        LinearLayout layout = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.kb), 0, 0);
        layout.setLayoutParams(params);
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.cr, null);
        ((Button) v.findViewById(R.id.ms)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.getInstance().track(new AnalyticsEvent("3,4,6"));
                // After a denial, the prompt shows a toast and opens this app's system settings
                // page. Otherwise it hands off to mButtonClickListener and hides the prompt, and
                // does nothing if no listener is set. The analytics event is reported in every
                // case.
                if (PermissionDenialChecker.isDenied()) {
                    Toast.makeText(getContext(), ResourceUtil.getString(R.string.cq), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                    intent.setData(uri);
                    getContext().startActivity(intent);
                } else if (mButtonClickListener != null) {
                    mButtonClickListener.onButtonClick();
                    v.setVisibility(GONE);
                }

                PageEvent pageEvent = new PageEvent(JunkActivity.getPageId(), "2004", "5", "2");
                DataReportManager2.getInstance().reportEvent(pageEvent);
            }
        });
        layout.addView(v);
        return layout;
    }

    /**
     * Inflates the layout directly into this view. The completion view starts hidden until
     * showComplete posts its animation, and tapping it reports an event and finishes the host
     * activity, which must be a BaseActivity.
     */
    public CompleteViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        View content = LayoutInflater.from(context).inflate(R.layout.cy, this, true);
        setBackgroundColor(d.a(R.color.sk_layout_top_color));
        mCompletionView = (CleanCompletionView) content.findViewById(R.id.gz);
        flContainer = (FrameLayout) content.findViewById(R.id.nm);
        completionViewTarget = content.findViewById(R.id.ni);
        llJunkSizeTarget = (LinearLayout) content.findViewById(R.id.nj);
        llJunkSize = (LinearLayout) content.findViewById(R.id.nn);
        cleanedValueTarget = (TextView) content.findViewById(R.id.nk);
        cleanedUnitTarget = (TextView) content.findViewById(R.id.nl);
        cleanedValueText = (TextView) content.findViewById(R.id.gw);
        cleanedUnitText = (TextView) content.findViewById(R.id.gx);
        mCompletionView.setVisibility(GONE);
        mCompletionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity baseActivity = (BaseActivity) getContext();
                PageEvent pageEvent = new PageEvent(JunkActivity.getPageId(), "2004", "2", "2");
                DataReportManager2.getInstance().reportEvent(pageEvent);
                baseActivity.finish();
            }
        });
    }

    LinearLayout llJunkSize;

    CleanCompletionView mCompletionView;
    /**
     * Read when the completion animation ends and again when the bottom list is built; null or
     * empty skips the layout transform entirely.
     */
    ArrayList<RecommendDisplayBean> mCommands;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    public void setmCommands(ArrayList<RecommendDisplayBean> commands) {
        // Stores the caller's list reference, so changes made to that list later are seen when the
        // bottom layout is built.
        mCommands = commands;
    }

    public void setTypeFrom(int typeFrom) {
        this.typeFrom = typeFrom;
    }

    public void setmCleanCallback(Animator.AnimatorListener callback) {
        // Called when the completion view's own animation ends, before any layout transform
        // starts.
        mCleanCallback = callback;
    }

    public void setmCleanedUnit(String mCleanedUnit) {
        this.mCleanedUnit = mCleanedUnit;
    }

    public void setmCleanedValue(String mCleanedValue) {
        this.mCleanedValue = mCleanedValue;
    }

    public void setRomValue(String romValue) {
        this.romValue = romValue;
    }

    public void setRomUnit(String romUnit) {
        this.romUnit = romUnit;
    }

    public void setRamValue(String ramValue) {
        this.ramValue = ramValue;
    }

    public void setRamUnit(String ramUnit) {
        this.ramUnit = ramUnit;
    }

    public void setBoostInfo(String boostInfo) {
        mBoostInfo = boostInfo;
    }

}
