/*
 * Acts as a pass-through screen: as soon as it is created it starts MainActivity in a new task,
 * clearing the activities above it, and then finishes itself. Its create and destroy steps are
 * logged under the accessibility service's tag.
 */
package com.ralrobex.spaceplus.boost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralsadex.framework.log.NLog;

/**
 * 退出中转页面
 */
public class ExitBridgeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.d(MonitorAccessibilityService.LOG_TAG, "onCreate");
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityLauncher.startActivity(this, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NLog.d(MonitorAccessibilityService.LOG_TAG, "onDestroy");
    }
}
