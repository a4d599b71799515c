/*
 * Decides whether the notification title color is far from black. It builds a stock notification,
 * reads the title's text color from android.R.id.title, and otherwise falls back to walking the
 * view tree with a ViewVisitor. isDarkBackground returns true when that color is not within RGB
 * distance 180 of black.
 */
package com.ralrobex.spaceplus.main.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

public class TitleColorResolver {
    /**
     * Set as the dummy notification's title, so that DummyTitleVisitor can find the title view by
     * matching this exact text.
     */
    String dummyTitle = "DUMMY_TITLE";
    /**
     * Written only by DummyTitleVisitor. With no match it stays 0, which isColorSimilar reads as
     * opaque black, so isDarkBackground then returns false.
     */
    int foundColor;

    public boolean isDarkBackground() {
        return !isColorSimilar(Color.BLACK, resolveTitleColor(SpaceApplication.getContext()));
    }

    private int resolveTitleColor(Context context) {
        boolean fromDummy = !(context instanceof AppCompatActivity);
        if (!fromDummy)
            return findTitleColorFromLayout(context);
        else {
            return findTitleColorByView(context);
        }
    }

    /**
     * Alpha is forced to opaque so only RGB counts, and a Euclidean distance below 180 means
     * similar. For example, black against #2c2c2c gives 44·√3 ≈ 76.2, which is similar; black
     * against white gives about 441.7, which is not.
     */
    public static boolean isColorSimilar(int colorA, int colorB) {
        colorA |= 0xFF000000;
        colorB |= 0xFF000000;
        int dr = Color.red(colorA) - Color.red(colorB);
        int dg = Color.green(colorA) - Color.green(colorB);
        int db = Color.blue(colorA) - Color.blue(colorB);

        return Math.sqrt((dr * dr + dg * dg + db * db)) < 180;
    }

    private int findTitleColorByView(Context context) {
        ViewGroup dummy = null;
        TextView titleView = null;
        try {
            // contentView.apply turns the notification's RemoteViews into real views inside a
            // throwaway FrameLayout. Any exception leaves dummy and titleView null, and walkViews
            // ignores a null view, so the result falls back to foundColor.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(dummyTitle);
            Notification notify = builder.build();
            dummy = (ViewGroup) notify.contentView.apply(context, new FrameLayout(
                    context));
            titleView = (TextView) dummy.findViewById(android.R.id.title);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }

        int titleColor = 0;

        if (titleView == null) {
            walkViews(dummy, new DummyTitleVisitor(this));
            titleColor = foundColor;
        } else {
            titleColor = titleView.getCurrentTextColor();
        }
        return titleColor;
    }

    /**
     * Pre-order depth-first walk: a parent is visited before its children, and a null view or
     * visitor stops that branch.
     */
    private void walkViews(View v, ViewVisitor vistor) {
        if (v == null || vistor == null) {
            return;
        }
        vistor.visit(v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                walkViews(group.getChildAt(i), vistor);
            }
        }
    }

    /**
     * Inflates the notification layout by id instead of applying RemoteViews, so the title text
     * may be empty. When android.R.id.title is absent, it picks the TextView with the largest text
     * size, and on a tie the first one wins because the test is strict. For example, sizes 14, 18,
     * 18 give index 1.
     */
    private int findTitleColorFromLayout(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notify = builder.build();
        int color = 0;
        int layoutId = notify.contentView.getLayoutId();
        ViewGroup dummy = (ViewGroup) LayoutInflater.from(context).inflate(
                layoutId, null);
        TextView title = (TextView) dummy.findViewById(android.R.id.title);
        if (title == null) {
            final List<TextView> textViews = new ArrayList<TextView>();
            walkViews(dummy, new TextViewCollector(this, textViews));
            // Starts at Integer.MIN_VALUE, stored as a float, so any real text size beats it.
            float maxSize = Integer.MIN_VALUE;
            int index = 0;
            for (int i = 0; i < textViews.size(); i++) {
                float textSize = textViews.get(i).getTextSize();
                if (textSize > maxSize) {
                    maxSize = textSize;
                    index = i;
                }
            }
            color = textViews.get(index).getCurrentTextColor();
        } else {
            color = title.getCurrentTextColor();
        }
        return color;
    }


}
