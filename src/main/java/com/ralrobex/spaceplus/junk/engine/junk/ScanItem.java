package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * Listener of the engine wrapper: receives the wrapper's event codes (0 scanned name, 3 processes,
 * 4/21 system cache, 5 sd cache, 12/26 temp and ad, 13 clean done, 16 item cleaned, 25 apk,
 * 27 leftover, 28 scan end, 35 checked size, 81 cleaning name, 100 big files, 1000000001 sizes).
 */
public interface ScanItem {
    void onEvent(int what, int arg1, int arg2, Object data);
}
