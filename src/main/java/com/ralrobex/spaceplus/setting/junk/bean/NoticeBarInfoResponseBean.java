package com.ralrobex.spaceplus.setting.junk.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;

/**
 * Answer of noticeBar/find: the notice-bar settings. Code "0" is OK.
 */
public class NoticeBarInfoResponseBean extends BaseBean {
    public CloudControlNoticeBarBean data;
}
