package com.ralrobex.spaceplus.setting.feedback.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

/**
 * Answer of the feedback upload. Code "200" means stored, "400" a rejected form, "500" a server
 * failure (see FeedbackSubmitter.checkResponse).
 */
public class FeedbackSubmitResponseBean extends BaseBean {

    @Override
    public String toString() {
        return "FeedbackSubmitResponseBean{code='" + code + "'}";
    }
}
