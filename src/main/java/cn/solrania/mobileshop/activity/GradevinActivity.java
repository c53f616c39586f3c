/*
 * Shows the user's cabinet screen as a one-page ViewPager holding a GradevinFragment, with an
 * end-side drawer of actions. The drawer stays locked closed so it cannot be swiped open, and
 * openDrawer() and a drawer listener unlock it only while it is open. Drawer entries for the bill
 * screens log analytics and require login, and share builds a share popup from the stored share
 * id. The back key and a PendingMarker event from the event bus both close the drawer.
 */
package cn.solrania.mobileshop.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.MyPagerAdapter;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.event.PendingMarker;
import cn.solrania.mobileshop.fragment.GradevinFragment;

import com.dralanex.kdlibrary.util.EmptyUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

public class GradevinActivity extends BaseActivity implements GradevinFragment.Host {

    private ViewPager viewPager;
    private DrawerLayout drawerLayout;
    private String shareId;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gradevin;
    }

    @Override
    protected void initView() {
        // Registered first so this activity receives the PendingMarker events handled by
        // onGradevinOrderHidden.
        registerEventBus();

        setTitle("我的酒柜");

        GradevinFragment fragment = new GradevinFragment();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), Arrays.asList(new Fragment[]{fragment})));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        //禁止滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        //监听滑动
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Only the drawer with id drawer_gradevin toggles the lock. Unlocking it while
                // open lets the user swipe it shut, and re-locking it on close stops swipes from
                // opening it again.
                if (drawerView.equals(findViewById(R.id.drawer_gradevin))) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (drawerView.equals(findViewById(R.id.drawer_gradevin))) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                }
            }
        });
    }

    /**
     * Opening also unlocks the end drawer, because a locked-closed drawer could not otherwise be
     * swiped shut.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
    }

    /**
     * Only the id is kept, and showSharePopup later appends it to the share URL.
     */
    public void setShareId(boolean isPleasant, String shareId) {
        this.shareId = shareId;
    }

    private void showSharePopup() {
        getLoadingDialog().setShareUrl("http://mobileshop.example/api_shop/html/shareGradevin/" + shareId);

        // The display name falls back from nickname to phone number. If reading the account
        // throws, it uses a fixed word instead. If both nickname and phone are blank, the blank
        // phone value is used.
        String name = null;
        try {
            name = App.getInstance().getAccount2().getNickName();
            if (EmptyUtils.isBlank(name)) {
                name = App.getInstance().getAccount2().getTel();
            }
        } catch (Exception e) {
            name = "我";
        }

        // The shared title embeds the chosen name. The same dialog object carries the URL, the
        // texts, the icon and the entrance label before it is shown.
        getLoadingDialog().setShareInfoWithResId(getString(R.string.share_gradevin_wechat_title, name), getString(R.string.share_gradevin_wechat_desc), R.mipmap.icon_share_gradevin);
        getLoadingDialog().setEntrance("我的酒柜");
        getLoadingDialog().showPopupWindow();
    }

    @OnClick({R.id.ly_convert, R.id.ly_skin, R.id.ly_deliver, R.id.ly_gift, R.id.ly_gradevin_close, R.id.ly_inbound, R.id.ly_share})
    public void onViewClicked(View view) {
        // Share and the four bill entries need a login, and when checkLogin() fails the drawer is
        // closed instead. The skin entry opens without a login check. The four bill entries log
        // their analytics label before the login check, so the event is recorded even for
        // logged-out users.
        switch (view.getId()) {
            case R.id.ly_gradevin_close:
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.ly_share:
                if (checkLogin()) {
                    showSharePopup();
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            case R.id.ly_inbound:
                AnalyticsUtils.onEventWithLabel(getActivity(), "gradevin", "入柜单");
                if (checkLogin()) {
                    openActivity(BillInboundActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            case R.id.ly_deliver:
                AnalyticsUtils.onEventWithLabel(getActivity(), "gradevin", "提货单");
                if (checkLogin()) {
                    openActivity(BillDeliverActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            case R.id.ly_gift:
                AnalyticsUtils.onEventWithLabel(getActivity(), "gradevin", "礼品单");
                if (checkLogin()) {
                    openActivity(BillGiftActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            case R.id.ly_convert:
                AnalyticsUtils.onEventWithLabel(getActivity(), "gradevin", "变现单");
                if (checkLogin()) {
                    openActivity(BillConvertActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            case R.id.ly_skin:
                openActivity(SkinActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the end drawer is open, back only closes it. Skipping super keeps the activity
        // from handling the key, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any posted PendingMarker closes the end drawer, whatever its contents.
     */
    @Subscribe
    public void onGradevinOrderHidden(PendingMarker marker) {
        drawerLayout.closeDrawer(Gravity.END);
    }
}
