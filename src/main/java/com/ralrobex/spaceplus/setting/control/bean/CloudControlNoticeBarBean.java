package com.ralrobex.spaceplus.setting.control.bean;

import java.io.Serializable;

/**
 * Groups the notice-bar settings, one nested bean per area. Unassigned fields stay null, and
 * toString then prints "null" for them.
 */
public class CloudControlNoticeBarBean implements Serializable {
    public CloudControlNoticeBarBean$NoticeBarCommonBean common;
    public CloudControlNoticeBarBean$NoticeBarRamBean ram;
    public CloudControlNoticeBarBean$NoticeBarRubbishBean rubbish;
    public CloudControlNoticeBarBean$NoticeBarAppMgtBean appmgt;
    public CloudControlNoticeBarBean$NoticeBarSettingBean setting;

    @Override
    public String toString() {
        return "CloudControlNoticeBarBean{" +
                "common=" + common +
                ", ram=" + ram +
                ", rubbish=" + rubbish +
                ", appmgt=" + appmgt +
                ", setting=" + setting +
                '}';
    }

}
