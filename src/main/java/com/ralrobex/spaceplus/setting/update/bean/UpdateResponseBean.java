package com.ralrobex.spaceplus.setting.update.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

/**
 * Answer of the update check. Code "0" is OK; data is null when no version is offered.
 */
public class UpdateResponseBean extends BaseBean {
    public UpdateBean data;

    @Override
    public String toString() {
        return "UpdateResponseBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }
}
