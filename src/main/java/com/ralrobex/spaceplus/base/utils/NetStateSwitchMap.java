/*
 * A package-private class with no members, so it holds no state or behavior.
 */
package com.ralrobex.spaceplus.base.utils;

class NetStateSwitchMap {
}
