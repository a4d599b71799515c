/*
 * Serializable pair of package name and app name, both public fields filled from the constructor
 * arguments in order.
 */
package com.ralrobex.spaceplus.setting.whitelist.bean;

import java.io.Serializable;

public class WhiteListBean implements Serializable {
    public String pkgName;
    public String appName;

    public WhiteListBean(String appPkg,String appName) {
        this.pkgName=appPkg;
        this.appName=appName;
    }
}
