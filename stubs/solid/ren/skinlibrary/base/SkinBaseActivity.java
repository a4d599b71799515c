/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): SkinBaseActivity,
 * here over the support library's AppCompatActivity.
 */
package solid.ren.skinlibrary.base;

import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An activity whose registered views and changeable items follow the skin: when the skin in use
 * changes, each registered attribute is applied again and each item gets its colours through
 * updateTheme. The views its layouts inflate register themselves (SkinInflaterFactory).
 */
public class SkinBaseActivity extends AppCompatActivity implements solid.ren.skinlibrary.e.b.SkinObserver {

    private static final String TAG = "SkinBaseActivity";

    private final Map<View, List<solid.ren.skinlibrary.a.a.b>> skinViews = new LinkedHashMap<>();
    private final List<solid.ren.skinlibrary.h.b> changeableItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before AppCompat's own factory, which SkinInflaterFactory calls to create the views.
        LayoutInflater inflater = LayoutInflater.from(this);
        if (inflater.getFactory() == null) {
            LayoutInflaterCompat.setFactory2(inflater, new SkinInflaterFactory(this));
        }
        super.onCreate(savedInstanceState);
        solid.ren.skinlibrary.e.b.e().init(this);
        solid.ren.skinlibrary.e.b.e().attach(this);
    }

    @Override
    protected void onDestroy() {
        solid.ren.skinlibrary.e.b.e().detach(this);
        skinViews.clear();
        changeableItems.clear();
        super.onDestroy();
    }

    /**
     * dynamicAddView: skins attribute attrName of view with the resource resId (e.g. "background",
     * R.color.x). Applied at once when a skin package is in use.
     */
    public void a(View view, String attrName, int resId) {
        if (view == null) {
            return;
        }
        solid.ren.skinlibrary.a.a.b attr = solid.ren.skinlibrary.b.a.newAttr(attrName);
        if (attr == null) {
            Log.w(TAG, "unsupported skin attribute " + attrName);
            return;
        }
        try {
            attr.a = attrName;
            attr.b_3 = resId;
            attr.c = getResources().getResourceEntryName(resId);
            attr.d = getResources().getResourceTypeName(resId);
        } catch (android.content.res.Resources.NotFoundException e) {
            Log.w(TAG, "no resource " + resId + " for " + attrName);
            return;
        }
        List<solid.ren.skinlibrary.a.a.b> attrs = skinViews.get(view);
        if (attrs == null) {
            attrs = new ArrayList<>();
            skinViews.put(view, attrs);
        }
        // A second registration of the same attribute replaces the first.
        for (Iterator<solid.ren.skinlibrary.a.a.b> it = attrs.iterator(); it.hasNext(); ) {
            if (attrName.equals(it.next().a)) {
                it.remove();
            }
        }
        attrs.add(attr);
        if (solid.ren.skinlibrary.e.b.e().c()) {
            attr.a(view);
        }
    }

    /**
     * Registers a changeable item; it gets the skin's colours at once when a skin package is in use,
     * and again on each skin change.
     */
    public void a(solid.ren.skinlibrary.h.b item) {
        if (item == null || changeableItems.contains(item)) {
            return;
        }
        changeableItems.add(item);
        if (solid.ren.skinlibrary.e.b.e().c()) {
            updateItem(item);
        }
    }

    /** Forgets a changeable item. */
    public void removeSkinItem(solid.ren.skinlibrary.h.b item) {
        changeableItems.remove(item);
    }

    /**
     * Forgets the skinned views and changeable views under root (called when a fragment's views go
     * away).
     */
    public void removeSkinViews(View root) {
        for (Iterator<View> it = skinViews.keySet().iterator(); it.hasNext(); ) {
            View view = it.next();
            if (isUnder(view, root)) {
                it.remove();
            }
        }
        for (Iterator<solid.ren.skinlibrary.h.b> it = changeableItems.iterator(); it.hasNext(); ) {
            solid.ren.skinlibrary.h.b item = it.next();
            if (item instanceof View && isUnder((View) item, root)) {
                it.remove();
            }
        }
    }

    @Override
    public void onSkinChanged() {
        for (Map.Entry<View, List<solid.ren.skinlibrary.a.a.b>> entry : skinViews.entrySet()) {
            for (solid.ren.skinlibrary.a.a.b attr : entry.getValue()) {
                attr.a(entry.getKey());
            }
        }
        for (solid.ren.skinlibrary.h.b item : new ArrayList<>(changeableItems)) {
            updateItem(item);
        }
    }

    private static void updateItem(solid.ren.skinlibrary.h.b item) {
        List<solid.ren.skinlibrary.h.a> colors = item.getChangeableItem();
        if (colors == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        for (solid.ren.skinlibrary.h.a color : colors) {
            values.put(color.key, solid.ren.skinlibrary.e.b.e().a(color.colorResId));
        }
        item.updateTheme(values);
    }

    private static boolean isUnder(View view, View root) {
        if (view == root) {
            return true;
        }
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == root) {
                return true;
            }
        }
        return false;
    }
}
