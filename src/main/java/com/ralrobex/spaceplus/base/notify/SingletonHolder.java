/*
 * Holds one NotifyManager built with its default config; the JVM creates it when this class is
 * first used.
 */
package com.ralrobex.spaceplus.base.notify;

class SingletonHolder {
    static final NotifyManager singleton = new NotifyManager(NotifyManager.DEFAULT_CONFIG);
}
