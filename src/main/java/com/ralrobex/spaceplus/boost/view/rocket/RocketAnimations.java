/*
 * Builds a three-stage animation for a content view. First the view slides from above into its
 * rest position while fading in. Then it wobbles by rotating, and finally it slides down while
 * fading out. The stages run one after another, and the set is returned unstarted.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

public class RocketAnimations {

	/**
	 * Rest offset in pixels, read once when the class loads; the first stage ends at this
	 * translationY and the last stage starts from it.
	 */
	static int travelDistance = ResourceUtil.getDimen(R.dimen.rocket_content_offset);

	/**
	 * 上升，透明，弹一下，下降，透明
	 */
	public static AnimatorSet createBounceAnim(Context context, View view, int height) {
		// The view starts height pixels above its origin and ends height pixels below it;
		// RocketLayout passes 400.
		ObjectAnimator transAnim1 = ObjectAnimator.ofFloat(view, "translationY", -height, travelDistance);

		// An int alpha from 0 to 255 goes through an int-taking setAlpha, which ImageView
		// provides.
		ObjectAnimator alphaAnim1 = ObjectAnimator.ofInt(view, "alpha", 0, 255);

		AnimatorSet set1 = new AnimatorSet();
		set1.playTogether(transAnim1, alphaAnim1);
		set1.setDuration(500);

		ObjectAnimator bounceAnim2 = ObjectAnimator.ofFloat(view, "rotation", 0, 10);
		// CycleInterpolator(1) runs one full sine cycle, so the rotation swings 0 to 10 degrees,
		// back through 0 to -10, and ends at 0 within the 250 ms.
		bounceAnim2.setInterpolator(new CycleInterpolator(1));
		bounceAnim2.setDuration(250);

		ObjectAnimator transAnim3 = ObjectAnimator.ofFloat(view, "translationY", travelDistance, height);
		ObjectAnimator alphaAnim3 = ObjectAnimator.ofInt(view, "alpha", 255, 0);

		AnimatorSet set3 = new AnimatorSet();
		set3.playTogether(transAnim3, alphaAnim3);
		set3.setDuration(500);

		AnimatorSet set = new AnimatorSet();
		set.playSequentially(set1, bounceAnim2, set3);

		return set;
	}

}
