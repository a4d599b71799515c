package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean.FileType;
import com.ralrobex.spaceplus.junk.engine.bean.JunkNode;
import com.ralrobex.spaceplus.junk.engine.bean.MediaFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One delete job of a clean: the paths to delete, how, and the item (data) they belong to.
 */
public class JunkTask {
    /** tell the media store about deleted files */
    public static final int FLAG_NOTIFY_MEDIA = 1;
    /** remove emptied sub folders */
    public static final int FLAG_SUBDIRS = 2;
    /** remove the listed folder itself */
    public static final int FLAG_DELETE_DIR = 4;
    /** count the files and folders before deleting */
    public static final int FLAG_COUNT = 8;
    public static final int FLAGS_ALL = FLAG_NOTIFY_MEDIA | FLAG_SUBDIRS | FLAG_DELETE_DIR | FLAG_COUNT;

    public final int flags;
    public final List<String> paths;
    /** the JunkNode, APKModel or MediaFile cleaned */
    public final Object data;
    public final int index;
    public final FileType fileType;
    public final int junkType;

    protected JunkTask(int flags, List<String> paths, Object data, int index, FileType fileType, int junkType) {
        this.flags = flags;
        this.paths = paths == null ? new ArrayList<String>() : paths;
        this.data = data;
        this.index = index;
        this.fileType = fileType;
        this.junkType = junkType;
    }

    public JunkTask(int flags, List<String> paths, JunkNode node, int index, FileType fileType, int junkType) {
        this(flags, paths, (Object) node, index, fileType, junkType);
    }

    public JunkTask(List<String> paths, JunkNode node, int index, FileType fileType, int junkType) {
        this(FLAGS_ALL, paths, (Object) node, index, fileType, junkType);
    }

    public JunkTask(String path, APKModel model, int index, FileType fileType, int junkType) {
        this(FLAGS_ALL, Collections.singletonList(path), (Object) model, index, fileType, junkType);
    }

    public JunkTask(String path, MediaFile file) {
        this(FLAGS_ALL, Collections.singletonList(path), (Object) file, 0, FileType.File, file.getJunkType());
    }

    public JunkTask(String path, JunkNode node) {
        this(FLAGS_ALL, Collections.singletonList(path), (Object) node, node.getIndex(), FileType.Folder, 1);
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }
}
