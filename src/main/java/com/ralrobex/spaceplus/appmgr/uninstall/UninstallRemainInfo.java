/*
 * Gathers the leftover files a package has on external storage, with sizes and counts, by asking a
 * cloud query service which paths belong to it. loadFromCloud clears earlier results, runs the
 * query and passes the answer to scanWithQuery. applyCloudData sends each matched item through
 * processScanItem, which drops items tied by the cloud data to another package, then measures the
 * surviving paths and records them in mFileList, mSizeMap and mScanInfo. While no good app name is
 * known, applyCloudData also picks one from the names the items carry. The getters at the end sum
 * over mScanInfo by each entry's selected flag.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.ralrobex.spaceplus.base.database.AppInfoDao;
import com.ralrobex.spaceplus.base.utils.root.RootManager;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.junk.cache.InstallAppNameStore;
import com.ralrobex.spaceplus.junk.cache.PackageSizeCache;
import com.ralrobex.spaceplus.junk.cloud.query.CloudQueryManager;
import com.ralrobex.spaceplus.junk.engine.CloudFilter;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.util.FileUtils;
import com.ralrobex.spaceplus.util.collection.OrderedStringMap;
import com.ralrobex.spaceplus.util.md5.Md5Converter;
import com.ralrobex.spaceplus.util.md5.Md5Input;
import com.ralsadex.framework.log.NLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import space.cloud.query.PkgQueryData;
import space.cloud.query.QueryItem;
import space.cloud.query.QueryItemList;
import space.cloud.util.digest.Md5Digest;

public class UninstallRemainInfo implements Serializable {
	public static final String TAG = UninstallRemainInfo.class.getSimpleName();
	public static boolean DEBUG = true;

	public String mStrPackName = "";
	/**
	 * Half of the MD5 of the formatted package name as a long; processScanItem compares it with
	 * the packageHashes in cloud items.
	 */
	private long mPackageNameMd5Half = 0;
	public String mAppName = "";
	/**
	 * True only when a non-empty name differing from the package name was found; while false,
	 * applyCloudData votes on a name.
	 */
	public boolean mIsBestAppName = false;
	public ArrayList<String> mFileList = new ArrayList<String>();
	/**
	 * Both maps are keyed by absolute path; mSizeMap keeps only the byte size, mScanInfo also
	 * keeps folder and file counts and the selected flag.
	 */
	public Map<String, Long> mSizeMap = new OrderedStringMap<>();
	public Map<String, RemainItem> mScanInfo = new OrderedStringMap<>();
	public boolean mIsUseScanInfo = true;
	public long mFileSize = 0;
	public long mFoldersCount = 0;
	public long mFilesCount = 0;
	/**
	 * These two flags are set by processScanItem for alertFlag 1 and 2 and are not cleared by
	 * resetScanResults.
	 */
	public boolean mbInLibWithoutAlertInfo = false;
	public boolean mbInLibWithAlertInfo = false;
	Context mContext = null;
	/**
	 * When false, processScanItem skips items whose alertFlag is 2.
	 */
	private boolean mbIncludeALert = true;
	private String mSdcardPath = null;
	/**
	 * While true, addRootFiles adds no root dalvik-cache files.
	 */
	boolean mIsExcludeDalvikCacheFiles = true;
	/**
	 * When true, addRemainPath measures and records nothing.
	 */
	boolean mIsGetRemainPathOnly = false;

	public UninstallRemainInfo(String package_name, Context context) {
		this.mStrPackName = package_name;
		mPackageNameMd5Half = Md5Converter.toHalfLong(Md5Digest.compute(Md5Input.format(package_name)));
		mContext = context;
		// The name comes from InstallAppNameStore, then the AppInfoDao record, and falls back to
		// the package name.
		final String app_name_tmp = InstallAppNameStore.getInstance().getAppName(package_name);
		if (TextUtils.isEmpty(app_name_tmp)) {
			this.mAppName = resolveAppName(package_name);
		} else {
			this.mAppName = app_name_tmp;
		}
		if (!TextUtils.isEmpty(this.mAppName) && !this.mAppName.equals(package_name)) {
			this.mIsBestAppName = true;
		}
		// Root that relative paths from cloud items are joined to in addRemainPath.
		mSdcardPath = Environment.getExternalStorageDirectory().toString();
	}

	public static String resolveAppName(String packageName) {
		AppUninstallInfo info = AppInfoDao.getInstance().findByPackageName(packageName);
		if (info != null) {
			return info.getDisplayName();
		}
		return packageName;
	}

	public UninstallRemainInfo setIncludeAlert(boolean bIncludeALert) {
		this.mbIncludeALert = bIncludeALert;
		return this;
	}

	/**
	 * Clears sizes, counts and paths but leaves mAppName and the two alert flags as they were.
	 */
	private void resetScanResults() {
		this.mFileSize = 0;
		this.mFoldersCount = 0;
		this.mFilesCount = 0;
		this.mFileList.clear();
		this.mSizeMap.clear();
		this.mScanInfo.clear();
	}

	protected void applyCloudData(PkgQueryData model) {
		QueryItemList itemList = model.resultList;

		// Nothing is done unless the result list has status 3 and at least one item.
		if (itemList == null
				|| itemList.items == null
				|| itemList.status != 3
				|| itemList.items == null
				|| itemList.items.size() <= 0) {
			return;
		}

		TreeMap<String, IntPair> appMap = null;
		if (!mIsBestAppName) {
			appMap = new TreeMap<String, IntPair>();
		}

		for (QueryItem item : itemList.items) {
			IntPair val = null;
			final String appName;
			// Every item with a non-empty name adds a mention in first, whether or not it is
			// matched.
			if (appMap != null
					&& item.detail != null
					&& item.detail.info != null
					&& item.detail.info.nameInfo != null
					&& !TextUtils.isEmpty(appName = item.detail.info.nameInfo.name)) {
				if (null == (val = appMap.get(appName))) {
					val = new IntPair();
					appMap.put(appName, val);
				}
				val.first += 1;
			}
			if (item.matched == true) {
				if (DEBUG) {
					System.out.println(" -- " + item.path);
				}
				// second counts only the items processScanItem accepted, so names on kept paths
				// outweigh mere mentions.
				if (processScanItem(item)
						&& val != null) {
					val.second += 1;
				}
			}
		}

		if (appMap != null) {
			final String appName = pickMostCommonName(appMap);
			if (!TextUtils.isEmpty(appName)) {
				mAppName = appName;
			}
			if (TextUtils.isEmpty(mAppName)) {
				mAppName = mStrPackName;
			}
		}
	}

	/**
	 * Picks the name with the most accepted items, breaking ties by mentions; for example A=(3
	 * mentions, 1 kept) beats B=(2, 1), but C=(1, 2) beats both. Only a strictly greater count
	 * replaces the best, and TreeMap iterates by key, so a full tie keeps the alphabetically first
	 * name. An empty map gives null.
	 */
	private String pickMostCommonName(final TreeMap<String, IntPair> appMap) {
		String result = null;
		if (appMap != null) {
			Map.Entry<String, IntPair> bestApp = null;
			for (Map.Entry<String, IntPair> e : appMap.entrySet()) {
				if (bestApp == null) {
					bestApp = e;
					continue;
				}
				IntPair best = bestApp.getValue();
				IntPair val = e.getValue();
				if (val.second > best.second
						|| (val.second == best.second
						&& val.first > best.first)) {
					bestApp = e;
				}
			}

			if (bestApp != null) {
				result = bestApp.getKey();
			}
		}
		return result;
	}

	/**
	 * A null model starts a fresh cloud load. Otherwise root cache paths are collected first, the
	 * cloud items are applied, and the result is true when anything was found.
	 */
	public boolean scanWithQuery(PkgQueryData model) {
		if (model == null) {
			return this.load();
		} else {
			this.resetScanResults();

			final List<String> rootRemainFiles = getRootRemainFiles();
			this.applyCloudData(model);

			boolean useRoot = mFileSize > 0 || mFoldersCount > 0;
			return addRootFiles(useRoot, rootRemainFiles);
		}
	}

	public boolean loadFromCloud() {
		this.resetScanResults();

		FileUtils.prepare();
		PkgQueryData model = CloudQueryManager.getInstance().getPackageQuerier().query(
				this.mStrPackName, false, 7000L);
		NLog.d(UninstallRemainInfo.TAG, "getUninstallRemainInfoFromCloud db pkgQueryData = " + model);
		boolean result = this.scanWithQuery(model);
		NLog.d(UninstallRemainInfo.TAG, "getUninstallRemainInfoFromCloud dalive cache pkgQueryData = " + model);
		return result;
	}

	public boolean load() {
		return this.loadFromCloud();
	}

	/**
	 * The empty path and a lone separator are skipped, since the latter would point at the storage
	 * root itself. Paths that do not exist are ignored.
	 */
	private void addRemainPath(String item, boolean enabled) {
		if (TextUtils.isEmpty(item)) {
			return;
		}
		if (item.equals(File.separator)) {
			return;
		}

		File file = new File(mSdcardPath + File.separator + item);
		if (file.exists()) {
			if (!mIsGetRemainPathOnly) {
				long[] arry = {0, 0, 0};
				// The three slots go to mFileSize, mFoldersCount and mFilesCount in that order.
				DirSizeCalculator.calculate(file.getAbsolutePath(), arry, null);
				mFileList.add(file.getAbsolutePath());

				mFileSize += arry[0];
				mFoldersCount += arry[1];
				mFilesCount += arry[2];
				mSizeMap.put(file.getAbsolutePath(), arry[0]);
				// enabled is true only for alertFlag 1 items, so only they start selected.
				mScanInfo.put(file.getAbsolutePath(), new RemainItem(this).setSize(arry[0]).setFolderSize(arry[1]).setFileSize(arry[2]).setSelected(enabled));
			}
		}
	}

	/**
	 * Returns null when root is unavailable, when there are no dalvik-cache files, or when none
	 * matches; matching uses the part after the last '/'.
	 */
	private List<String> getRootRemainFiles() {
		if (!RootManager.getInstance().isRootAvailable()) {
			return null;
		}

		ArrayList<String> paths = RootManager.getInstance().getDalvikCacheFiles();
		if (paths.isEmpty()) {
			return null;
		}

		Iterator<String> it = paths.iterator();
		if (it == null) {
			return null;
		}

		ArrayList<String> result = new ArrayList<String>();
		while (it.hasNext()) {
			String path = it.next();
			if (path == null) {
				continue;
			}
			int index = path.lastIndexOf('/');
			final String fileName;
			if (index < 0) {
				fileName = path;
			} else {
				fileName = path.substring(index + 1, path.length());
			}

			if (matchesPackageSuffix(fileName, this.mStrPackName)) {
				result.add(path);
				continue;
			}

		}

		if (result.isEmpty()) {
			return null;
		}

		return result;
	}

	private boolean matchesPackageSuffix(final String fullName, final String packageName) {
		if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(packageName)) {
			return false;
		}

		int start = -1;
		while (true) {
			start += 1;
			int index = fullName.indexOf(packageName, start);
			if (index < 0) {
				return false;
			}
			start = index;

			if (index > 0 && '@' == fullName.charAt(index - 1)) {
				switch (fullName.charAt(index + packageName.length())) {
					case '@':
					case '-':
						return true;
				}
			}

		}
	}

	/**
	 * Root files add to mFileSize and mFileList only, not to mScanInfo, so the getters below never
	 * count them.
	 */
	private boolean addRootFiles(boolean hasDataUpdated, final List<String> rootFiles) {
		if (rootFiles == null || rootFiles.isEmpty()
				|| mIsExcludeDalvikCacheFiles) {
			return hasDataUpdated;
		}
		boolean result = hasDataUpdated;

		for (String path : rootFiles) {
			if (TextUtils.isEmpty(path)) {
				continue;
			}

			mFileSize += RootManager.getInstance().getFileSize(path);
			mFileList.add(path);

			result = true;
		}
		return result;
	}

	/**
	 * Returns true when an item passes the alert, content-type and hash checks. It returns false
	 * if another installed package matches one of its patterns, and in that case the path is never
	 * added.
	 */
	private boolean processScanItem(QueryItem item) {
		boolean accepted = false;
		if (item.matched == true) {
			mIsUseScanInfo = true;

			if (item.detail != null && item.detail.info != null) {
				boolean inLibWithoutAlert = false;
				if (item.detail.info.nameInfo != null) {
					if (item.detail.info.alertFlag == 1 || item.detail.info.alertFlag == 2) {
						inLibWithoutAlert = item.detail.info.alertFlag == 1;
					} else {
						return false;
					}

					// The alert flags are set before the mbIncludeALert check, so they also record
					// items that are then skipped.
					if (inLibWithoutAlert) {
						mbInLibWithoutAlertInfo = true;
					} else {
						mbInLibWithAlertInfo = true;
					}

					if (!mbIncludeALert && !inLibWithoutAlert) {
						return false;
					}
				}
				int type = item.detail.info.contentType;
				accepted =
						!CloudFilter.getInstance().isFiltered("cc_r", String.valueOf(type)) &&
								!this.isUsedByOtherPackage(mPackageNameMd5Half, item.detail.info.packageHashes);
				if (accepted) {
					Collection<String> pattern = item.detail.info.packagePatterns;
					if (pattern != null && pattern.size() > 0) {
						for (String p : pattern) {
							if (!TextUtils.isEmpty(p) &&
									this.hasMatchingPackage(p, this.mStrPackName)) {
								return false;
							}
						}
					}
					addRemainPath(item.path, inLibWithoutAlert);
				}
			}
		}
		return accepted;
	}

	/**
	 * Null hashes mean not shared. An empty PackageSizeCache counts as shared, so every item that
	 * carries hashes is dropped. A hash equal to this object's own package hash is skipped.
	 */
	public boolean isUsedByOtherPackage(long currPkgHash, Collection<Long> othersHash) {
		if (othersHash == null) {
			return false;
		}

		if (!PackageSizeCache.getInstance().hasPackages()) {
			return true;
		}

		for (long hash : othersHash) {
			if (hash == mPackageNameMd5Half) {
				continue;
			}
			if (PackageSizeCache.getInstance().containsHash(hash)) {
				return true;
			}
		}

		return false;
	}

	public boolean hasMatchingPackage(String item, String exceptPackage) {
		if (TextUtils.isEmpty(item)) {
			return false;
		}

		Pattern pattern ;
		try {
			// The pattern string comes from cloud data; one that fails to compile counts as no
			// match.
			pattern = Pattern.compile(item);
		}catch (Exception e){
			return false;
		}
		PackageQuery query = PackageQuery.getInstance();
		List<PackageInfo> packages = query.getInstalledPackages();
		for (PackageInfo info : packages) {
			if (pattern == null) {
				continue;
			} else if (!info.packageName.equals(exceptPackage)) {
				// matches() needs the whole package name to match; exceptPackage is skipped so the
				// package itself never counts.
				Matcher m = pattern.matcher(info.packageName);
				if (m != null && m.matches()) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[残留]").append("\n");
		sb.append(" - PKGNAME    : ").append(mStrPackName).append("\n");
		sb.append(" - SIZE       : ").append(mFileSize).append("\n");
		sb.append(" - FILE COUNT : ").append(mFilesCount).append("\n");

		for (String key : mSizeMap.keySet()) {
			Long value = mSizeMap.get(key);
			sb.append(" - ").append(key + " = ").append(value).append("\n");
		}

		return sb.toString();
	}

	/**
	 * These sums cover mScanInfo entries whose selected flag equals the argument; with entries
	 * (selected, 3 files) and (not selected, 5 files), getFileCount(true) is 3.
	 */
	public long getFileCount(boolean enabled) {
		long count = 0;
		for (Map.Entry<String, RemainItem> element : mScanInfo.entrySet()) {
			count = (enabled == element.getValue().selected ? count + element.getValue().fileSize : count);
		}

		return count;
	}

	public long getTotalSize(boolean enabled) {
		long size = 0;
		for (Map.Entry<String, RemainItem> element : mScanInfo.entrySet()) {
			size = (enabled == element.getValue().selected ? size + element.getValue().size : size);
		}

		return size;
	}

	public long getFolderCount(boolean enabled) {
		long count = 0;
		for (Map.Entry<String, RemainItem> element : mScanInfo.entrySet()) {
			count = (enabled == element.getValue().selected ? count + element.getValue().folderSize : count);
		}

		return count;
	}

	public ArrayList<String> getPathsByFlag(boolean enabled) {
		ArrayList<String> list = new ArrayList<String>();
		for (Map.Entry<String, RemainItem> element : mScanInfo.entrySet()) {
			if (enabled == element.getValue().selected) {
				list.add(element.getKey());
			}
		}
		return list;
	}

	/**
	 * Clears the PackageSizeCache that isUsedByOtherPackage reads.
	 */
	public static void clearCache() {
		PackageSizeCache.getInstance().clear();
	}
}
