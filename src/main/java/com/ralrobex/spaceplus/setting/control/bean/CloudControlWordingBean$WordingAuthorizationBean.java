package com.ralrobex.spaceplus.setting.control.bean;

import java.io.Serializable;

/**
 * A switch string paired with display text. Both stay null until assigned.
 */
public class CloudControlWordingBean$WordingAuthorizationBean implements Serializable {
    public String wordingSwitch;
    public String content;

    @Override
    public String toString() {
        return "WordingAuthorizationBean{" +
                "wordingSwitch='" + wordingSwitch + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
