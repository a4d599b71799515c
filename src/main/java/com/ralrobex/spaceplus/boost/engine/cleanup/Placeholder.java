/*
 * Empty package-private class with no fields or methods.
 */
package com.ralrobex.spaceplus.boost.engine.cleanup;

class Placeholder {
}
