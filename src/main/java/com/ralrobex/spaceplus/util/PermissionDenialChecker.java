package com.ralrobex.spaceplus.util;

/**
 * Whether the user refused the storage permission for good (asked before, still missing).
 */
public class PermissionDenialChecker {
    public static boolean isDenied() {
        return PermissionChecker.shouldOpenSettings();
    }
}
