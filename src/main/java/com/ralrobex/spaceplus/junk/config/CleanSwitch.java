package com.ralrobex.spaceplus.junk.config;

/**
 * The cloud switch of the follow-up dialogs a leftover clean may show (unused and duplicate apps).
 */
public class CleanSwitch {
    public static boolean isEnabled() {
        return JunkConfig.getBoolean("switch", "clean_follow_dialog_switch", true);
    }
}
