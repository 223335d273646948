/*
 * Takes the url and type extras from the starting intent, logs both and loads the url in the
 * layout's WebView with JavaScript on.
 */
package com.prisaren.ncertclass8maths;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the "url" extra; "type" is kept as given.
 */
public class WebViewActivity extends AppCompatActivity {
    WebView webView;
    String url, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        Log.d("webview", " url " + url + " type " + type);

        webView = findViewById(R.id.webView);
        // WebView runs no scripts unless this is enabled, so pages that build their content with
        // JavaScript would show blank.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
