/*
 * Plays a junk-clean animation: junk icons, either copied from image views elsewhere on screen or
 * built from a queue of junk items, fly along curved paths into a spinning black hole at the
 * centre, round after round, with each round refilled from the queue, until the black hole shrinks
 * away and a completion view appears. The end animation starts from one of two paths: a 1600 ms
 * timer set by startCleanAnimation, or the thread started by cleanEnd once a two-count latch is
 * released. isFinishEnd lets only the first of these paths run it. Callers fill the queue and the
 * icons before calling startCleanAnimation, and touches are swallowed from the start until the
 * completion view reports it is done.
 */
package com.ralrobex.spaceplus.junk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.view.reveal.ViewAnimationUtils;
import com.ralrobex.spaceplus.main.view.AnimatorUtils;
import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import solid.ren.skinlibrary.base.SkinBaseActivity;
import solid.ren.skinlibrary.g.d;
import solid.ren.skinlibrary.h.b;

public class CleanAnimaFlameView extends FrameLayout implements b {
    /**
     * 动画时间
     */
    private long scaleTime = 200;
    /**
     * 清理回调
     */
    AnimEndCallback mComplishCb;
    private FrameLayout mLytImageview;
    /**
     * 黑洞
     */
    BlackHoleView mblackHoleView;
    private Context mContext;
    /**
     * 是否正在动画
     */
    boolean isAniming = false;
    /**
     * 清理动画总
     */
    private AnimatorSet mCleanAnimSet = new AnimatorSet();
    /**
     * 动画View
     */
    List<ImageView> mViewList = new ArrayList<>();

    /**
     * 旋转动画
     */
    Animation mRotateAnimation;
    private ScaleAnimation mScaleAnimation;
    /**
     * 动画完成信号量
     */
    CountDownLatch mAnimLatch = new CountDownLatch(2);
    /**
     * Each polled item is shown on one icon only once; setViewList(int) takes the first items and
     * reSetImage takes the rest, round by round.
     */
    private Queue<JunkChildItem> mJunkChildTypeQueue = new LinkedBlockingQueue<>();
    /**
     * Ensures the latch is counted down only by the first finished round, not by every later
     * round.
     */
    boolean isFindQueue = false;
    /**
     * Shared x position of every icon's start slot, 16 dp in pixels (48 px at a density of 3).
     */
    private int mRwidth;
    private static final String TAG = CleanAnimaFlameView.class.getSimpleName();
    Thread mWaitAnimEndThread;
    /**
     * 清理动画的时间
     */
    long mCleanTime = 1000;
    /**
     * 动画是否已经结束
     */
    volatile boolean isFinishEnd = false;
    /**
     * 用于判断界面是否已经destroy
     */
    private volatile boolean isDetached = false;
    private List<Animator> mRevealAnimators = new ArrayList<Animator>();

    CompleteViewNew mCompleteView;
    int mCurrentColor;
    /**
     * 0 is a fully transparent ARGB colour, so the black hole is drawn over whatever lies behind
     * this view while cleaning.
     */
    int mCleanbackcolor;

    public CleanAnimaFlameView(Context context) {
        this(context,null);
    }

