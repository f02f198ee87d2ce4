/*
 * Keeps every link inside the match WebView and replaces a page that fails to load with a short
 * not-found message.
 */
package com.cc5.live;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView对象Client
 */
class MatchWebViewClient extends WebViewClient {
	final MatchActivity activity;

	MatchWebViewClient(MatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		view.loadData("未找到的网页", "text/html", "UTF-8");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 在当前WebView中加载链接
		view.loadUrl(url);
		// Returning true marks the load as handled here, so no outside browser opens.
		return true;
	}
}
