package com.ralrobex.spaceplus.setting.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.util.CustomToast;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

/**
 * Full-screen tip laid over the system's app settings page: it tells the user how to allow the
 * storage permission there. It stays until tapped (CustomToast schedules no hide for it).
 */
public class PermissionTipsView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = PermissionTipsView.class.getSimpleName();

    /**
     * Page id of the screen that asked for the permission.
     */
    private final String entry;

    private PermissionTipsView(Context context, String entry) {
        super(context);
        this.entry = entry;
        LayoutInflater.from(context).inflate(R.layout.permission_tips_view, this, true);
        TextView message = (TextView) findViewById(R.id.permission_tips_message);
        message.setText(ResourceUtil.getString(R.string.permission_tips_message, ResourceUtil.getString(R.string.no)));
        setOnClickListener(this);
        findViewById(R.id.permission_tips_ok).setOnClickListener(this);
    }

    /**
     * Built on the application context: the tip outlives the activity, which goes to the back
     * while the settings page is open.
     */
    public static PermissionTipsView newInstance(Activity activity, String entry) {
        return new PermissionTipsView(activity.getApplicationContext(), entry);
    }

    @Override
    public void onClick(View v) {
        NLog.d(TAG, "permission tips closed, entry = %s", entry);
        CustomToast.getInstance().hide();
    }
}
