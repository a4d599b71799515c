/*
 * Maps codes 0 to 3 to Chinese labels for leftover, temporary, advertising and large files; any
 * other code gets a fallback label.
 */
package com.ralrobex.spaceplus.junk.engine.util;

public class JunkTypeNames {
    public static String getTypeName(int type) {
        String str = "unkonw";
        if (type == 0) {
            str = "残留文件";
        } else if (type == 1) {
            str = "临时文件";
        } else if (type == 2) {
            str = "广告文件";
        } else if (type == 3) {
            str = "大文件";
        }
        return str;
    }
}
