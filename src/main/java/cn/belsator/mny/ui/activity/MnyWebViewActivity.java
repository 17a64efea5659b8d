package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.belsator.mny.R;
import cn.belsator.mny.common.MnyWebView;

/**
 * Shows a web page inside the app: String extra "url", or String extra "id" for a product's page.
 * The toolbar takes the page's title; back steps through the page history first.
 */
public class MnyWebViewActivity extends BaseActivity {

    private MnyWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle("");
        mWebView = (MnyWebView) findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this view rather than in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (url == null) {
            url = "http://shop.example/app.html#/detail/" + intent.getStringExtra("id");
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
