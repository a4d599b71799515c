/*
 * Keeps one persisted junk figure for a numeric type, stored through NotifyParamConfig under a
 * per-type key and cached in memory. Reads load the stored value once. Writes store the value and
 * cache it. Both call SpaceProcessRegistry.checkProcess first and then work under one lock.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import android.text.TextUtils;

import com.ralrobex.spaceplus.main.notification.NotifyParamConfig;
import com.ralsadex.framework.log.NLog;
import space.common.process.SpaceProcessRegistry;

class JunkSizeCounter {
	
	private final int type;
	final String configKey;

	private Object lock = new Object();
	/**
	 * -2 means not yet loaded. Saves never store below -1, so -2 lasts only until the first load
	 * or save.
	 */
	private long cachedSize = -2;

	public JunkSizeCounter(int type){
		this.type = type;
		switch (type) {
			case 1:
				configKey = "cm_std_junk_size";
				break;
			case 2:
				configKey = "cm_adv_junk_size";
				break;
			case 3:
				configKey = "cm_zeus_clean_junk_size";
				break;
			case 4:
				configKey = "cm_video_clean_junk_size";
				break;
			case 5:
				configKey = "cm_video_clean_junk_num";
				break;
			case 6:
				configKey = "cm_is_pic_recycle_in_adv";
				break;
			case 7:
				configKey = "cm_proc_junk_size";
				break;
			case 8:
				configKey = "cm_rub_adv_junk_size";
				break;
			case 9:
				configKey = "cm_apk_junk_size";
				break;
			case 10:
				configKey = "cm_download_junk_size";
				break;
			case 11:
				configKey = "cm_bluetooth_junk_size";
				break;
			default:
				configKey = null;
				break;
		}
	}
	
	public long getSize(){

		SpaceProcessRegistry.checkProcess();
		
		long out;
		synchronized (lock) {
			// A type outside 1 to 11 has a null key, so no load happens, and -2 is returned until
			// some save replaces it.
			if (cachedSize < -1 && !TextUtils.isEmpty(configKey)) {
				cachedSize = NotifyParamConfig.getInstance().getLong3(configKey);
			}
			out = cachedSize;
		}
		NLog.d("JSM", "Q: type(%d) %d", type, out);
		return out;
	}
	
	public long updateSize(long size){
		

		SpaceProcessRegistry.checkProcess();
		
		long out;
		synchronized (lock) {
			saveSize(size);
			out = cachedSize;
		}
		NLog.d("JSM", "N: type(%d) %d", type, out);
		return out;
	}
	
	private void saveSize(long size){
		// Negative sizes collapse to -1; for example, -4096 is stored as -1, which also keeps
		// getSize from reloading.
		if(size < 0){
			size = -1;
		}
		synchronized (lock) {
			if (!TextUtils.isEmpty(configKey)) {
							NotifyParamConfig.getInstance().setLongValue(
									configKey, size);
			}
			cachedSize = size;
		}
	}

}
