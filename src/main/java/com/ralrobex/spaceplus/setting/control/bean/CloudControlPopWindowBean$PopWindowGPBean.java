package com.ralrobex.spaceplus.setting.control.bean;

import java.io.Serializable;

/**
 * Pop-window numbers kept as plain ints, so unset fields read 0. toString quotes them like
 * strings.
 */
public class CloudControlPopWindowBean$PopWindowGPBean implements Serializable {
    public int times;
    public int freeSizeAll;
    public int freeSize;
    public int frequency;

    @Override
    public String toString() {
        return "PopWindowGPBean{" +
                "times='" + times + '\'' +
                ", freeSizeAll='" + freeSizeAll + '\'' +
                ", freeSize='" + freeSize + '\'' +
                ", frequency='" + frequency + '\'' +
                '}';
    }
}
