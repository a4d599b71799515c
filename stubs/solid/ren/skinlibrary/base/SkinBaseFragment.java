/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): SkinBaseFragment,
 * here over android.app.Fragment (the app adds its fragments through android.app.FragmentManager).
 */
package solid.ren.skinlibrary.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * A fragment of a SkinBaseActivity: a fragment that is a changeable item (h.b) follows the skin while
 * its views exist; when its views go away, the activity stops skinning them.
 */
public class SkinBaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (this instanceof solid.ren.skinlibrary.h.b && activity instanceof SkinBaseActivity) {
            ((SkinBaseActivity) activity).a((solid.ren.skinlibrary.h.b) this);
        }
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        Activity activity = getActivity();
        if (root != null && activity instanceof SkinBaseActivity) {
            ((SkinBaseActivity) activity).removeSkinViews(root);
        }
        if (this instanceof solid.ren.skinlibrary.h.b && activity instanceof SkinBaseActivity) {
            ((SkinBaseActivity) activity).removeSkinItem((solid.ren.skinlibrary.h.b) this);
        }
        super.onDestroyView();
    }
}
