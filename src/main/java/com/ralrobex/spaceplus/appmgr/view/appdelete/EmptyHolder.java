/*
 * Declares an empty package-private class with no members.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

class EmptyHolder {
}
