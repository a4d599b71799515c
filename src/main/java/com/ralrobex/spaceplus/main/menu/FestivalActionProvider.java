/*
 * Puts a square toolbar action view holding an animated GIF view and a plain icon, and sends taps
 * on either to one registered listener. The listener is also told once the view is built, so it
 * must be set before the menu creates the action view for that callback to fire; clicks read the
 * listener on each tap, so it may be set later.
 */
package com.ralrobex.spaceplus.main.menu;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrobex.spaceplus.main.festival.view.GifView;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

/**
 * ToolBar 上的节日图标 ActionProvider
 */
public class FestivalActionProvider extends ActionProvider implements View.OnClickListener {

    /**
     * Both views stay null until onCreateActionView runs, and are replaced each time it runs.
     */
    public GifView gifView;
    public ImageView iconView;
    private FestivalClickListener listener;

    public FestivalActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        int size2 = ResourceUtil.getDimensionPixelSize(R.dimen.lt);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(size2, size2);
        // Inflating without a parent drops the layout root's own size attributes, so the next line
        // sets the square size explicitly.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dy, null, false);
        root.setLayoutParams(params2);

        gifView = ((GifView) root.findViewById(R.id.qn));
        iconView = ((ImageView) root.findViewById(R.id.qo));

        gifView.setSize(ResourceUtil.getDimensionPixelSize(R.dimen.lt), ResourceUtil.getDimensionPixelSize(R.dimen.lt));
        gifView.setOnClickListener(this);
        iconView.setOnClickListener(this);

        // Lets the owner reach gifView and iconView only after they are assigned.
        if (listener != null) {
            listener.onActionViewCreated();
        }
        return root;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onFestivalClick(view);
        }
    }

    public void setListener(FestivalClickListener listener) {
        this.listener = listener;
    }
}
