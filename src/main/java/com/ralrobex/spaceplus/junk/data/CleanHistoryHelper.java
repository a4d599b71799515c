package com.ralrobex.spaceplus.junk.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.junk.clean.CleanRecorder;
import com.ralrobex.spaceplus.junk.engine.junk.JunkEngineWrapper;
import com.ralrobex.spaceplus.setting.history.bean.HistoryAddInfoBean;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns what the last junk clean removed (the engine's cleaned size per kind, since CleanRecorder
 * was reset) into clean-history entries: one per kind, with its name, the MB cleaned and an icon
 * file for the history screen.
 */
public final class CleanHistoryHelper {
    private static final String TAG = CleanHistoryHelper.class.getSimpleName();

    /** the engine's report keys, with the name and icon of each kind */
    private static final String[] TYPES = {"1", "2", "3", "4", "5", "7"};
    private static final int[] NAMES = {R.string.i0, R.string.h9, R.string.hw, R.string.gn, R.string.jb, R.string.hv};
    private static final int[] ICONS = {R.drawable.ha, R.drawable.di, R.drawable.hk, R.drawable.sk_main_item_junk, R.drawable.hl, R.drawable.h3};

    private CleanHistoryHelper() {
    }

    public static List<HistoryAddInfoBean> getCleanHistory() {
        List<HistoryAddInfoBean> list = new ArrayList<HistoryAddInfoBean>();
        Map<String, Long> cleaned = JunkEngineWrapper.getInstance().getCleanSizeMap();
        if (cleaned == null) {
            return list;
        }
        for (int i = 0; i < TYPES.length; i++) {
            Long total = cleaned.get(TYPES[i]);
            if (total == null) {
                continue;
            }
            long size = CleanRecorder.cleanedSince(TYPES[i], total);
            if (size <= 0) {
                continue;
            }
            HistoryAddInfoBean bean = new HistoryAddInfoBean();
            bean.cleanName = ResourceUtil.getString(NAMES[i]);
            bean.cleanSize = size / (1024.0 * 1024.0);
            bean.icon = iconFile(TYPES[i], ICONS[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * The kind's icon as a PNG in the app's files, written once.
     */
    private static String iconFile(String type, int iconRes) {
        Context context = SpaceApplication.getAppContext();
        File dir = new File(context.getFilesDir(), "history_icons");
        File file = new File(dir, "junk_" + type + ".png");
        if (file.exists()) {
            return file.getPath();
        }
        FileOutputStream out = null;
        try {
            dir.mkdirs();
            Drawable drawable = ResourceUtil.getDrawable(iconRes);
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            NLog.e(TAG, "icon %s: %s", type, e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        return file.getPath();
    }
}
