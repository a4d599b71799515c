package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean.FileType;

import java.util.List;

/**
 * The outcome of one delete job, sent to the engine for its clean log.
 */
public class JunkMessage extends JunkTask {
    /** 0 when every path went, 1 when some remained, 2 when nothing could be deleted */
    public static final int RESULT_OK = 0;
    public static final int RESULT_PART = 1;
    public static final int RESULT_FAILED = 2;

    public final int fileCount;
    public final int folderCount;
    public final int deletedFiles;
    public final long deletedSize;
    public final int result;

    public JunkMessage(int flags, List<String> paths, Object data, int junkType, int fileCount, int folderCount,
                       int deletedFiles, long deletedSize, int result) {
        super(flags, paths, data, 0, FileType.Folder, junkType);
        this.fileCount = fileCount;
        this.folderCount = folderCount;
        this.deletedFiles = deletedFiles;
        this.deletedSize = deletedSize;
        this.result = result;
    }
}
