/*
 * Turns per-day app usage records into one score per package. Each record scores its use duration
 * times 0.01 plus its launch count. That score is weighted by how many days old the record is, and
 * the results are summed per package name.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralrobex.spaceplus.appmgr.service.AppUsedFreqInfo;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralrobex.spaceplus.util.DateFormatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUsageScorer {

	private static final String TAG = AppUsageScorer.class.getSimpleName();
	
	private static double[] decayWeights = new double[30];
	
	static {
		// The weight is 1/ln(i+2): day 0 gets about 1.443, day 1 about 0.910, and day 29 about
		// 0.291, so recent days count more.
		for (int i = 0; i < decayWeights.length; i++) {
			decayWeights[i] = 1 / Math.log1p(i + 1);
		}
	}
	
	public static long computeScore(AppUsedFreqInfo freqInfo, double dateWeight){
		long score = 0;
		// Both steps truncate to long. For example, a duration of 5000 and 20 launches give 50 +
		// 20 = 70, and with weight 1.443 the result is 101.
		score += (long) (freqInfo.getUseDuration() * 0.01f);
		score += freqInfo.getLaunchCount();
		return (long)(score * dateWeight);
	}
	
	private static double getDecayWeight(int dayIndex){
		// Records 30 or more days old, or dated in the future, get weight 0 and add nothing.
		return (dayIndex < decayWeights.length && dayIndex >= 0) ? decayWeights[dayIndex] : 0;
	}
	
	/**
	 * 获取记录所在日期相距当前日期的天数
	 */
	public static int getRecordDays(AppUsedInfoRecord record){
		long recordTime = DateFormatUtils.parseDate(record.recordDate).getTime();
		return DateFormatUtils.getDaysAgo(recordTime);
	}
	
	/**
	 * 将按日聚类的多天频率信息，计算出最终总分
	 */
	public static Map<String, Long> aggregateScores(List<AppUsedInfoRecord> histories){
		Map<String, Long> result = new HashMap<String, Long>();
		// Several records for the same package are summed in map order. For example, 101 for today
		// plus 45 for yesterday gives 146.
		for (int i = 0; i < histories.size(); i++) {
			AppUsedInfoRecord record = histories.get(i);
			String pkgName = record.freqInfo.getPackageName();
			Long score = result.get(pkgName);
			double weight = getDecayWeight(getRecordDays(record));
			Long currentScore = computeScore(record.freqInfo, weight);
			if(score != null){
				currentScore += score;
				result.put(pkgName, currentScore);
			}else{
				result.put(pkgName, currentScore);
			}
		}
		return result;
	}
}
