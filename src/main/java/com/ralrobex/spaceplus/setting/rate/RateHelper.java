package com.ralrobex.spaceplus.setting.rate;

/**
 * Rating started by the user from the menu.
 */
public class RateHelper {

    /**
     * The user went to rate the app themselves, so the automatic rate prompt is not offered again.
     */
    public static void recordRateClick() {
        RatePrefs.disableShare();
    }
}
