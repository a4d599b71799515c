/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): SkinBaseFragment,
 * here over android.app.Fragment (the app adds its fragments through android.app.FragmentManager).
 */
package solid.ren.skinlibrary.base;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

/**
 * A fragment of a SkinBaseActivity: when its views go away, the activity stops skinning them.
 */
public class SkinBaseFragment extends Fragment {

    @Override
    public void onDestroyView() {
        View root = getView();
        Activity activity = getActivity();
        if (root != null && activity instanceof SkinBaseActivity) {
            ((SkinBaseActivity) activity).removeSkinViews(root);
        }
        super.onDestroyView();
    }
}
