/*
 * Caps the length of one EditText of FeedbackActivity and copies its text into the activity:
 * onTextChanged notes where an oversized change landed, and afterTextChanged trims the excess from
 * the end of that change, shows a toast, rewrites the field and moves the cursor. For the content
 * field it also refreshes the submit button on every change.
 */
package com.ralrobex.spaceplus.setting.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.hawk.clean.spaceplus.R;

final class FeedbackTextWatcher implements TextWatcher {
    // watchers
    private int mChangeCount;
    /**
     * Set by onTextChanged and cleared by afterTextChanged; it carries the change start and count
     * from one callback to the other.
     */
    private boolean mOverLimit;
    private int mChangeStart;
    private int maxLength;
    final FeedbackActivity activity;
    private EditText editText;

    /**
     * @param activity The FeedbackActivity
     * @param maxLength The max length of text edit
     */
    FeedbackTextWatcher(FeedbackActivity activity, EditText editText, int maxLength) {
        this.activity = activity;
        this.mChangeCount = 0;
        this.mOverLimit = false;
        this.mChangeStart = 0;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.contentEdit == editText) {
            activity.updateSubmitButton();
        }
        if (s.length() > maxLength) {
            mOverLimit = true;
            mChangeCount = count;
            mChangeStart = start;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mOverLimit) {
            mOverLimit = false;
            // Example: maxLength 30, text of 28 and a paste of 5 at position 10 give length 33, so
            // 3 characters are cut from 12 to 15, keeping the first 2 pasted ones, and the cursor
            // goes to 12.
            final int selection = mChangeStart + mChangeCount - (s.length() - this.maxLength);
            activity.showToastResId(R.string.f5);
            s.delete(mChangeStart + mChangeCount - (s.length() - this.maxLength), mChangeStart + mChangeCount);
            // Rewriting the text re-enters this watcher, but the length is now at the cap, so no
            // second trim happens.
            activity.setTextSafely(editText, s);
            activity.setSelectionSafely(editText, selection);
        }
        // Runs on every change, trimmed or not, so contactEmail or contentText always holds the
        // latest text.
        if (activity.contactEdit == editText) {
            activity.contactEmail = s.toString();
        } else if (activity.contentEdit == editText) {
            activity.contentText = s.toString();
        }
    }
}
