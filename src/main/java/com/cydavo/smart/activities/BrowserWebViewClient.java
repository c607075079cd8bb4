/*
 * WebView client for the browser activity. It intercepts two custom-scheme links to end the
 * activity with a result, and logs each URL it is asked about. Any other URL is passed to loadUrl
 * on the same view. Automatic image loading is switched on once a page finishes.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavo.ttutil.log.Logger;

/**
 * 自定义页面交互事件
 */
class BrowserWebViewClient extends WebViewClient {
	final BrowserActivity activity;

	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both custom-scheme links set a result and finish, and are not loaded (the WebView can't):
	 * "gohome" returns RESULT_OK with the email; "close" returns code 1000 with error_msg.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug(BrowserActivity.TAG, "url = " + url);
		// This is a prefix match, so extra path segments or a query after gohome still count. The
		// email query parameter is null when it is absent.
		if (url.startsWith("exampleapp://app.example/gohome")) {
			String resultEmail = Uri.parse(url).getQueryParameter("email");
			Intent intent = new Intent();
			intent.putExtra("email", resultEmail);
			Logger.debug(BrowserActivity.TAG, "email : " + resultEmail);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			return true;
		} else if (url.startsWith("exampleapp://app.example/close")) {
			String resultError = Uri.parse(url).getQueryParameter("email");
			Intent intent = new Intent();
			intent.putExtra("error_msg", resultError);
			Logger.debug(BrowserActivity.TAG, "error_msg : " + resultError);
			activity.setResult(1000, intent);
			activity.finish();
			return true;
		}
		view.loadUrl(url);
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Checking first means the setting is written only when it was off. After the first
		// finished page, later pages also load images automatically.
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
	}

}
