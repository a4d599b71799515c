/*
 * Collects cleaning-result figures through setters, then showResult places a new ResultFragment in
 * this layout and passes it a ResultContent built from those figures. Every setter has to be
 * called before showResult, because the content is built from the fields at that moment. The
 * attached flag lets showResult act only once per view, and a null or destroyed FragmentManager
 * makes it return with nothing changed. A typeFrom of 201 builds the empty-result content; any
 * other value goes to fillContent, which picks title and description from showSuccess and
 * showRecommend. The content reaches the fragment later, through a runnable posted to this view.
 */
package com.ralrobex.spaceplus.base.view.complete;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;

public class CommonResultRecomView extends FrameLayout {

	private String cleanedValue;
	private String cleanedUnit;
	Animator.AnimatorListener cleanCallback;
	ArrayList<RecommendDisplayBean> recommendItems;

	private String romValue;
	private String romUnit;
	private String ramValue;
	private String ramUnit;
	
	private String boostInfo;
	
	/**
	 * With these defaults and no call to setDisplayFlags, fillContent takes the not-success,
	 * recommend branch, which formats the cleaned value and unit.
	 */
	private boolean showSuccess = false;
	private boolean showRecommend = true;
	
	private int pendingFlag = -1;
	private int lastState = -1;
	private boolean attached = false;
	private boolean shownOnce = false;
	
	private DataReporter dataReporter;
	private CompleteCallback completeCallback;
	private ButtonClickListener buttonClickListener;
	
	Animator.AnimatorListener animatorListener = new ResultAnimatorListener(this);
	
	/**
	 * Only the value 201 selects fillEmptyContent in showResult; the default -1 and every other
	 * value use fillContent.
	 */
	public int typeFrom = -1;
	
	public CommonResultRecomView(Context context) {
		this(context, null);
	}
	public CommonResultRecomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisplayFlags(boolean showRecommend, boolean showSuccess) {
		this.showRecommend = showRecommend;
		this.showSuccess = showSuccess;
	}
	
	public void setIDataReport(DataReporter rep) {
		dataReporter = rep;
	}
	
	public void setOnCompleteCallback(CompleteCallback callback) {
		completeCallback = callback;
	}
	
	public void showResult(FragmentManager fragmentManager) {
		if (fragmentManager == null) return;
		if (attached) return;

		if (fragmentManager.isDestroyed()) {
			NLog.d("CommonResultRecomView", "manager is destroyed");
			return;
		}

		// The flag is set before any fragment work and is never cleared here, so a later call
		// returns early even if this transaction throws.
		attached = true;			
		ResultFragment resultFragment = ResultFragment.newInstance();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.b(getId(), resultFragment, ResultFragment.getFragmentTag());
		// Exceptions from this call are only logged, so content, reporter and listener are still
		// prepared and posted afterwards.
		try {
			ft.b();
		} catch (Exception ex) {
			NLog.printStackTrace(ex);
		}

		// 传递内容
		ResultContent resultContent = new ResultContent();
		if (this.typeFrom == 201) {
			fillEmptyContent(resultContent);
		} else {
			fillContent(resultContent);
		}
		if (dataReporter != null) {
			resultFragment.setDataReporter(dataReporter);
		}
		
		resultFragment.setResultListener(new ResultFragmentListener(this));
		
		// Handing the content over is deferred to this view's message queue instead of happening
		// inside showResult.
		post(new ResultShowRunnable(this, resultFragment, resultContent));
	}
	
