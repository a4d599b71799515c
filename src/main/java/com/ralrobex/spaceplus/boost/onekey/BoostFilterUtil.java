package com.ralrobex.spaceplus.boost.onekey;

import com.ralrobex.spaceplus.boost.process.ProcessManager;

/**
 * Questions asked of a ProcessManager policy (or of a model's category, which is the policy the
 * app had when it was scanned).
 */
public class BoostFilterUtil {

    /** Never stopped: whitelisted by the user or kept by the system role. */
    public static boolean isProtected(int policy) {
        return policy == ProcessManager.POLICY_WHITELIST || policy == ProcessManager.POLICY_KEEP;
    }

    /** A boost may stop the app. */
    public static boolean isCleanable(int policy) {
        return policy == ProcessManager.POLICY_DEFAULT || policy == ProcessManager.POLICY_UNCHECKED
                || policy == ProcessManager.POLICY_CHECKED;
    }

    /** Selected for a boost unless the user says otherwise. */
    public static boolean isCheckedByDefault(int policy) {
        return policy == ProcessManager.POLICY_DEFAULT || policy == ProcessManager.POLICY_CHECKED;
    }

    public static boolean isWhiteListCategory(int category) {
        return category == ProcessManager.POLICY_WHITELIST;
    }

    /** The boost list shows a status line only for apps a boost may stop. */
    public static boolean shouldShowStatus(int category) {
        return isCleanable(category);
    }
}
