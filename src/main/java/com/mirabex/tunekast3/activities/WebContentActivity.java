/*
 * Shows the page named by the content_url extra in a full-screen WebView and checks each
 * navigation for a token query parameter. Navigations without a token load as usual. The first one
 * with a token stores it under a key built from the login_token extra, returns the starting intent
 * as an OK result and closes the page.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The login page: shows content_url until it leads to a url with a token, which it stores and
 * hands back.
 */
public class WebContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("login_title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String token = Uri.parse(url).getQueryParameter("token");
                if (token == null) {
                    // Returning false lets the WebView load the url itself.
                    return false;
                }
                // For example, login_token "member" and a url ending in "?token=abc" store "abc"
                // under "stored_login_token_member"; apply writes to disk in the background.
                PreferenceManager.getDefaultSharedPreferences(WebContentActivity.this).edit()
                        .putString("stored_login_token_" + getIntent().getStringExtra("login_token"), token)
                        .apply();
                // Handing back getIntent() keeps every extra the caller set, and MainActivity
                // broadcasts them again.
                setResult(RESULT_OK, getIntent());
                finish();
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("content_url"));
    }
}
