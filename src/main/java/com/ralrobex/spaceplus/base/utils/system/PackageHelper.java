/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralrobex.spaceplus.base.utils.system;

class PackageHelper {
}
