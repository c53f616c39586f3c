/*
 * Drives the app's start under Robolectric, from the launcher intent through the splash screen
 * into MainActivity, and checks what the first screen shows. resetApp clears static singletons so
 * each test starts fresh. launch binds the location service, runs the splash, builds MainActivity
 * from the intent the splash started and skips the boot overlay, keeping the controller in
 * mainController for backToMain. tab and screenTexts let a test switch bottom tabs and read only
 * what is visible. GradevinTest reuses resetApp and launch, and the test here walks the tabs, the
 * middle button and the double back press that exits.
 */
package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.solrania.mobileshop.activity.GradevinActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.activity.SplashActivity;
import cn.solrania.mobileshop.callback.CloudConfig;
import cn.solrania.mobileshop.event.InitStatus;
import cn.solrania.mobileshop.service.BDLocationService;
import cn.solrania.mobileshop.utils.PrefsManager;

/** The start: launcher → SplashActivity → MainActivity, its boot overlay and its tabs. Prints the landing screen. */
public class AppStartTest extends ShopTestCase {

    /** Clears the static state Robolectric keeps between tests (event bus, prefs holder, start-up and cloud singletons). */
    public static void resetApp() {
        try {
            // Each row pairs a class with the name of one of its static fields; setAccessible lets
            // the field be written even if private, and nulling it drops the instance an earlier
            // test left behind.
            for (Object[] f : new Object[][]{{EventBus.class, "defaultInstance"}, {PrefsManager.class, "instance"},
                    {InitStatus.class, "instance"}, {CloudConfig.class, "instance"}}) {
                Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the setup loudly instead of leaving the old
            // instance in place.
            throw new IllegalStateException(e);
        }
        // Called after the loop because the loop has just cleared PrefsManager's instance field.
        PrefsManager.init(RuntimeEnvironment.getApplication());
    }

    /** The last launched MainActivity's lifecycle. */
    public static ActivityController<MainActivity> mainController;

    /** Back on MainActivity after a screen it opened has closed: paused and resumed as Android does. */
    public static void backToMain() {
        // This is the chain Android runs when a screen on top closes, so MainActivity's restart
        // and resume code runs; mainController must already be set by launch.
        mainController.pause().stop().restart().start().resume();
    }

    /** Starts the app as Android does (location service bound, launcher intent), past the boot overlay. */
    public static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created through Robolectric so onBind returns a real binder; registering
        // it for the service intent lets the app's bindService call connect to it.
        BDLocationService service = Robolectric.buildService(BDLocationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BDLocationService.class),
                new ComponentName(app, BDLocationService.class), service.onBind(null));
        // The launch intent from the package manager is passed on, so the splash sees the same
        // action and categories as a home-screen start.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("cn.solrania.mobileshop");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // setup runs create, start and resume; by its end the splash must have finished itself and
        // started MainActivity, which the next lines check.
        assertTrue(splash.isFinishing());
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // MainActivity is built from the exact intent the splash started, so any extras carry
        // over.
        mainController = Robolectric.buildActivity(MainActivity.class, started).setup();
        MainActivity main = mainController.get();
        View boot = main.findViewById(R.id.ly_boot);
        assertEquals(View.VISIBLE, boot.getVisibility());
        // The overlay is visible right after setup; clicking skip hides it so later taps reach the
        // tabs.
        main.findViewById(R.id.skip).performClick();
        assertEquals(View.GONE, boot.getVisibility());
        return main;
    }

    /** Taps a tab of the bottom bar (the order page has tabs with the same ids). */
    public static void tab(MainActivity main, int id) {
        ((ViewGroup) main.findViewById(R.id.ly_main)).getChildAt(2).findViewById(id).performClick();
        // The click above looks the id up only under the third child of ly_main, since the order
        // page reuses the same ids; idling the main looper then runs the work the click posted
        // before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the user sees: of a tab pager only its current page. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first walk that adds non-empty TextView texts in layout order; isShown is false if the
     * view or any ancestor is hidden, so hidden subtrees are skipped whole.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // A pager keeps neighbouring pages attached, so walking its children would collect
        // off-screen pages too; only the current item's fragment view is walked.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof FragmentPagerAdapter) {
            ViewPager pager = (ViewPager) view;
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            // A fragment whose view is not created yet returns null and adds nothing.
            if (page != null) collect(page, texts);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Before
    public void setUp() {
        resetApp();
    }

    @Test
    public void startsOnTheTabsAndBackTwiceExits() {
        MainActivity main = launch();
        // Waits until the home tab's description starts with "附近", i.e. its location-based content
        // has loaded.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_desc)).getText().toString().startsWith("附近"));
        List<String> texts = screenTexts(main);
        // Prints the landing screen's visible texts so the run log shows what the user sees.
        System.out.println("== 酒窖商城 started: " + main.getClass().getSimpleName() + " (tab 首页), visible texts ==");
        for (String text : texts) System.out.println("  " + text);
        // All five bottom-bar labels must be visible; the whole list is the failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of("首页", "订单", "酒柜", "购物车", "我的")));

        // Signed out, tabs 2, 4 and 5 show the login prompt, the empty cart and the sign-in entry.
        tab(main, R.id.ly_tab2);
        waitFor(() -> screenTexts(main).contains("您还未登录"));
        tab(main, R.id.ly_tab4);
        waitFor(() -> screenTexts(main).contains("购物车空空如也"));
        tab(main, R.id.ly_tab5);
        waitFor(() -> screenTexts(main).contains("登录/注册"));
        // The middle tab switches no page; it starts GradevinActivity, checked through the next
        // started intent.
        main.findViewById(R.id.ly_tab_mid).performClick();
        assertEquals(GradevinActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first back press only warns with a toast and keeps the activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        // The second press calls System.exit; a SecurityManager whose checkExit records the code
        // and throws keeps the test JVM alive, and the empty checkPermission allows everything
        // else.
        SecurityManager before = System.getSecurityManager();
        // One-element array so the anonymous class can write the code; -1 means exit was never
        // requested.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException expected) {
            // App.exitApp ends with System.exit(0)
        } finally {
            // Restored in finally so later tests run without the exit trap whatever the press
            // throws.
            System.setSecurityManager(before);
        }
        // Code 0 proves exit was requested, and the activity was finished before it.
        assertEquals(0, status[0]);
        assertTrue(main.isFinishing());
    }
}
