/*
 * Shows a dialog of four choices for opening one file path with a chosen MIME type. onCreate
 * inflates the layout, sizes the window to 80% of the screen width and makes this dialog the click
 * listener of the four rows. onClick maps the tapped row to a type, asks FileIntentHelper for an
 * open intent for mFilePath and launches it through ActivityLauncher. setmFilePath has to be
 * called before a row is tapped, since onClick only reads the stored path.
 */
package com.ralrobex.spaceplus.junk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.engine.util.FileIntentHelper;
import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.hawk.clean.spaceplus.R;

public class JunkFileDialog extends Dialog implements View.OnClickListener {
    private TextView mTv_text;
    private TextView mTv_audio;
    private TextView mTv_video;
    private TextView mTv_file;
    private Context mContext;
    private String mFilePath;
    private String mMiMEType;
    private Window mWindow;

    public JunkFileDialog(Context context) {
        super(context, R.style.co);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.b3, null);
        setContentView(inflate);

        mWindow = getWindow();
        View decorView = mWindow.getDecorView();
        if (null != decorView) {
            // Zero decor padding lets the content fill the window width set below.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutparams =
                    mWindow.getAttributes();
            if (null != layoutparams) {
                // Eighty percent of the screen width, e.g. 1080 px gives 864 px; the cast
                // truncates any fraction.
                layoutparams.width = (int) (DimenUtils.getScreenWidth(getContext()) * 8.0 / 10.0);
            }
        }
        setCanceledOnTouchOutside(true);
        mTv_text = (TextView) inflate.findViewById(R.id.i0);
        mTv_audio = (TextView) inflate.findViewById(R.id.i1);
        mTv_video = (TextView) inflate.findViewById(R.id.i2);
        mTv_file = (TextView) inflate.findViewById(R.id.i3);

        mTv_text.setOnClickListener(this);
        mTv_audio.setOnClickListener(this);
        mTv_video.setOnClickListener(this);
        mTv_file.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.i0:
                mMiMEType = "text/plain";
                break;
            case R.id.i1:
                mMiMEType = "audio/*";
                break;
            case R.id.i2:
                mMiMEType = "video/*";
                break;
            case R.id.i3:
                mMiMEType = "image/*";
                break;
            default:
                break;
        }
        Intent intent = FileIntentHelper.getOpenIntent(mFilePath, mMiMEType);
        ActivityLauncher.startActivity(mContext, intent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once the dialog leaves its window it stops holding the context.
        mContext = null;
    }

    public void setmFilePath(String s) {
        mFilePath = s;
    }
}
