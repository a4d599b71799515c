/*
 * Hosts the feedback item picker, an ItemSelectDialog, as a DialogFragment. showWithItems stores
 * the list before showing, and after the fragment is recreated both the list and the listener are
 * taken from the hosting FeedbackActivity instead. The dialog reports picks through the listener
 * field and dismisses the fragment.
 */
package com.ralrobex.spaceplus.setting.feedback.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.ralrobex.spaceplus.setting.feedback.FeedbackActivity;
import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackItemBean;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

public class FeedbackItemDialogFragment extends DialogFragment {

    public static final String TAG = FeedbackItemDialogFragment.class.getSimpleName();
    private List<FeedbackItemBean> items;
    OnItemSelectedListener listener;

    public FeedbackItemDialogFragment() {
    }

    /**
     * The list must be stored before show, since onCreateDialog reads it when the dialog is built;
     * any exception from show is caught, and the dialog then does not appear.
     */
    public void showWithItems(List<FeedbackItemBean> items, FragmentManager manager, String tag) {
        this.items = items;
        try {
            show(manager, tag);
        } catch (Exception e) {
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state means this is a new instance built by the framework with empty fields, so
        // items and listener come from the activity, which must be a FeedbackActivity or the cast
        // throws.
        if (savedInstanceState != null) {
            FeedbackActivity activity = (FeedbackActivity) getActivity();
            items = activity.getFeedbackItems();
            setListener(activity);
        }
        // With no list the dialog opens with zero rows.
        if (items == null) {
            items = new ArrayList<>();
        }
        ItemSelectDialog itemSelectDialog = new ItemSelectDialog(this, getActivity(), items);
        return itemSelectDialog;
    }


    @Override
    public void onDestroyView() {
        try {
            // The fragment is looked up by the class TAG, so this removal only finds it when it
            // was shown under that tag; failures are logged and destruction goes on.
            FeedbackItemDialogFragment fragment= (FeedbackItemDialogFragment)getFragmentManager().findFragmentByTag(TAG);
            getFragmentManager().beginTransaction().remove(fragment).commit();
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
        super.onDestroyView();
    }
}
