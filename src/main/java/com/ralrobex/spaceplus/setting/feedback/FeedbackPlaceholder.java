/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralrobex.spaceplus.setting.feedback;

class FeedbackPlaceholder {
}
