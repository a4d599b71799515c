/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): SkinConfig, the
 * registry of supported skin attributes.
 */
package solid.ren.skinlibrary.b;

import java.util.HashMap;
import java.util.Map;

import solid.ren.skinlibrary.a.a.BackgroundAttr;
import solid.ren.skinlibrary.a.a.b;

/**
 * SkinConfig: which view attributes can be skinned, each with its SkinAttr prototype.
 */
public final class a {

    private static final Map<String, b> ATTRS = new HashMap<>();

    static {
        ATTRS.put("background", new BackgroundAttr());
    }

    private a() {
    }

    /** addSupportAttr: adds (or replaces) the attribute attrName, applied by attr. */
    public static void a(String attrName, b attr) {
        if (attrName == null || attr == null) {
            return;
        }
        synchronized (ATTRS) {
            ATTRS.put(attrName, attr);
        }
    }

    /**
     * A new SkinAttr for attrName, or null when the attribute is not supported.
     */
    public static b newAttr(String attrName) {
        synchronized (ATTRS) {
            b prototype = ATTRS.get(attrName);
            return prototype == null ? null : prototype.copy();
        }
    }
}
