/*
 * Builds the display cards for three features. Each static method creates a new
 * RecommendDisplayBean with a drawable icon, a name read through ResourceUtil at call time, and
 * the activity class that the bean's doAction opens. The int constants are not read by these
 * methods.
 */
package com.ralrobex.spaceplus.setting.recommend.bean;

import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

public class DisplayFactory {
	/**
	 * These are distinct keys 1 to 3 that match the three factory methods by name, but no method
	 * here switches on them.
	 */
	public static final int BOOST = 1;
	public static final int JUNK = 2;
	public static final int APPMGR = 3;
	
	public static RecommendDisplayBean BoostDisplayBean(){
		RecommendDisplayBean displayBean=new RecommendDisplayBean();
		displayBean.icon= com.hawk.clean.spaceplus.R.drawable.sk_main_item_booster;
		displayBean.name= ResourceUtil.getString(R.string.jm);
		displayBean.target= BoostActivity.class;
		
		return displayBean;
	}
	
	public static RecommendDisplayBean JunkDisplayBean(){
		RecommendDisplayBean displayBean=new RecommendDisplayBean();
		displayBean.icon= com.hawk.clean.spaceplus.R.drawable.sk_item_junk_clean;
		displayBean.name= ResourceUtil.getString(R.string.jn);
		displayBean.target= JunkActivity.class;
		return displayBean;
	}
	
	public static RecommendDisplayBean AppmgrDisplayBean(){
		RecommendDisplayBean displayBean=new RecommendDisplayBean();
		displayBean.icon= com.hawk.clean.spaceplus.R.drawable.sk_main_item_appmgr;
		displayBean.name= ResourceUtil.getString(R.string.jl);
		displayBean.target= AppMgrActivity.class;
		
		return displayBean;
	}
}
