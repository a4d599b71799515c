/*
 * Holds two wording sections, authorization and speed, both of the same nested type pairing a
 * switch string with content text; all of it is serializable and toString nests both sections.
 */
package com.ralrobex.spaceplus.setting.control.bean;

import java.io.Serializable;

public class CloudControlWordingBean implements Serializable {
    public WordingAuthorizationBean authorization;
    public WordingAuthorizationBean speed;

    @Override
    public String toString() {
        return "CloudControlWordingBean{" +
                "authorization=" + authorization +
                ", speed=" + speed +
                '}';
    }

    /**
     * Shared by both sections; wordingSwitch stays raw text and nothing here interprets it.
     */
    public static class WordingAuthorizationBean implements Serializable {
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
}