    public CleanAnimaFlameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.at, this);
        mblackHoleView = (BlackHoleView)view.findViewById(R.id.gr);
        mLytImageview = (FrameLayout)view.findViewById(R.id.gs);
        mCompleteView = (CompleteViewNew)view.findViewById(R.id.gq);
        // Clearing isAniming here is what lets touches reach this view and its children again.
        mCompleteView.setOnCompleteCallback(new CompleteViewNew.OnCompleteCallback() {
            @Override
            public void onComplete(CompleteViewNew cvn) {
                isAniming = false;
            }
        });
        mblackHoleView.setVisibility(GONE);
        mCleanbackcolor = 0;
        mRwidth = DimenUtils.dpToPx(mContext, 16);
        initAnim(context);
    }

    /**
     * 初始化动画
     */
    private void initAnim(Context context) {
        mRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.t);
        LinearInterpolator lir = new LinearInterpolator();
        mRotateAnimation.setInterpolator(lir);
        // Shrinks from full size to zero around the view's own centre (pivot 0.5, 0.5 relative to
        // self).
        mScaleAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(scaleTime);
    }


    /**
     * 开始动画
     */
    public void startCleanAnimation(final int duration) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDetached) {
                    return;
                }
                isAniming = true;
                mCleanTime = duration;
                if (mViewList != null && mViewList.size() > 0) {
                    startIconAnimations(true);
                } else {
                    // No round will ever end to count the latch down, so the count is given here
                    // instead.
                    mAnimLatch.countDown();
                }
                mblackHoleView.setVisibility(VISIBLE);
                setBackgroundColor(mCleanbackcolor);
                if(mRotateAnimation != null){
                    mblackHoleView.startAnimation(mRotateAnimation);
                }
                cleanAnimationSet(1600);
            }
        }, 200);
    }

    final void cleanAnimationSet(long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishEnd) {
                    isFinishEnd = true;
                    applyCleanEndAnim();
                }
            }
        }, delay);
    }

    /**
     * 垃圾被黑洞吸引动画
     */
    final void startIconAnimations(boolean isfrist) {
        mCleanAnimSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        Animator m = null;
        if (mViewList != null && mViewList.size() > 0) {
            int j = 1;
            for (View v : mViewList) {
                m = getTranslationAni(v, j);
                m.setStartDelay(j * 50);
                animators.add(m);
                j++;
            }
        } else {
            return;
        }
        mCleanAnimSet.playTogether(animators);
        // The set's duration overrides each child's duration, but the start delays remain, so the
        // last icon finishes j*50 ms after the first.
        mCleanAnimSet.setDuration(mCleanTime);
        // Each finished round moves the icons back to the side, gives them the next queued images
        // and starts another round. The loop stops when the view is detached or mViewList is
        // empty, since startIconAnimations then returns.
        mCleanAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                reSetImage();
                if (!isDetached) {
                    startIconAnimations(false);
                }
                if (!isFindQueue) {
                    mAnimLatch.countDown();
                    isFindQueue = true;
                }
            }
        });
        mCleanAnimSet.start();
    }

    /**
     * 改变图片的属性
     */
    final void reSetImage() {
        int i = 0;
        JunkChildItem item;
        for (View v : mViewList) {
            ImageView curimg = (ImageView) v;
            PointF mPointF = getRandomXY(i);
            curimg.setX(mPointF.x);
            curimg.setY(mPointF.y);
            item = mJunkChildTypeQueue.poll();
            if (item == null) {
                break;
            }
            getAppImage(item,curimg);
            i++;
        }
    }

    /**
     * Picks the icon source in order: APK model (type 4 uses the APK icon URI, other types use the
     * icon URI), then a resource id, then a URL. If none is set, the ImageView is left as it was.
     */
    private void getAppImage(JunkChildItem item,ImageView curimg){
        APKModel appModel = item.junkModel != null ? item.junkModel.getApkModel() : null;
        if(appModel != null){
            if(appModel.type == 4){
                ImageLoader.getInstance().display(curimg,appModel.getApkIconUri(),false);
            }else {
                ImageLoader.getInstance().display(curimg,appModel.getIconUri(),true);
            }
        }else if(item.iconResId != 0){
            curimg.setImageResource(item.iconResId);
        }else if( ! TextUtils.isEmpty(item.iconUrl)){
            ImageLoader.getInstance().display(curimg,item.iconUrl,true);
        }
    }

    /**
     * 揭示动画结束，释放一个信号
     */
    public void onJunkRevealAnimationEnd() {
        mAnimLatch.countDown();
        NLog.e(TAG, "onJunkRevealAnimationEnd");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if( isAniming ){
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 清理结束的动画
     */
    final void applyCleanEndAnim() {
        mLytImageview.removeAllViews();
        mLytImageview.setVisibility(GONE);
        // mViewList is emptied before the set is cancelled below. Cancelling still calls the round
        // listener's onAnimationEnd, and with an empty list reSetImage does nothing and
        // startIconAnimations returns at once, so no new round starts.
        removeViewList();
        mRotateAnimation.cancel();
        mblackHoleView.clearAnimation();
        mCleanAnimSet.cancel();

        mCurrentColor = d.a(R.color.sk_layout_top_color);
        setBackgroundColor(mCurrentColor);
        // The completion view and the callback wait until the black hole has shrunk to nothing,
        // which takes scaleTime ms (200 by default).
        mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mblackHoleView.setVisibility(GONE);
                mCompleteView.showComplete();
                if (mComplishCb != null) {
                    mComplishCb.onFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mblackHoleView.startAnimation(mScaleAnimation);
    }

    @Override
    public List<solid.ren.skinlibrary.h.a> getChangeableItem() {
        List<solid.ren.skinlibrary.h.a> list = new ArrayList<>();
        solid.ren.skinlibrary.h.a item = new solid.ren.skinlibrary.h.a("layout_top_color", R.color.sk_layout_top_color);
        list.add(item);
        return list;
    }

    @Override
    public void updateTheme(Map<String, Object> map) {
        // If the map has no value for this key, unboxing the null throws a NullPointerException.
        mCurrentColor = (Integer) map.get("layout_top_color");
        setBackgroundColor(mCurrentColor);
    }

    public void setComplishCallback(AnimEndCallback callback) {
        this.mComplishCb = callback;
    }

    /**
     * Waits for the latch on a new thread so the UI thread never blocks, then posts the end
     * animation back to the UI thread. If the thread is interrupted on detach, await throws, the
     * exception is caught and the end animation is skipped.
     */
    public void cleanEnd() {
        mWaitAnimEndThread = new Thread() {
            @Override
            public void run() {
                try {
                    mAnimLatch.await();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishEnd) {
                                isFinishEnd = true;
                                applyCleanEndAnim();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mWaitAnimEndThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NLog.e(TAG, "onDetachedFromWindow");
        if (mWaitAnimEndThread != null) {
            mWaitAnimEndThread.interrupt();
        }

        for (Animator animator : mRevealAnimators) {
            AnimatorUtils.cancel(animator);
        }
        mRevealAnimators.clear();
        mblackHoleView.clearAnimation();
        // From now on revealView starts no new animations and the icon rounds stop.
        isDetached = true;
        // This runs after isDetached is set because cancel still delivers onAnimationEnd to the
        // round listener, which would otherwise start a new round.
        mCleanAnimSet.cancel();
    }

    /**
     * The reveal radius is the view's diagonal; for example, a 30 by 40 view gives 50. No reveal
     * starts once the view is detached, and any exception is printed, not thrown.
     */
    private void revealView(View view) {
        try {
            int x = (int) view.getX();
            int y = (int) (view.getY() + view.getHeight());
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            float finalRadius = (float) Math.sqrt(width * width + height * height);
            if (!isDetached) {
                Animator anim = ViewAnimationUtils.createCircularReveal(view, x, y, 0, finalRadius);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(500);
                anim.start();
                mRevealAnimators.add(anim);
            }
        } catch (Exception ie) {
            ie.printStackTrace();
        }

    }

    /**
     * Each copy is placed at the source's screen position relative to the container. For example,
     * a source at (100, 300) in a container at (0, 200) gives a copy at (100, 100). The source is
     * then hidden so the copy appears to take its place. mViewList is appended to, not cleared.
     */
    public void setViewList(List<ImageView> viewList) {
        mLytImageview.removeAllViews();
        for (ImageView view : viewList) {
            int[] position = new int[2];
            view.getLocationOnScreen(position);
            int[] parentPosition = new int[2];
            mLytImageview.getLocationOnScreen(parentPosition);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getWidth(), view.getHeight());
            ImageView icon = new ImageView(mContext);
            icon.setX(position[0] - parentPosition[0]);
            icon.setY(position[1] - parentPosition[1]);
            icon.setLayoutParams(layoutParams);
            icon.setBackgroundDrawable(view.getDrawable());
            mLytImageview.addView(icon);
            mViewList.add(icon);
            view.setVisibility(INVISIBLE);
        }
    }

    public void removeViewList() {
        if (mViewList != null && mViewList.size() > 0) {
            mViewList.clear();
        }
    }

    /**
     * 贝塞尔曲线动画
     *
     * @param curView
     */
    private ValueAnimator getTranslationAni(View curView, int index) {
        float length = (float) index / (mViewList.size() + 1);
        float startx = curView.getX();
        float starty = curView.getY();
        float willX = curView.getLayoutParams().width / 2;
        float willY = curView.getLayoutParams().height / 2;
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(this, length),
                new PointF(startx, starty), new PointF(getWidth() / 2 - willX, getHeight() / 2 - willY));
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                float persent = animation.getAnimatedFraction();
                curView.setX(point.x);
                curView.setY(point.y);
                // The fraction comes after the accelerate interpolator, so each icon shrinks to
                // zero and turns one full circle faster as it nears the centre.
                curView.setScaleX(1.0f - (float) persent);
                curView.setScaleY(1.0f - (float) persent);
                curView.setRotation(360 * persent);
            }
        });
        return valueAnimator;
    }

    public void clearJunkChildTypeQueue() {
        mJunkChildTypeQueue.clear();
    }

    /**
     * Appends to the queue without clearing it; a null or empty list is ignored.
     */
    public void setJunkChildTypeList(List<JunkChildItem> junkChildList) {
        if (junkChildList != null && junkChildList.size() > 0) {
            for (JunkChildItem junkChild : junkChildList) {
                mJunkChildTypeQueue.offer(junkChild);
            }
        }
    }

    /**
     * 配置Imagview，给相应的图片
     */
    public void setViewList(int iconCount) {
        if (mViewList == null) {
            mViewList = new ArrayList<>();
        }
        mLytImageview.removeAllViews();
        int size = DimenUtils.dpToPx(mContext, 32);
        int length = mJunkChildTypeQueue.size();
        if (iconCount > length) {
            iconCount = length;
        }
        for (int i = 0; i < iconCount; i++) {
            ImageView icon = new ImageView(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            icon.setLayoutParams(layoutParams);
            PointF mPointF = getRandomXY(i);
            icon.setX(mPointF.x);
            icon.setY(mPointF.y);
            JunkChildItem junkChildType = mJunkChildTypeQueue.poll();
            getAppImage(junkChildType,icon);
            mLytImageview.addView(icon);
            mViewList.add(icon);
        }
    }

    /**
     * Icons are placed in a fixed column, not a random one: x is 16 dp and y is 150 dp plus 60 dp
     * per index. At a density of 2, index 2 gives (32, 540) px.
     */
    private PointF getRandomXY(int index) {

        PointF mPointF = new PointF();
        float randomY = DimenUtils.dpToPx(mContext, 150) + DimenUtils.dpToPx(mContext, 60) * index;
        mPointF.x = mRwidth;
        mPointF.y = randomY;
        return mPointF;
    }

    /**
     * This and the setters below only forward their values to mCompleteView.
     */
    public void setmCleanCallback(Animator.AnimatorListener listener) {
        mCompleteView.setmCleanCallback(listener);
    }

    public void setmCleanedUnit(String unit) {
        mCompleteView.setmCleanedUnit(unit);
    }

    public void setmCleanedValue(String value) {
        mCompleteView.setmCleanedValue(value);
    }

    public void setRomValue(String romValue) {
        mCompleteView.setRomValue(romValue);
    }

    public void setRomUnit(String romUnit) {
        mCompleteView.setRomUnit(romUnit);
    }

    public void setRamValue(String ramValue) {
        mCompleteView.setRamValue(ramValue);
    }

    public void setRamUnit(String ramUnit) {
        mCompleteView.setRamUnit(ramUnit);
    }

    public void setmCommands(ArrayList<RecommendDisplayBean> mCommands) {
        mCompleteView.setmCommands(mCommands);
    }

    public void setOnButtonClickListener(CompleteViewNew.OnButtonClickListener Listener) {
        mCompleteView.setOnButtonClickListener(Listener);
    }

    public void addSupportChangeThemeDynamic(SkinBaseActivity skinBaseActivity) {
        skinBaseActivity.a(this);
        skinBaseActivity.a(mblackHoleView);
    }

    /**
     * Told once the clean animation has ended and the completion view shows.
     */
    public interface AnimEndCallback {
        void onFinish();
    }
}
