/*
 * Keeps bundled asset pages inside the WebView and hands every other URL to another app through
 * ACTION_VIEW.
 */
package com;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlOverrideClient extends WebViewClient {

	public UrlOverrideClient(WebViewActivity webViewActivity) {
	}

	/**
	 * Returns true in both branches, so the WebView never loads a URL outside the assets itself,
	 * and if no app handles such a URL nothing happens.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView v, String url) {
		if (url.startsWith("file:///android_asset/")) {
			v.loadUrl(url);
		} else {
			// 外部链接交给浏览器打开，不在带 control 接口的 WebView 中加载
			try {
				v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
			}
		}
		return true;
	}


}
