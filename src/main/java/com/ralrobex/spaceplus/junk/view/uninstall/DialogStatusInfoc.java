package com.ralrobex.spaceplus.junk.view.uninstall;

/**
 * What became of one leftover dialog, for the report: where it was shown (1 floating window,
 * 2 activity) and the user's answer (0 none yet, 1 clean, 2 cancel).
 */
public class DialogStatusInfoc {
    public final int source;
    public int action = 0;

    public DialogStatusInfoc(int source) {
        this.source = source;
    }
}
