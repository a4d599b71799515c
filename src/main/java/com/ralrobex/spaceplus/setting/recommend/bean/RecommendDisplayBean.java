package com.ralrobex.spaceplus.setting.recommend.bean;

import java.io.Serializable;

public class RecommendDisplayBean implements Serializable{
	public int icon;
	public String name;
	/**
	 * Holds the Activity class the entry opens, as set by DisplayFactory.
	 */
	public Class target;

	@Override
	public String toString() {
		return "RecommendDisplayBean{" +
				"icon=" + icon +
				", name='" + name + '\'' +
				", target=" + target +
				'}';
	}
}
