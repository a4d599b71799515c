/*
 * Supplies the action view for a theme menu item and switches the app skin when it is tapped.
 * onCreateActionView inflates the view, hides its badge and registers this provider as the click
 * listener. onClick stores "has_change_theme" in MenuPrefs, hides the badge, then calls
 * switchTheme. switchTheme either calls the loader's d() and then reports and notifies
 * changeListener right away, or it loads "theme.skin" and leaves the report and notification to
 * SkinLoadListener.b().
 */
package com.ralrobex.spaceplus.main.menu;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

public class ThemeActionProvider extends ActionProvider implements View.OnClickListener {
    private View badgeView;
    /**
     * Becomes true only in onCreateActionView. onClick checks it because badgeView stays null
     * until the view has been inflated.
     */
    private boolean inflated = false;
    /**
     * Package-private so SkinLoadListener can read it. Every caller checks it for null, so leaving
     * it unset just means no one is told of a theme change.
     */
    ThemeChangeCallback changeListener;

    public ThemeActionProvider(Context context) {
        super(context);
    }

    // 创建菜单项的视图
    @Override
    public View onCreateActionView() {
        int dimen = ResourceUtil.getDimensionPixelSize(R.dimen.b8);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dimen, dimen);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dc, null, false);
        view.setLayoutParams(params);
        badgeView = view.findViewById(R.id.ou);
        inflated = true;
        badgeView.setVisibility(View.GONE);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // 记录已切换过主题并隐藏小红点
        if (inflated) {
            MenuPrefs.getInstance().putBoolean("has_change_theme", true);
            badgeView.setVisibility(View.GONE);
        }
        switchTheme();
    }

    private void switchTheme() {
        // 如果已经换肤就换回默认肤色
        if (solid.ren.skinlibrary.e.b.e().c()) {
            solid.ren.skinlibrary.e.b.e().d();
            PageEvent event = new PageEvent(MainActivity.getPageId(), "1002", "9", "2");
            DataReportManager2.getInstance().report(event);
            if (changeListener != null) {
                changeListener.onThemeChanged();
            }
        } else {
            // The report and the callback run later, from SkinLoadListener.b(). Its a(String) only
            // logs, so when loading fails changeListener is never called.
            solid.ren.skinlibrary.e.b.e().a("theme.skin", new SkinLoadListener(this));

        }
    }

}
