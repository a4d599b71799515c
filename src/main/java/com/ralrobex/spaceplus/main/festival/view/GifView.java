package com.ralrobex.spaceplus.main.festival.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.hawk.clean.spaceplus.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF given in XML as gif="@raw/...", scaled into the size set by setSize (or
 * its own size), looping for as long as the view is shown. Without a GIF it draws nothing.
 */
public class GifView extends View {
    private Movie movie;
    private long movieStart;
    private int targetWidth;
    private int targetHeight;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie can only draw on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView);
        int gifRes = a.getResourceId(R.styleable.GifView_gif, 0);
        a.recycle();
        if (gifRes != 0) {
            InputStream in = getResources().openRawResource(gifRes);
            try {
                movie = Movie.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void setSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = targetWidth > 0 ? targetWidth : (movie != null ? movie.width() : 0);
        int h = targetHeight > 0 ? targetHeight : (movie != null ? movie.height() : 0);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - movieStart) % duration));
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
