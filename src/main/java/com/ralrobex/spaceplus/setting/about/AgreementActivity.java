/*
 * Displays the policy page in a WebView, picking a Chinese or English URL by the configured
 * language and turning on JavaScript with UTF-8 as the default text encoding.
 */
package com.ralrobex.spaceplus.setting.about;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.util.ConfigReader;

public class AgreementActivity extends BaseActivity {

	private WebView webView;

	private String policyUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cn);
		webView = (WebView) this
				.findViewById(R.id.mm);
		webView.loadUrl(getUrl());
		// 设置属性
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
	}

	/**
	 * Returns the Chinese page only when ConfigReader gives exactly "zh". Any other value, null
	 * included, gives the English page. The result is also kept in policyUrl.
	 */
	public String getUrl() {
		String language = ConfigReader.getLanguage(context);
		if ("zh".equals(language)) { //根据语言读取对应文件
			policyUrl = "http://docs.example/policycn.html";//中文显示

		} else {
			policyUrl = "http://docs.example/policyen.html";//英文显示

		}

		return policyUrl;
	}
}
