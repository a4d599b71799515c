package com.ralrobex.spaceplus.setting.feedback.bean;

import java.io.Serializable;

/**
 * One issue the user can pick on the feedback form. isSelected is the form's state, not sent.
 */
public class FeedbackItemBean implements Serializable {
    public int fbItemId;
    public String fbItemName;
    public transient boolean isSelected;

    public FeedbackItemBean(int fbItemId, String fbItemName) {
        this.fbItemId = fbItemId;
        this.fbItemName = fbItemName;
    }

    @Override
    public String toString() {
        return "FeedbackItemBean{" +
                "fbItemId=" + fbItemId +
                ", fbItemName='" + fbItemName + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
