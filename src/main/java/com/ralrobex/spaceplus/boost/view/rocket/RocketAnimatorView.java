/*
 * Runs the rocket cleaning animation: it inflates its child layout, starts the cloud launch and
 * timed follow-up steps, and turns process-kill callbacks into messages on the rocket layout until
 * the run finishes. The finished flag ends the run once, through either finish or onCleanFinish,
 * and kill callbacks that arrive later are dropped.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.lang.ref.WeakReference;

public class RocketAnimatorView extends FrameLayout implements RocketListener {
    private static final String TAG = RocketAnimatorView.class.getSimpleName();

    RocketLayout rocketLayout;
    RocketBackgroundView backgroundView;
    CloudView cloudView;
    Button actionButton;
    TextView statusText;
    /**
     * Held weakly so this view does not keep the listener reachable.
     */
    WeakReference<RocketStateListener> listenerRef;
    int processCount;

    /*
     * 是否动画结束
     */
    private boolean finished = false;
    boolean darkBackground = false;

    RocketCallback rocketState = new RocketCallbackImpl(this);

    public RocketAnimatorView(Context context) {
        this(context, null);
    }

    public RocketAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dg, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up here, after the constructor has inflated them into this view.
        rocketLayout = (RocketLayout) findViewById(R.id.p3);
        backgroundView = (RocketBackgroundView) findViewById(R.id.p2);
        cloudView = (CloudView) findViewById(R.id.p6);
        actionButton = (Button) findViewById(R.id.p5);
        statusText = (TextView) findViewById(R.id.p4);
        statusText.setTextColor(solid.ren.skinlibrary.g.d.a(R.color.sk_rocket_text));
        actionButton.setOnClickListener(new RocketAnimatorClickListener(this));
    }

    final void finish() {
        finished = true;
        // stop receives true here and false from onCleanFinish.
        rocketLayout.stop(true);
    }

    public void start(boolean darkBackground, RocketStateListener listener, int processCount) {
        listenerRef = new WeakReference<RocketStateListener>(listener);
        this.processCount = processCount;

        this.darkBackground = darkBackground;
        if (darkBackground) {
            setBackgroundColor(solid.ren.skinlibrary.g.d.a(R.color.sk_rocket_bg));
        } else {
            setBackgroundColor(solid.ren.skinlibrary.g.d.a(R.color.sk_rocket_bg_80));
        }

        // launch(2000) starts the slide at 1 s, the same delay at which RocketAnimatorRunnable is
        // posted.
        cloudView.launch(2000);

        postDelayed(new RocketAnimatorRunnable(this, darkBackground), 1000L);
        if (darkBackground) {
            // Only the dark variant schedules this extra step, 2 s after start, when the cloud
            // launch ends.
            postDelayed(new RocketDelayedRunnable(this),  2000L);
        }
    }

    final void startBackground() {
        backgroundView.start();
    }

    @Override
    public void onNewProcessKilled(String name, String pkg) {
        // Messages stop once finished is set, by either finish or onCleanFinish.
        if (!finished) {
            NLog.e(TAG, "onNewProcessKilled:%s", name);
            rocketLayout.addMessage(name, pkg);
        }
    }

    @Override
    public void onCleanFinish() {
        NLog.e(TAG, "onCleanFinish");
        // The check and the set happen under one lock on the class, so of several concurrent calls
        // only the first reaches stop(false).
        synchronized (RocketAnimatorView.class) {
            if (finished) {
                return;
            }
            finished = true;
        }
        rocketLayout.stop(false);
    }

}
