/*
 * Listener object handed to the skin loader by ThemeActionProvider.switchTheme. Both a() and
 * a(String) only log. b() logs, reports a PageEvent ("1002", "8", "2") and then calls the
 * provider's ThemeChangeCallback if one is set.
 */
package com.ralrobex.spaceplus.main.menu;

import android.util.Log;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.main.MainActivity;

class SkinLoadListener implements solid.ren.skinlibrary.d.b {
    /**
     * Only the provider's package-private changeListener field is read, and it is read when b()
     * runs, so a listener set after this object was created is still called.
     */
    final ThemeActionProvider provider;

    SkinLoadListener(ThemeActionProvider provider) {
        this.provider = provider;
    }

    // 开始加载皮肤
    @Override
    public void a() {
        Log.i("ILoaderListener", "正在切换中");
    }

    // 皮肤加载成功
    @Override
    public void b() {
        Log.i("ILoaderListener", "切换成功");
        PageEvent event = new PageEvent(MainActivity.getPageId(), "1002", "8", "2");
        DataReportManager2.getInstance().report(event);
        if (provider.changeListener!=null) {
            provider.changeListener.onThemeChanged();

        }
    }

    // 皮肤加载失败
    @Override
    public void a(String error) {
        Log.i("ILoaderListener", "切换失败:" + error);
    }
}
