/*
 * Empty class with no fields or methods.
 */
package com.ralrobex.spaceplus.main.bean.pkgcache_hf;

public class PkgCacheHolder {
}
