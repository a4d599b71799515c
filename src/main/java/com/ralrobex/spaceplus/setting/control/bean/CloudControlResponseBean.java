package com.ralrobex.spaceplus.setting.control.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

import java.io.Serializable;

/**
 * Answer of the cloud control request. Code "0" means data holds the current settings.
 */
public class CloudControlResponseBean extends BaseBean implements Serializable {
    public CloudControlResponseDataBean data;

    @Override
    public String toString() {
        return "CloudControlResponseBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Data part of the cloud control response: the display, notice bar, pop-up window and wording
     * sections. Unset sections are null.
     */
    public static class CloudControlResponseDataBean implements Serializable {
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
}
