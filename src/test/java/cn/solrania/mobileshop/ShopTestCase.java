package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** Runs the app under Robolectric against the shop server stand-in, started once on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    protected static ShopServer server;

    /** Each test gets a server fresh from the seed data, so no test sees what another one did. */
    @Before
    public void freshServer() throws Exception {
        if (server != null) server.stop();
        server = new ShopServer().start(0);
        System.setProperty("shop.server", server.getBaseUrl());
        System.setProperty("shop.server.key", server.crypto.publicKey());
    }

    /** No answer of this test's requests may reach views of the next test's sandbox. */
    @After
    public void quietNetwork() {
        settle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Lets the app's requests in flight answer and their callbacks run (an answer may start another request). */
    public static void settle() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        int[] quiet = {0};
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? ++quiet[0] >= 3 : (quiet[0] = 0) > 0);
    }

    /** The activity that {@code from} started next, created as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a user sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
