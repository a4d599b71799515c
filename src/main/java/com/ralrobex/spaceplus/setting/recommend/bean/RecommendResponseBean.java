package com.ralrobex.spaceplus.setting.recommend.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

import java.util.ArrayList;

/**
 * Answer of recommend/find. Code "0" is OK; data lists the recommended functions.
 */
public class RecommendResponseBean extends BaseBean {
    public ArrayList<RecommendInfoBean> data;

    @Override
    public String toString() {
        return "RecommendResponseBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }
}
