package com.prisaren.ncertclass8maths;

/**
 * The home screen's question-paper page: the same web page screen as WebViewActivity.
 */
public class WebViewActivityMain extends WebViewActivity {
}
