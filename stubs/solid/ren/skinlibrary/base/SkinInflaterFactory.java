/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): SkinInflaterFactory,
 * the layout inflater factory of a SkinBaseActivity.
 */
package solid.ren.skinlibrary.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates each view as AppCompat does and registers with the activity what of it follows the skin:
 * each attribute the skin config supports whose value is one of the app's skin resources (those
 * named sk_*), and the view itself when it is a changeable item (h.b).
 */
class SkinInflaterFactory implements LayoutInflater.Factory2 {

    private static final String TAG = "SkinInflaterFactory";
    private static final String SKIN_PREFIX = "sk_";
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    private final SkinBaseActivity activity;

    SkinInflaterFactory(SkinBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = activity.getDelegate().createView(parent, name, context, attrs);
        List<String> attrNames = new ArrayList<>();
        List<Integer> resIds = new ArrayList<>();
        skinAttributes(context, attrs, attrNames, resIds);
        if (view == null && (!attrNames.isEmpty() || isChangeable(name, context))) {
            view = createView(name, context, attrs);
        }
        if (view == null) {
            return null;
        }
        for (int i = 0; i < attrNames.size(); i++) {
            activity.a(view, attrNames.get(i), resIds.get(i));
        }
        if (view instanceof solid.ren.skinlibrary.h.b) {
            activity.a((solid.ren.skinlibrary.h.b) view);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private static void skinAttributes(Context context, AttributeSet attrs, List<String> names, List<Integer> ids) {
        Resources resources = context.getResources();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (!solid.ren.skinlibrary.b.a.isSupported(attrName)) {
                continue;
            }
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId == 0) {
                continue;
            }
            try {
                if (resources.getResourceEntryName(resId).startsWith(SKIN_PREFIX)) {
                    names.add(attrName);
                    ids.add(resId);
                }
            } catch (Resources.NotFoundException e) {
                // Not one of the app's resources.
            }
        }
    }

    private static boolean isChangeable(String name, Context context) {
        if (name.indexOf('.') < 0) {
            return false;
        }
        try {
            return solid.ren.skinlibrary.h.b.class.isAssignableFrom(Class.forName(name, false, context.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The view as LayoutInflater would create it; null leaves it to LayoutInflater. */
    private static View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            if (name.indexOf('.') >= 0) {
                return inflater.createView(context, name, null, attrs);
            }
            for (String prefix : CLASS_PREFIXES) {
                try {
                    return inflater.createView(context, name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // Try the next package.
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot create " + name + ": " + e);
        }
        return null;
    }
}
