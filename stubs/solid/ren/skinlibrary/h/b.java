/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): a view or screen
 * whose colours follow the skin.
 */
package solid.ren.skinlibrary.h;

import java.util.List;
import java.util.Map;

/**
 * Lists the colours it uses; updateTheme gets, for each key, the colour (Integer) of the skin
 * now in use.
 */
public interface b {

    List<a> getChangeableItem();

    void updateTheme(Map<String, Object> colors);
}
