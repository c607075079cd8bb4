/*
 * Builds a compound view that inflates its own layout, binds a floating button and a custom web
 * view, configures the web view's settings and attaches the click and scroll listeners. init runs
 * these steps in a fixed order for every constructor. fadeIn and fadeOut animate the button's
 * alpha over 500 ms. They share one animator field, so starting either fade cancels the one still
 * running.
 */
package com.cydavo.smart.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.cydavo.smart.R;

public class CustomViewContainWebView extends RelativeLayout {
    FloatingActionButton fab;
    CustomWebView webView;
    /**
     * Shared by fadeIn and fadeOut so that a new fade can cancel the one in progress.
     */
    ObjectAnimator animator;
    Handler handler = new ScrollHandler(this);
    static final String TAG = CustomViewContainWebView.class.getSimpleName();


    public CustomViewContainWebView(Context context) {
        super(context);
        init(context);
    }

    public CustomViewContainWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomViewContainWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * bindViews must run first: setupWebView and setListeners dereference webView and fab, which
     * are null until then.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this container, and
        // findViewById on the result finds them.
        View view = inflater.inflate(R.layout.include_custom_view_contain_webview, this, true);
        bindViews(view);
        setupWebView();
        setListeners();

    }

    private void setupWebView() {
        // createInstance is called before CookieManager is used. removeAllCookie clears the
        // process-wide cookie store each time one of these views is constructed.
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        // Images load automatically only on KitKat and later; older versions start with automatic
        // image loading off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every page load go to the network instead of the cache.
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
    }

    private void bindViews(View view) {
        fab = view.findViewById(R.id.fab_scroll_to_top);
        webView = view.findViewById(R.id.webView);

    }

    /**
     * Causes the Floating Action Button to animate (fade) out
     */
    final void fadeOut(FloatingActionButton fab) {
        if (animator != null) animator.cancel();
        // With a single value, the animation runs from the button's current alpha down to 0.
        animator = ObjectAnimator.ofPropertyValuesHolder(fab, PropertyValuesHolder.ofFloat("alpha", 0.0f));
        animator.setDuration(500);
        animator.addListener(new FabHideListener(this, fab));
        animator.start();
    }

    /**
     * Causes the Floating Action Button to animate (fade) in
     */
    final void fadeIn(FloatingActionButton fab) {
        // Nothing happens when the button is already visible, so repeated calls do not restart the
        // fade.
        if (fab.getVisibility() != View.VISIBLE) {
            fab.setVisibility(View.VISIBLE);
            if (animator != null) animator.cancel();
            // The start value is given explicitly as 0, since the button has just been made
            // visible and should not flash at its old alpha.
            animator = ObjectAnimator.ofPropertyValuesHolder(fab, PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
            animator.setDuration(500);
            animator.addListener(new ContainerClearListener(this));
            animator.start();
        }
    }

    private void setListeners() {
        fab.setOnClickListener(new ScrollToTopClickListener(this));
        webView.setOnCustomScroolChangeListener(new WebViewScrollListener(this));
    }
}