	/**
	 * 每个场景填充的信息，填充的格式和其它信息，在这里完成
	 */
	private void fillContent(ResultContent content) {
		// A success result ignores every size field: the description is emptied and the title
		// depends only on showRecommend.
		if (showSuccess) {
			content.setDescription("");
			if (showRecommend) {
				content.setTitle(ResourceUtil.getString(R.string.hj));
			} else {
				content.setTitle(ResourceUtil.getString(R.string.he));
			}
		} else {
			if (showRecommend) {
				// The description is set only when all four ROM and RAM strings are non-empty; if
				// any one is missing, ResultContent keeps whatever description it started with.
				if (!TextUtils.isEmpty(romValue) &&
						!TextUtils.isEmpty(romUnit) &&
						!TextUtils.isEmpty(ramValue) &&
						!TextUtils.isEmpty(ramUnit) ) {
					// 格式化
					String str = String.format(getContext().getString(R.string.hy),
							(romValue), 
							romUnit, 
							(ramValue), 
							ramUnit);
					content.setDescription(str + "");
				}
				String fmt = String.format(getContext().getString(R.string.hx), 
						(cleanedValue), 
						cleanedUnit);
				SpannableStringBuilder spannable = new SpannableStringBuilder(fmt);
				ForegroundColorSpan span = new ForegroundColorSpan(
						solid.ren.skinlibrary.g.d.a(R.color.sk_recommend_junk_num));
				// This branch needs a non-null, non-empty cleanedValue. The colour span starts at
				// the first occurrence of cleanedValue's first character in the formatted text and
				// covers its length, e.g. a value of "25" in "25 MB" gives the span 0 to 2.
				int start = fmt.indexOf(cleanedValue.toCharArray()[0]);
				spannable.setSpan(span, start, start + cleanedValue.toCharArray().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				content.setTitle(fmt, spannable);
			} else {
				if (!TextUtils.isEmpty(boostInfo)) {
					content.setDescription(boostInfo + "");
				}
				int color = ResourceUtil.getColor(R.color.ft);
				int clickColor = solid.ren.skinlibrary.g.d.a(R.color.sk_recommend_junk_num);
				// The colour ints are written into the markup as decimal numbers. The cleaned
				// value gets the second colour, and the leading text and unit get the first.
				String title = "<html><body><font color=" + color + ">" + ResourceUtil.getString(R.string.d6)
						+ "</font><font color=" + clickColor + ">" + cleanedValue + "</font>" 
						+ "<font color=" + color + ">" + cleanedUnit + "</font></body></html>";
				Spanned text = Html.fromHtml(title);
				content.setTitle(text);
			}
		}
		
		content.setBackgroundColorRes(R.color.sk_bg_color);
		content.setIconRes(R.drawable.sk_complete_icon);

		
		// Unlike fillEmptyContent, a null list leaves the recommend count unset here instead of
		// setting it to 0.
		if (recommendItems != null)
			content.setRecommendCount(recommendItems.size());
		
	}
	
	private void fillEmptyContent(ResultContent content) {
		content.setTitle(ResourceUtil.getString(R.string.pc));
		content.setDescription(""); 
		content.setBackgroundColorRes(R.color.sk_bg_color);
		content.setIconRes(R.drawable.sk_complete_icon);

		if (recommendItems != null)
			content.setRecommendCount(recommendItems.size());
		else
			content.setRecommendCount(0);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setmCleanCallback(Animator.AnimatorListener cleanCallback) {
		this.cleanCallback = cleanCallback;
	}

	public void setOnButtonClickListener(ButtonClickListener clickListener) {
		buttonClickListener = clickListener;
	}

	/**
	 * The list is kept by reference, and this class only reads its size when content is built.
	 */
	public void setmCommands(ArrayList<RecommendDisplayBean> commands) {
		recommendItems = commands;
	}

	public void setTypeFrom(int typeFrom){
		this.typeFrom = typeFrom;
	}
	
	public void setmCleanedUnit(String cleanedUnit) {
		this.cleanedUnit = cleanedUnit;
	}

	public void setmCleanedValue(String cleanedValue) {
		this.cleanedValue = cleanedValue;
	}
	
	public void setRomValue(String romValue) {
		this.romValue = romValue;
	}

	public void setRomUnit(String romUnit) {
		this.romUnit = romUnit;
	}

	public void setRamValue(String ramValue) {
		this.ramValue = ramValue;
	}

	public void setRamUnit(String ramUnit) {
		this.ramUnit = ramUnit;
	}
	
	public void setBoostInfo(String boostInfo) {
		this.boostInfo = boostInfo;
	}
}
