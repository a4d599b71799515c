/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (ThemeSkinning-style), which no
 * registry here serves: a small working replacement under the obfuscated names the app calls.
 * This class is SkinAttr: one skinnable attribute of one view.
 */
package solid.ren.skinlibrary.a.a;

import android.view.View;

/**
 * SkinAttr. Subclasses apply the attribute to a view in {@link #a(View)}, reading the current skin's
 * value of the resource through SkinManager.
 */
public abstract class b implements Cloneable {

    /** attrName: the view attribute, e.g. "background", "divider". */
    public String a;
    /** attrValueRefName: entry name of the resource, e.g. "sk_bg_color". */
    public String c;
    /** attrValueTypeName: type of the resource, "color" or "drawable". */
    public String d;
    /** attrValueRefId: the app's resource id. */
    public int b_3;

    /** apply: sets the attribute of view to the current skin's value. */
    public abstract void a(View view);

    /**
     * A fresh copy of this attribute (the registered one is a prototype).
     */
    public b copy() {
        try {
            return (b) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
