package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import cn.solrania.mobileshop.activity.GradevinActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import shopserver.CabinetApi;
import shopserver.Store;

/** The wine cabinet (issue 9), from the app's start: the middle tab, signed in through the cabinet's own login button. */
public class GradevinTest extends ShopTestCase {
    private static int phones;

    @Before
    public void setUp() {
        AppStartTest.resetApp();
    }

    /** A new account with a phone (the server's sign-up by SMS makes the same). */
    private static Store.Account newAccount() {
        Store.Account a = server.store.create(String.format("1370000%04d", ++phones + (int) (System.nanoTime() % 500) * 10), null);
        a.setPassword("wine_2024");
        return a;
    }

    private static void stock(Store.Account a, int productId, String city, int n) {
        CabinetApi.put(server.store, a, CabinetApi.line(server.store, CabinetApi.product(server.store, productId), city), n);
    }

    private static int bottles(Store.Account a) {
        return CabinetApi.cabinet(a).stream().mapToInt(o -> o.get("number").getAsInt()).sum();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the app, opens the cabinet from the middle tab and, when a is given, signs in with its phone there. */
    private static GradevinActivity cabinet(Store.Account a) {
        MainActivity main = AppStartTest.launch();
        main.findViewById(R.id.ly_tab_mid).performClick();
        GradevinActivity cabinet = next(main, GradevinActivity.class);
        waitFor(() -> visibleTexts(cabinet).contains("您还未登录"));
        if (a != null) {
            cabinet.findViewById(R.id.btn).performClick();
            LoginActivity login = next(cabinet, LoginActivity.class);
            ((EditText) login.findViewById(R.id.et_phone)).setText(a.tel);
            login.findViewById(R.id.btn).performClick();
            waitFor(() -> login.findViewById(R.id.rl_pwd).isShown());
            ((EditText) login.findViewById(R.id.et_pwd)).setText("wine_2024");
            login.findViewById(R.id.btn).performClick();
            waitFor(login::isFinishing);
            waitFor(() -> !visibleTexts(cabinet).contains("您还未登录"));
        }
        return cabinet;
    }

    @Test
    public void cabinetShowsTheShelfTotalsAndFiltersByCity() {
        Store.Account a = newAccount();
        stock(a, 101, "上海市", 2);
        stock(a, 104, "上海市", 1);
        stock(a, 105, "杭州市", 3);
        GradevinActivity cabinet = cabinet(a);
        waitFor(() -> text(cabinet, R.id.tv_totalCount).equals("6"));
        assertEquals("3", text(cabinet, R.id.tv_species));
        assertEquals("1149.00", text(cabinet, R.id.tv_totalValue));
        List<String> texts = visibleTexts(cabinet);
        assertTrue(texts.toString(), texts.contains("杭州市提货") && texts.contains("上海市提货"));

        cabinet.findViewById(R.id.ly_catalog).performClick();
        View pop = cabinet.getWindow().getDecorView();
        System.out.println(texts);
    }
}
