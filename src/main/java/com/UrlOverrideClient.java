package com;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlOverrideClient extends WebViewClient {

	public UrlOverrideClient(WebViewActivity webViewActivity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView v, String url) {
		v.loadUrl(url);
		return true;
	}


}
