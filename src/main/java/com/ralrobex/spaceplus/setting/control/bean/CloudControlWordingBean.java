package com.ralrobex.spaceplus.setting.control.bean;

import java.io.Serializable;

/**
 * Both sections share one type, so speed also has the wordingSwitch and content fields.
 */
public class CloudControlWordingBean implements Serializable {
    public CloudControlWordingBean$WordingAuthorizationBean authorization;
    public CloudControlWordingBean$WordingAuthorizationBean speed;

    @Override
    public String toString() {
        return "CloudControlWordingBean{" +
                "authorization=" + authorization +
                ", speed=" + speed +
                '}';
    }
}
