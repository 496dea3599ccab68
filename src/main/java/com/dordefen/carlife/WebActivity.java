package com.dordefen.carlife;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;

/**
 * A web page inside the app: the extra "title" is shown in the toolbar and the extra "link" is
 * loaded in the WebView. Links followed on the page stay in it.
 */
public class WebActivity extends BaseCarLifeActivity<IPresenter> {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData() {
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                contentLoadingProgressBar.hide();
            }
        });
        contentLoadingProgressBar.show();
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
