/*
 * Singleton store for update state in the private "update" SharedPreferences. It keeps the
 * server's newest version and the version to show as Gson JSON, plus the last dialog time, the
 * last shown version code and a shown count. UpdateChecker reads and writes these values to limit
 * how often the update dialog appears.
 */
package com.ralrobex.spaceplus.setting.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.main.notification.PreferenceStore;
import com.ralrobex.spaceplus.setting.update.bean.UpdateBean;
import com.google.gson.Gson;
import com.ralsadex.framework.log.NLog;

public class UpdatePreferences extends PreferenceStore {
	
	private static final String TAG=UpdateChecker.TAG;
   
    private static UpdatePreferences instance = null;
    
	

	@Override
	public SharedPreferences getPreferences() {
		// Opened lazily on first use and then cached; SpaceApplication's context must exist by
		// then.
		if(preferences==null)
			preferences=SpaceApplication.getContext().getSharedPreferences("update", Context.MODE_PRIVATE);
		return preferences;
	}

	private SharedPreferences preferences;
	
	//Key name
	private static final String SHOW_VERSION_INFO="showVersion";
	private static final String UPDATE_SHOW_TIME="updateShowTime";
	private static final String SHOW_VERSION_COUNT="show_version_count";
	private static final String LAST_SHOW_VERSION="last_show_version_key";
	private static final String NEW_VERSION_INFO="newVersion";
	
    private UpdatePreferences() {//单例
    }

    public static UpdatePreferences getInstance() {
        // Locks on every call, so the single instance is created once even across threads.
        synchronized (UpdatePreferences.class) {
            if (instance == null) {
                instance = new UpdatePreferences();
            }
            return instance;
        }
    } 
    
    public UpdateBean getShowVersionBean() {
    	String showVersionString=getString2(SHOW_VERSION_INFO, "");
    	// An empty or missing value, including the empty string written by saveShowVersionString,
    	// returns null, and so does JSON that fails to parse.
    	if(!TextUtils.isEmpty(showVersionString)){
    		try {
				return new Gson().fromJson(showVersionString,UpdateBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return null;
    }
    
    public void saveShowVersionBean(UpdateBean showVersionBean){
    	try {
    		String showVersionString=new Gson().toJson(showVersionBean);
    		NLog.d(TAG, "saveShowVersionBean = %s",showVersionString);
    		// Any exception here is swallowed, so a failed save gives no sign to the caller.
    		putString(SHOW_VERSION_INFO, showVersionString);
    	} catch (Exception e) {
    	}
    	
    }
    
    /**
     * Writes raw text under the same key as saveShowVersionBean; an empty string clears the stored
     * show version.
     */
    public void saveShowVersionString(String showVersionString){
    	NLog.d(TAG,"saveShowVersionString = %s",showVersionString);
    	putString(SHOW_VERSION_INFO, showVersionString);
    }
    
    public UpdateBean getNewVersionBean() {
    	String newVersionString=getString2(NEW_VERSION_INFO, "");
    	// Follows the same null rules as getShowVersionBean, for the newest version seen from the
    	// server.
    	if(!TextUtils.isEmpty(newVersionString)){
    		try {
				return new Gson().fromJson(newVersionString,UpdateBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return null;
    }
    
    public void saveNewVersionBean(UpdateBean newVersionBean){
    	try {
    		String newVersionString=new Gson().toJson(newVersionBean);
    		NLog.d(TAG,"saveNewVersionBean = %s",newVersionString);
    		putString(NEW_VERSION_INFO, newVersionString);
    	} catch (Exception e) {
    	}
    }
    
    public long getUpdateShowTime(){
    	// Seconds since the epoch, as written by UpdateChecker; 0 means no dialog time has been
    	// recorded.
    	return getLong2(UPDATE_SHOW_TIME, 0);
    }
    
    public void saveUpdateShowTime(long time){
    	putLong(UPDATE_SHOW_TIME,time);
    }
    
    public long getLastShowVersion(){
    	// Version code last counted by shouldShowDialog; 0 until it first saves one.
    	return getLong2(LAST_SHOW_VERSION, 0);
    }
    
    public void saveLastShowVersion(long showVersionCode){
    	putLong(LAST_SHOW_VERSION, showVersionCode);
    }
    
    public int getShowVersionCount(){
    	return getInt2(SHOW_VERSION_COUNT, 0);
    }
    
    public void saveShowVersionCount(int showVersionCount){
    	putInt(SHOW_VERSION_COUNT,showVersionCount);
    }
    
}
