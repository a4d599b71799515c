/*
 * Keeps a draft of the feedback form in the private "feedback" SharedPreferences file, fetched
 * from the application instance on each call. saveFeedback writes all five fields in one edit,
 * each getter reads one field, and resetContact empties the file except for the log flag and the
 * email. Every getter returns an empty string when nothing is stored, except getCanSendLog.
 */
package com.ralrobex.spaceplus.setting.feedback.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.util.PrefsUtils;

/**
 * 保存反馈界面的临时状态，例如选了哪些反馈项，问题描述、截图等
 */

public class FeedbackPreferences {

    private static final String TAG = FeedbackPreferences.class.getSimpleName();
    public FeedbackPreferences() {
    }

    /**
     * Passing null for any value removes that key under the SharedPreferences editor rules, so its
     * getter then falls back to its default.
     */
    public void saveFeedback(String selectedItems, String addQuestion, String imageUriList,
                             String email, String canSendLogString) {
        SharedPreferences sp = SpaceApplication.getInstance()
                .getSharedPreferences("feedback", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("feedbackSelectedItems_v2", selectedItems);
        editor.putString("addQuestion", addQuestion);
        editor.putString("imageUriList", imageUriList);
        editor.putString("email", email);
        editor.putString("canSendLogString", canSendLogString);
        PrefsUtils.apply(editor);
    }

    public String getSelectedItems() {
        SharedPreferences sp = SpaceApplication.getInstance()
                .getSharedPreferences("feedback", Context.MODE_PRIVATE);
        return sp.getString("feedbackSelectedItems_v2", "");
    }

    public String getImageUriList() {
        SharedPreferences sp = SpaceApplication.getInstance()
                .getSharedPreferences("feedback", Context.MODE_PRIVATE);
        return sp.getString("imageUriList", "");
    }

    public String getAddQuestion() {
        SharedPreferences sp = SpaceApplication.getInstance()
                .getSharedPreferences("feedback", Context.MODE_PRIVATE);
        return sp.getString("addQuestion", "");
    }

    public String getEmail() {
        SharedPreferences sp = SpaceApplication.getInstance()
                .getSharedPreferences("feedback", Context.MODE_PRIVATE);
        return sp.getString("email", "");
    }

    public String getCanSendLog() {
        SharedPreferences sp = SpaceApplication.getInstance()
                .getSharedPreferences("feedback", Context.MODE_PRIVATE);
       // With nothing stored this returns "true", not an empty string like the other getters.
       return sp.getString("canSendLogString", "true");
    }


    public void resetContact(String canSendLogString, String email) {
        SharedPreferences sp = SpaceApplication.getInstance()
                .getSharedPreferences("feedback", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The editor applies clear() before the puts in the same commit whatever the call order,
        // so the two values written below survive while every other key is removed.
        editor.clear();
        editor.putString("canSendLogString", canSendLogString);
        editor.putString("email",email);
        PrefsUtils.apply(editor);
    }
}
