package com.ralrobex.spaceplus.setting.feedback.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

import java.util.List;

/**
 * Answer of fbitems: the issues the server offers for the feedback form.
 */
public class FeedbackItemsResponseBean extends BaseBean {
    public List<FeedbackItemBean> data;

    @Override
    public String toString() {
        return "FeedbackItemsResponseBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }
}
