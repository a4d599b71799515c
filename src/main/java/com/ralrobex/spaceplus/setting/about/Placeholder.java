/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralrobex.spaceplus.setting.about;

class Placeholder {}
