package com.ralrobex.spaceplus.junk.engine.task;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Thumbnails in DCIM/.thumbnails that no picture needs any more: files the media store's
 * thumbnail table does not list for an existing picture, and the ".thumbdata" caches the gallery
 * rebuilds. Nothing is reported when the media store cannot be read. The findings form one
 * checked group.
 */
public class UselessThumbnailScanTask extends FileScanTask {
    static final String THUMBNAIL_DIR = "DCIM/.thumbnails";

    @Override
    public EM_JUNK_DATA_TYPE[] getDataTypes() {
        return new EM_JUNK_DATA_TYPE[]{EM_JUNK_DATA_TYPE.USELESSTHUMBNAIL};
    }

    @Override
    protected boolean scan(TaskScheduler scheduler) {
        try {
            Set<String> inUse = thumbnailsInUse(BaseApplication.getInstance().getContentResolver());
            if (inUse == null) {
                return true;
            }
            for (String root : storageRoots()) {
                if (stopped(scheduler)) {
                    return false;
                }
                File dir = new File(root, THUMBNAIL_DIR);
                File[] files = dir.listFiles();
                if (files == null) {
                    continue;
                }
                sendStatus(dir.getPath());
                FileBean bean = null;
                for (File file : files) {
                    if (!file.isFile() || inUse.contains(file.getAbsolutePath())) {
                        continue;
                    }
                    if (bean == null) {
                        bean = new FileBean(EM_JUNK_DATA_TYPE.USELESSTHUMBNAIL);
                        bean.setTitle(ResourceUtil.getString(R.string.ib));
                        bean.setKind(FileBean.KIND_GROUP);
                        bean.setCategory(1);
                        bean.setChecked(true);
                        bean.setDirPath(dir.getPath());
                        bean.setDirUri(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.toString());
                        bean.setFileType(FileBean.FileType.File);
                    }
                    bean.addPath(file.getPath());
                    bean.setSize(bean.getSize() + file.length());
                }
                if (bean != null) {
                    bean.setPathCount(bean.getPaths().size());
                    sendItem(bean);
                }
            }
            return true;
        } finally {
            sendEnd();
        }
    }

    /**
     * Paths of the thumbnails whose picture still exists; null when the media store gives no
     * answer.
     */
    private static Set<String> thumbnailsInUse(ContentResolver resolver) {
        Set<Long> images = new HashSet<Long>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, null, null, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                images.add(cursor.getLong(0));
            }
            cursor.close();
            cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID},
                    null, null, null);
            if (cursor == null) {
                return null;
            }
            Set<String> inUse = new HashSet<String>();
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && images.contains(cursor.getLong(1))) {
                    inUse.add(new File(path).getAbsolutePath());
                }
            }
            return inUse;
        } catch (RuntimeException e) {
            return null;
        } catch (LinkageError e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
