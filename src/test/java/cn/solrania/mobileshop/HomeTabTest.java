package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import cn.solrania.mobileshop.activity.MainActivity;

/** Issue 4 job 10: the home tab's address line, nearby-shops line (LBS cloud search stand-in) and its H5 page. */
public class HomeTabTest extends ShopTestCase {

    @Before
    public void setUp() {
        AppStartTest.resetApp();
    }

    @Test
    public void nearbyShopsLineFromTheCloudSearch() {
        MainActivity main = AppStartTest.launch();
        TextView desc = main.findViewById(R.id.tv_desc);
        waitFor(() -> desc.getText().toString().matches("附近\\d+家门店，最近.+"));
        // 上海市: 2 of its 3 shops deliver (status 1, receivestate 1); the nearest is a few hundred metres away
        assertTrue(desc.getText().toString(), desc.getText().toString().matches("附近2家门店，最近\\d{3}米"));
        assertEquals("送至：黄浦区人民广场", ((TextView) main.findViewById(R.id.tv_addr)).getText().toString());
        WebView web = main.findViewById(R.id.web);
        assertEquals("https://shop.example/api/html/androidH5", shadowOf(web).getLastLoadedUrl()); // the token goes over TLS only
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("jwtAuth"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // a link to another site opens in the browser, away from the page's JS bridge
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/news"));
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://www.example.org/news", browse.getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/api/html/product/index"));
    }
}
