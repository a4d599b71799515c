package com.ralrobex.spaceplus.setting.control.bean;

import java.io.Serializable;

/**
 * Pop-up window section of the cloud control: the rating prompt numbers (gp) and the one-key boost
 * tip settings (oneKeySpeed). Unset sections are null.
 */
public class CloudControlPopWindowBean implements Serializable {
    public PopWindowGPBean gp;
    public PopWindowOneKeySpeedBean oneKeySpeed;

    @Override
    public String toString() {
        return "CloudControlPopWindowBean{" +
                "gp=" + gp +
                ", oneKeySpeed=" + oneKeySpeed +
                '}';
    }

    /**
     * Pop-window numbers kept as plain ints, so unset fields read 0. toString quotes them like
     * strings.
     */
    public static class PopWindowGPBean implements Serializable {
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

    /**
     * One-key boost tip: how long it stays (closeTime, seconds), the gap between boosts
     * (intervalTime) and its three texts. Unset numbers read 0, unset texts null.
     */
    public static class PopWindowOneKeySpeedBean implements Serializable {
        public int closeTime;
        public int intervalTime;
        public String tipOne;
        public String tipTwo;
        public String tipThree;

        @Override
        public String toString() {
            return "PopWindowOneKeySpeedBean{" +
                    "closeTime=" + closeTime +
                    ", intervalTime=" + intervalTime +
                    ", tipOne='" + tipOne + '\'' +
                    ", tipTwo='" + tipTwo + '\'' +
                    ", tipThree='" + tipThree + '\'' +
                    '}';
        }
    }
}
