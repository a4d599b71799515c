/*
 * Keeps a map from a 64-bit hash of each installed package name back to that name, so a hash can
 * be resolved to its package. The map fills lazily: hasPackages and containsHash call
 * ensureLoaded, which loads from PackageQuery whenever the map is empty. clear empties the map, so
 * the next query loads it again.
 */
package com.ralrobex.spaceplus.junk.cache;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.util.hash.HashUtils;
import com.ralrobex.spaceplus.util.hash.StringHash;

import space.junk.util.codec.ByteCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于缓存Android系统本身的Package信息
 */
public class PackageSizeCache {
    private static PackageSizeCache instance = new PackageSizeCache();

    private Map<Long, String> packageNamesByHash = new HashMap<Long, String>();

    public static PackageSizeCache getInstance() {
        return instance;
    }

    private PackageSizeCache() {
    }

    public boolean hasPackages() {
        ensureLoaded();
        return !packageNamesByHash.isEmpty();
    }

    public void loadPackages() {
        List<PackageInfo> localPacks;
        synchronized (this) {
            localPacks = PackageQuery.getInstance().getInstalledPackages();
            if (localPacks != null) {
                for (PackageInfo pkg : localPacks) {
                    cachePackage(pkg.packageName);
                }
            }
        }
    }

    public void clear() {
        synchronized (this) {
            packageNamesByHash.clear();
        }
    }

    public boolean containsHash(long hash) {
        ensureLoaded();
        return hasHashEntry(hash);
    }

    private boolean hasHashEntry(long hash) {
        return getPackageName(hash) != null;
    }

    private void ensureLoaded() {
        synchronized (this) {
            if (packageNamesByHash.isEmpty()) {
                // Java monitors are reentrant, so loadPackages can take the same lock again here.
                // If nothing gets cached, the map stays empty and every later query repeats the
                // load.
                loadPackages();
            }
        }
    }

    private void cachePackage(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            // The name is digested, encoded and folded into a long. Empty names and a zero hash
            // are skipped, and if two names share a hash, only the one put last is kept.
            long nameHash = HashUtils.toLong(ByteCodec.encode(StringHash.digest(pkgName)));
            if (nameHash != 0) {
                synchronized (this) {
                    packageNamesByHash.put(nameHash, pkgName);
                }
            }
        }
    }

    /**
     * Returns null for an unknown hash and does not load first, unlike containsHash.
     */
    public String getPackageName(long nameHash) {
        synchronized (this) {
            return packageNamesByHash.get(nameHash);
        }
    }
}
