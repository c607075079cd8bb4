/*
 * start puts the title and url extras in an intent, and initData reads them back. It then
 * configures the WebView, attaches the page and progress clients and loads the url. The back key
 * moves through the page history before it leaves the screen, and the WebView is destroyed with
 * the activity.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;

/**
 * In-app browser for help, privacy, store, ad and web sign-in pages. Extras: "title", "url"
 * (and "click_action" = "ad" from the boot screen). Sign-in pages end it through the custom
 * scheme links handled by BrowserWebViewClient.
 */
public class BrowserActivity extends BaseActivityForNew {
    /**
     * The simple class name, "BrowserActivity".
     */
    static final String TAG = BrowserActivity.class.getSimpleName();

    WebView webView;
    ProgressBar progressBar;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start.
     */
    public static void launch(Context context, String title, String url) {
        start(context, title, url);
    }

    @Override
    public void setupLayout() {
        setContentView(R.layout.activity_browser);
    }

    @Override
    protected void initViews() {
        initToolbar();
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        // Without a title extra, the toolbar keeps whatever title initToolbar gave it.
        if (title != null) {
            toolbar.setTitle(title);
        }

        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are turned on for every page this screen loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Text first; BrowserWebViewClient turns images on when the first page has loaded.
        settings.setLoadsImagesAutomatically(false);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        // Without a url extra, nothing is loaded and the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and closes the screen only when there
        // is no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity is torn down; the null check covers a destroy
        // that happens before initViews ran.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
