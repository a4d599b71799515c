package com.ralrobex.spaceplus.junk.view.uninstall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.util.image.ImageLoader;

import java.util.List;

/**
 * A row of app icons (the apps a dialog is about), at most four.
 */
public class IconView extends LinearLayout {
    private static final int MAX_ICONS = 4;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the icons of the given packages.
     */
    public void setPackages2(List<String> packages) {
        removeAllViews();
        if (packages == null) {
            return;
        }
        int size = DimenUtils.dpToPx(getContext(), 40);
        int margin = DimenUtils.dpToPx(getContext(), 6);
        for (int i = 0; i < packages.size() && i < MAX_ICONS; i++) {
            ImageView icon = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(icon, params);
            ImageLoader.getInstance().display(icon, packages.get(i), true);
        }
    }
}
