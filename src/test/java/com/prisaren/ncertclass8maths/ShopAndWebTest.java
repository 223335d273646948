package com.prisaren.ncertclass8maths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Shop links and web pages, reached from the home tiles. */
public class ShopAndWebTest extends HostSetup {
    /** Clicks a home tile and starts the screen it opens, with the app's own intent. */
    static <T extends Activity> T fromHome(String tile, Class<T> screen) throws Exception {
        // A fresh home screen for each call, so no intents are left over from earlier clicks.
        NavigationLayout home = Robolectric.buildActivity(NavigationLayout.class).setup().get();
        // The tile is found by its resource-id name. An unknown name gives id 0 and no view to
        // click.
        home.findViewById(home.getResources().getIdentifier(tile, "id", home.getPackageName())).performClick();
        return follow(home, screen);
    }

    /** Every shop link opens its own url in a viewer; back_arrow closes the screen. */
    @Test
    public void shopLinksOpenTheirUrlsAndBackArrowCloses() throws Exception {
        AmazonLinks shop = fromHome("amazon_products", AmazonLinks.class);
        // Links 1 to 5 are checked against these urls written in code. Links 6 to 37 are checked
        // against the string resources link_6 to link_37.
        String[] inCode = {"https://amzn.to/3i3l8od", "https://amzn.to/3yflvlb", "https://amzn.to/3x9t8bG",
                "https://www.amazon.in/tryprime?tag=YOUR_AFFILIATE_TAG",
                "https://www.amazon.in/tryab?tag=YOUR_AFFILIATE_TAG"};
        String pkg = shop.getPackageName();
        // Each click's intent is consumed before the next one. A link that starts nothing leaves
        // opened null and fails at that n.
        for (int n = 1; n <= 37; n++) {
            String expected = n <= 5 ? inCode[n - 1]
                    : shop.getString(shop.getResources().getIdentifier("link_" + n, "string", pkg));
            shop.findViewById(shop.getResources().getIdentifier("link_" + n, "id", pkg)).performClick();
            Intent opened = nextIntent(shop);
            // The message names the link, so a failure shows which of the 37 went wrong.
            assertEquals("link_" + n, Intent.ACTION_VIEW, opened.getAction());
            assertEquals("link_" + n, expected, opened.getDataString());
        }
        shop.findViewById(R.id.back_arrow).performClick();
        // The back arrow only finishes this screen. No intent is checked for it.
        assertTrue(shop.isFinishing());
    }

    /** Both web screens load the url the home tile passes, with JavaScript on. */
    @Test
    public void webPagesLoadTheirUrlExtra() throws Exception {
        // Checked both as the intent extra and as the WebView's last loaded url, so the screen
        // must load exactly the url it was given.
        check(fromHome("calculater_webview", WebViewActivity.class),
                "https://www.edu-portal.example/amp.math-calculator/");
        check(fromHome("generate_qp_webview", WebViewActivityMain.class),
                "https://www.edu-portal.example/genratequestion");
    }

    static void check(Activity page, String url) {
        WebView web = page.findViewById(R.id.webView);
        assertEquals(url, page.getIntent().getStringExtra("url"));
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
