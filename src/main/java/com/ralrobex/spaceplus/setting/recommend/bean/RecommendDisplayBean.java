package com.ralrobex.spaceplus.setting.recommend.bean;

import android.app.Activity;

import com.ralrobex.spaceplus.util.ActivityLauncher;

import java.io.Serializable;

public class RecommendDisplayBean implements Serializable{
	public int icon;
	public String name;
	/**
	 * Holds the Activity class the entry opens, as set by DisplayFactory.
	 */
	public Class target;
	/**
	 * Label of the card's button; subclasses set it to match their action.
	 */
	public String actionName;

	@Override
	public String toString() {
		return "RecommendDisplayBean{" +
				"icon=" + icon +
				", name='" + name + '\'' +
				", target=" + target +
				'}';
	}

	/**
	 * Runs the card: opens the target screen.
	 */
	public void doAction(Activity activity) {
		if (activity == null || activity.isFinishing() || target == null) {
			return;
		}
		ActivityLauncher.launch(activity, target);
	}
}
