package com.ralrobex.spaceplus.setting.control.bean;

import java.io.Serializable;

/**
 * Data part of the cloud control response: the display, notice bar, pop-up window and wording
 * sections. Unset sections are null.
 */
public class CloudControlResponseBean$CloudControlResponseDataBean implements Serializable {
    public CloudControlDisplayBean display;
    public CloudControlNoticeBarBean noticeBar;
    public CloudControlPopWindowBean popupWindow;
    public CloudControlWordingBean wording;

    @Override
    public String toString() {
        return "CloudControlResponseDataBean{" +
                "display=" + display +
                ", noticeBar=" + noticeBar +
                ", popupWindow=" + popupWindow +
                ", wording=" + wording +
                '}';
    }
}
