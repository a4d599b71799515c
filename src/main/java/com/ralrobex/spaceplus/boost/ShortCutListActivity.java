/*
 * Shows a screen with one button that creates a home shortcut through OneTabShortcut, and reports
 * the page view, the creation and the time spent. The button is disabled and given another
 * background once the shortcut is known to exist, either at start or right after it is created. So
 * while no shortcut is detected it can be pressed once per screen instance.
 */
package com.ralrobex.spaceplus.boost;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.boost.onekey.OneTabShortcut;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

public class ShortCutListActivity extends BaseActivity {

    @ViewId(id = R.id.g9)
    private ImageView shortcutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        initShortcutButton();
        PageEvent event = new PageEvent("5004", "5010", "", "1");
        DataReportManager2.getInstance().report(event);
        setActionBarTitle(R.string.ld);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initShortcutButton() {
        shortcutButton.setOnClickListener(new ShortCutClickListener(this));
        // Checked on every creation, so coming back after the shortcut was added still shows the
        // button disabled.
        if (OneTabShortcut.isShortcutExists(OneTabShortcut.TAG)) {
            shortcutButton.setEnabled(false);
            updateButtonBackground();
        }
    }

    /**
     * Called by the button's click listener. The button is disabled as soon as the request is
     * made, and the unsupported-launcher toast is shown on every call, whatever the launcher does.
     */
    final void createShortcut() {
        OneTabShortcut.getInstance().createShortcutIfNeeded();
        shortcutButton.setEnabled(false);
        updateButtonBackground();
        OneTabShortcut.showUnsupportedLauncherToast();
        PageEvent event = new PageEvent("5004", "5010", "1", "6", "120");
        DataReportManager2.getInstance().report(event);
    }

    private void updateButtonBackground() {
        // setBackground exists from API 16; older versions use setBackgroundDrawable with the same
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            shortcutButton.setBackground(ResourceUtil.getDrawable(R.drawable.dr));
        } else {
            shortcutButton.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.dr));
        }
    }

    @Override
    protected void onStopHook() {
        super.onStopHook();
        // The time spent on the page is reported each time the screen stops.
        PageTimeEvent event = new PageTimeEvent("5004", "5010", String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(event);
    }
}
