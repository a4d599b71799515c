package com.ralrobex.spaceplus.junk.view.uninstall;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

/**
 * Builder shared by the activity dialog (MyAlertDialog) and the floating one
 * (MyFloatAlertDialog): a title with the app logo, a content view and up to two buttons. A button
 * calls its listener, then closes the dialog.
 */
public abstract class BuilderBase {
    final Context context;
    CharSequence title;
    boolean titleLogoVisible = true;
    View contentView;
    boolean contentPadding = true;
    int negativeText;
    DialogInterface.OnClickListener negativeListener;
    int positiveText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnCancelListener cancelListener;

    BuilderBase(Context context) {
        this.context = context;
    }

    public BuilderBase setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public BuilderBase setTitle(int titleId) {
        this.title = context.getString(titleId);
        return this;
    }

    public BuilderBase setTitleLogoVisibility(boolean visible) {
        this.titleLogoVisible = visible;
        return this;
    }

    /**
     * The dialog's body; with padding false it fills the dialog's width.
     */
    public BuilderBase setView(View view, boolean padding) {
        this.contentView = view;
        this.contentPadding = padding;
        return this;
    }

    public BuilderBase setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeText = textId;
        this.negativeListener = listener;
        return this;
    }

    public BuilderBase setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveText = textId;
        this.positiveListener = listener;
        return this;
    }

    public BuilderBase setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public abstract DialogInterface create();

    /**
     * Creates and shows the dialog; outside touches close it when cancelable. Returns null when it
     * could not be shown.
     */
    public abstract DialogInterface showIsOutsideCancelable(boolean cancelable);

    /**
     * Inflates the dialog frame and wires its buttons to the given dialog.
     */
    View buildView(final DialogInterface dialog) {
        View root = LayoutInflater.from(context).inflate(R.layout.uninstall_alert_dialog, null);
        ((TextView) root.findViewById(R.id.uninstall_dialog_title)).setText(title);
        root.findViewById(R.id.uninstall_dialog_logo).setVisibility(titleLogoVisible ? View.VISIBLE : View.GONE);
        FrameLayout content = (FrameLayout) root.findViewById(R.id.uninstall_dialog_content);
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            if (!contentPadding) {
                content.setPadding(0, 0, 0, 0);
            }
            content.addView(contentView);
        }
        bindButton((Button) root.findViewById(R.id.uninstall_dialog_negative), negativeText, negativeListener,
                dialog, DialogInterface.BUTTON_NEGATIVE);
        bindButton((Button) root.findViewById(R.id.uninstall_dialog_positive), positiveText, positiveListener,
                dialog, DialogInterface.BUTTON_POSITIVE);
        return root;
    }

    private void bindButton(Button button, int textId, final DialogInterface.OnClickListener listener,
                            final DialogInterface dialog, final int which) {
        if (textId == 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
    }
}
