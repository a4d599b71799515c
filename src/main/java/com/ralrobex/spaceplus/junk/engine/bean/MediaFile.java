package com.ralrobex.spaceplus.junk.engine.bean;

import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;

/**
 * One media file (such as a screenshot) whose size can be won back.
 */
public class MediaFile extends BaseJunkBean {
    /** media type of an image */
    public static final int MEDIA_IMAGE = 1;

    private String path;
    private int mediaType;

    public MediaFile(EM_JUNK_DATA_TYPE dataType) {
        super(dataType);
        setFileType(FileType.File);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        setTitle(path == null ? null : path.substring(path.lastIndexOf('/') + 1));
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
