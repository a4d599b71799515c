/*
 * Marker interface with no methods, implemented by DefaultRecommendSource.
 */
package com.ralrobex.spaceplus.setting.recommend.builder;

public interface RecommendSource {
}
