/*
 * A frame showing a square, centre-cropped image with a small close button in its top-right
 * corner, together with the Uri it was made for. Tapping the button clears both drawables, hides
 * the view and tells an OnImageClosedListener. That listener is the creating Context when it
 * implements the interface, and setImageClosedListener can replace it.
 */
package com.ralrobex.spaceplus.setting.feedback.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

import solid.ren.skinlibrary.g.d;

public class ClosableImageView extends FrameLayout implements View.OnClickListener {
    private ImageView imageView;

    private ImageView closeButton;

    /**
     * Public, so code holding the view, such as the closed listener, can read which image it
     * showed.
     */
    public Uri imageUri;

    private OnImageClosedListener closedListener;

    public ClosableImageView(Context context, Uri imageUri) {
        super(context);
        this.imageUri = imageUri;
        initViews();
        attachClosedListener(context);
    }

    private void initViews() {
        int imageSize = ResourceUtil.getDimension(R.dimen.i3);
        int margin = ResourceUtil.getDimension(R.dimen.i2);
        // The button is twice the margin, so at the top-right it covers the margin strip and
        // reaches into the image's corner; e.g. a 6-pixel margin gives a 12-pixel button
        // overlapping the image by 6 pixels.
        int closeSize = margin*2;
        imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
        layoutParams.setMargins(margin, margin,margin,margin);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        closeButton = new ImageView(getContext());
        closeButton.setImageDrawable(d.b(R.drawable.sk_feedback_close_picture));
        LayoutParams layoutParams2 = new LayoutParams(closeSize, closeSize,
                Gravity.TOP | Gravity.RIGHT);
        closeButton.setLayoutParams(layoutParams2);

        closeButton.setClickable(true);
        closeButton.setOnClickListener(this);

        // The image is added first so the close button, added after it, is drawn on top.
        addView(imageView);
        addView(closeButton);
    }

    private void attachClosedListener(Context context) {
        if (context instanceof OnImageClosedListener) {
            this.closedListener = (OnImageClosedListener) context;
        }
    }

    public void setImageBackground(Drawable background) {
        imageView.setImageDrawable(background);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The view is only hidden with GONE and stays in its parent; the listener is told after that.
     */
    public void close() {
        imageView.setImageDrawable(null);
        closeButton.setImageDrawable(null);
        setVisibility(View.GONE);
        if (closedListener != null) {
            closedListener.onImageClosed(this);
        }
    }

    @Override
    public void onClick(View view) {
        close();
    }

    public void setImageClosedListener(OnImageClosedListener closedListener) {
        this.closedListener = closedListener;
    }
}
