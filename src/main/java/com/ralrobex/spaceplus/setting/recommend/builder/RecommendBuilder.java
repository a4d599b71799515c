/*
 * Builds the recommendation list from a list of function codes. getRecommendations drops code
 * 10001 and adds a 10002 item if it is missing. It then removes 10002 again if RecommendPrefs
 * records a clean within two hours, or if free space over the measured storage is under 10% of the
 * total. An empty result falls back to 10003 on unrestricted builds. loadStorageInfo fills the
 * storage fields that removeJunkIfNothingToClean reads right after, and the result is deduplicated
 * and passed through removeDefaultItem.
 */
package com.ralrobex.spaceplus.setting.recommend.builder;

import android.os.SystemProperties;

import com.ralrobex.spaceplus.main.bean.StorageCache;
import com.ralrobex.spaceplus.main.bean.StorageInfo;
import com.ralrobex.spaceplus.setting.recommend.RecommendPrefs;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendInfoBean;
import com.ralrobex.spaceplus.util.FileCleaner;
import com.ralrobex.spaceplus.util.SystemStorageReader;
import com.ralrobex.spaceplus.junk.engine.util.JunkEngineFlags;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class RecommendBuilder extends DefaultRecommendSource {
	public static final String TAG = RecommendBuilder.class.getName();

	ArrayList<RecommendInfoBean> recommendList;
	private RecommendSource source = null;

	private long memoryTotal = 0;
	private long memoryUsed = 0;
	private long sdcardTotal = 0;
	private long sdcardUsed = 0;
	private long internalTotal = 0;
	private long internalUsed = 0;

	private int memoryPercent = 0;
	private int internalPercent = 0;
	private int sdcardPercent = 0;
	private long cleanedSizeLimit ;
	private long totalSizeLimit ;
	private long freedSize ;
	private long totalSize ;
	
	public RecommendBuilder(ArrayList<RecommendInfoBean> recommendList) {
		this.recommendList = recommendList;
	}

	@Override
	public ArrayList<RecommendInfoBean> getRecommendations() {
		if (recommendList == null) {
			recommendList = new ArrayList<RecommendInfoBean>();
		}

		// The 10002 item must be added before the two checks that may remove it, because those
		// checks cannot drop an item that is added later.
		removeBoostItems();
		ensureJunkItem();
		removeJunkIfRecentlyUsed();
		removeJunkIfNothingToClean();

		// The list is empty here only when every input item was 10001 or 10002 and the 10002 item
		// was then removed.
		if (recommendList.isEmpty()) {
			if(!BuildInfo.isRestrictedBuild()){
				NLog.d(TAG,"recommand item is empty, add app mar sto recomand ");
				RecommendInfoBean recommendInfoBean = new RecommendInfoBean();
				recommendInfoBean.functionNumber="10003";
				recommendList.add(recommendInfoBean);
			}
		}

		HashSet<RecommendInfoBean> set = new HashSet<RecommendInfoBean>(recommendList);
		recommendList = new ArrayList<RecommendInfoBean>(set);
		
	    removeDefaultItem(recommendList);
		
		return recommendList;
	}
    
	/**
	 * Also called by FilteredRecommendBuilder. On restricted builds it removes the first item
	 * matching 10003; on other builds it does nothing. Every item it checks needs a non-null
	 * functionNumber, or the equals call throws.
	 */
	public static void removeDefaultItem(ArrayList<RecommendInfoBean> recommendList) {
	    if (BuildInfo.isRestrictedBuild()) {
			RecommendInfoBean item = null;
			Iterator it = recommendList.iterator();
			while (it.hasNext()) {
				item = (RecommendInfoBean) it.next();
				if (item.functionNumber.equals("10003")) {
					break;
				}else{
					// Resetting item to null on each miss means item is non-null after the loop
					// only when a 10003 item was found.
					item = null;
				}
			}
			if (item != null) {
				recommendList.remove(item);
			}
		}
	}
	
	private void loadStorageInfo() {
		cleanedSizeLimit = StorageCache.getInstance().getTodaySize();
		totalSizeLimit = StorageCache.getInstance().getTotalSize();
		// Both sums are reset on each call, so they cover only this measurement.
		freedSize = 0;
		totalSize = 0;
		
		StorageInfo systemInfo = SystemStorageReader.getSystemInfo();
		StorageInfo removeSdcardInfo = FileCleaner.getSystemJunkInfo();
		StorageInfo internalSdInfo = null;
		if (!JunkEngineFlags.noInternalSd) {
			internalSdInfo = FileCleaner.getCacheJunkInfo();
		}

		// Sources that are missing or report a zero total are skipped. They add nothing to
		// freedSize or totalSize, and their percent fields keep earlier values.
		if (systemInfo != null && 0 != systemInfo.allSize) {
			// Reads a system property that defaults to 0 and treats up to that much free space as
			// unavailable. Taking the minimum keeps freeSize from going negative: free 500 with
			// threshold 800 gives delta 500 and freeSize 0. This changes the StorageInfo object
			// that the reader returned.
			long lowMemory = SystemProperties.getLong("sys.memory.threshold.low",0);
			long delta = Math.min(systemInfo.freeSize, lowMemory);
			systemInfo.freeSize -= delta;

			memoryTotal = systemInfo.allSize;
			memoryUsed = systemInfo.allSize - systemInfo.freeSize;
			
			freedSize+=memoryUsed;
			totalSize+=memoryTotal;
			if (memoryTotal != 0) {
				try {
					memoryPercent = FileCleaner.percentOf(memoryUsed,memoryTotal);
				} catch (Exception e) {
					NLog.printStackTrace(e);
					String.format("systemInfo.allSize = %s, systemInfo.freeSize = %s", systemInfo.allSize, systemInfo.freeSize);
				}
			}
		}

		if (removeSdcardInfo != null && 0 != removeSdcardInfo.allSize) {
			sdcardTotal = removeSdcardInfo.allSize;
			sdcardUsed = removeSdcardInfo.allSize - removeSdcardInfo.freeSize;
			
			freedSize+=sdcardUsed;
			totalSize+=sdcardTotal;
			
			if (sdcardTotal != 0) {
				try {
					sdcardPercent = FileCleaner.percentOf(sdcardUsed,sdcardTotal);
				} catch (Exception e) {
					NLog.printStackTrace(e);
					String.format("removeSdcardInfo.allSize = %s, removeSdcardInfo.freeSize = %s", removeSdcardInfo.allSize, removeSdcardInfo.freeSize);
				}
			}
		}
		// internalSdcard
		if (internalSdInfo != null && 0 != internalSdInfo.allSize) {
			internalTotal = internalSdInfo.allSize;
			internalUsed = internalSdInfo.allSize - internalSdInfo.freeSize;
			
			freedSize+=internalUsed;
			totalSize+=internalTotal;
			
			if (internalTotal != 0) {
				try {
					internalPercent = FileCleaner.percentOf(internalUsed,internalTotal);
				} catch (Exception e) {
					NLog.printStackTrace(e);
					String.format("internalSdInfo.allSize = %s, internalSdInfo.freeSize = %s", internalSdInfo.allSize, internalSdInfo.freeSize);
				}
			}
		}
	}
	
	/**
	 * Removes every 10001 item. Each item needs a non-null functionNumber.
	 */
	private void removeBoostItems() {
		if (recommendList.size() > 0) {
			Iterator<RecommendInfoBean> iterator = recommendList.iterator();
			while (iterator.hasNext()) {
				RecommendInfoBean item = iterator.next();
				if (item.functionNumber.equals("10001")) {
					iterator.remove();
				}
			}
		}
	}
	
	/**
	 * 2小时以内使用过junk则移除junk推荐项
	 */
	private void removeJunkIfRecentlyUsed() {
		// Holds the index of the last 10002 item, so only that one is removed even when duplicates
		// exist; -1 means there is nothing to remove.
		int removeJunk = -1;
		long lastJunkClickTime = RecommendPrefs.getInstance().getLastJunkCleanTime();
		// A clean older than two hours counts as none. A clean 30 minutes ago keeps the time, so
		// the item is removed. A stored 0 gives a huge elapsed time and is zeroed. A time in the
		// future gives a negative difference and also counts as recent.
		if (!(System.currentTimeMillis() - lastJunkClickTime < 2 * 60 * 60 * 1000)) {
			lastJunkClickTime = 0;
		}
		if (lastJunkClickTime != 0) {
			for (int index = 0; index < recommendList.size(); ++index) {
				RecommendInfoBean item = recommendList.get(index);
				if ("10002".equals(item.functionNumber)) {
					removeJunk = index;
				}
			}
		}
		if (removeJunk != -1) {
			NLog.d(TAG, "removeJunkItem because of In 2 Hours Used ");
			recommendList.remove(removeJunk);
		} else {
			NLog.d(TAG, "not removeJunkItem because  not In 2 Hours Used ");
		}
	}
	
	//剩余空间小于总空间的10%时不显示Junk
	private void removeJunkIfNothingToClean() {
		
		// Must run first, because it fills the freedSize and totalSize read below.
		loadStorageInfo();

		Long used = freedSize;
		Long total = totalSize;

		// Total 100 and used 95 give 5 < 10, so the 10002 items go. Total 0 gives 0 < 0, which is
		// false, so they stay.
		boolean isRemove = total - used < total * 0.1;

		if (isRemove) {
			Iterator it = recommendList.iterator();
			while (it.hasNext()) {
				RecommendInfoBean item = (RecommendInfoBean) it.next();
				if (item.functionNumber.equals("10002")) {
					it.remove();
				}
			}

		}

	}
	
	private void ensureJunkItem() {
		boolean exist = false;

		for (RecommendInfoBean item : recommendList) {
			if ("10002".equals(item.functionNumber)) {
				exist = true;
				break;
			}
		}
		NLog.d(TAG, "junk item exist = %b", exist);
		if (!exist) {
			NLog.d(TAG, "add junk clean recommand ");
			final RecommendInfoBean junk = new RecommendInfoBean();
			junk.functionNumber = "10002";
			recommendList.add(junk);
		}
	}
}
