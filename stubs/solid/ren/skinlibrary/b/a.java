/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): SkinConfig, the
 * registry of supported skin attributes.
 */
package solid.ren.skinlibrary.b;

import java.util.HashMap;
import java.util.Map;

import solid.ren.skinlibrary.a.a.BackgroundAttr;
import solid.ren.skinlibrary.a.a.SrcAttr;
import solid.ren.skinlibrary.a.a.TextColorAttr;
import solid.ren.skinlibrary.a.a.b;

/**
 * SkinConfig: which view attributes can be skinned, each with its SkinAttr prototype.
 */
public final class a {

    private static final Map<String, b> ATTRS = new HashMap<>();

    static {
        ATTRS.put("background", new BackgroundAttr());
        ATTRS.put("textColor", new TextColorAttr());
        ATTRS.put("src", new SrcAttr());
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

    /** Whether the attribute attrName can be skinned. */
    public static boolean isSupported(String attrName) {
        synchronized (ATTRS) {
            return ATTRS.containsKey(attrName);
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
