package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        assertEquals("http://shop.example/api/html/androidH5", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("jwtAuth"));
    }
}
