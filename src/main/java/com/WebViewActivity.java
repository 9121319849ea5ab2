/*
 * Shows the bundled page in a WebView with JavaScript, DOM storage and universal access from file
 * URLs turned on. It exposes JsBridge to the page as control and sends navigation through
 * UrlOverrideClient. The back key is handed to the page instead of closing the activity.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rnx.fvpca.radzy;
import com.wh.authsdk.AuthApplication;

import app.promo.Newsoogm;

public class WebViewActivity extends Activity {
	WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AuthApplication.attach(this);

		// This runs before super.onCreate, and any prompt dialog is shown over this activity.
		Newsoogm.supportSystem(this);
		super.onCreate(savedInstanceState);
		webview = new WebView(this);
		WebSettings s = webview.getSettings();
		s.setJavaScriptEnabled(true);
		s.setDomStorageEnabled(true);
		s.setAllowUniversalAccessFromFileURLs(true);
		webview.addJavascriptInterface(new JsBridge(this), "control");
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new UrlOverrideClient(this));
		this.webview.loadUrl("file:///android_asset/text.html");
		this.setContentView(webview);

	    radzy.r(this);
	}

	/**
	 * JsBridge.rootBack sets and clears this value to detect a second back press within three
	 * seconds.
	 */
	int exitNum = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and passed to the page's clickBack4hide function, so the
			// system never finishes the activity on back.
			webview.loadUrl("javascript:clickBack4hide()");
			return true;
		}
		return false;
	}

}
