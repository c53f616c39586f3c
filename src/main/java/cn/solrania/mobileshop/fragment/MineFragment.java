/*
 * Shows the signed-in user's account card (avatar, name, masked phone, rank, balance, score,
 * coupon count) or a signed-out placeholder, and routes taps on the card's rows to other screens.
 * Resume, visibility, network and login changes all funnel into onFirstVisible, which either
 * fetches the account over the network or paints the signed-out state. The loading flag is state
 * shared by that entry point, the request callbacks and showUserInfo. Every exit path must clear
 * it, or later refreshes are silently skipped. The view fields and click wiring come from
 * MineFragment_ViewBinding.
 */
package cn.solrania.mobileshop.fragment;

import okhttp3.Call;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.AddressListActivity;
import cn.solrania.mobileshop.activity.CouponsActivity;
import cn.solrania.mobileshop.activity.InvitePrizeActivity;
import cn.solrania.mobileshop.activity.PersonalActivity;
import cn.solrania.mobileshop.activity.RechargeActivity;
import cn.solrania.mobileshop.activity.ScoreActivity;
import cn.solrania.mobileshop.activity.SettingActivity;
import cn.solrania.mobileshop.activity.WalletActivity;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.model.resp.AccountModel;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_userAvatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.ly_member)
    LinearLayout lyMember;
    /**
     * The balance, score and coupon entries each have three views: a content layout, a TextView
     * holding the value, and a "none" TextView. showUserInfo always shows exactly one of content
     * or "none" for each entry.
     */
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ly_balance_content)
    AutoLinearLayout lyBalanceContent;
    @BindView(R.id.tv_balance_none)
    TextView tvBalanceNone;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ly_score_content)
    AutoLinearLayout lyScoreContent;
    @BindView(R.id.tv_score_none)
    TextView tvScoreNone;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.ly_coupons_content)
    AutoLinearLayout lyCouponsContent;
    @BindView(R.id.tv_coupons_none)
    TextView tvCouponsNone;

    // set while an account refresh is running, so repeated triggers don't overlap
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // initView only subscribes through the base class's event bus helper; all data loading is
        // deferred to onFirstVisible.
        registerEventBus();
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        // Only reconnecting triggers a reload; losing the connection leaves whatever is already
        // displayed.
        if (isConnected) onFirstVisible();
    }

    @Override
    protected void onLoginChanged(boolean isLogin) {
        // Both login and logout reload, because onFirstVisible rechecks the login state itself and
        // picks either the fetch or the signed-out view.
        onFirstVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up account changes made while the fragment was in the
        // background; the loading flag absorbs any overlap with setUserVisibleHint.
        onFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This call also arrives with false for pages that become hidden; only becoming visible
        // triggers a load.
        if (isVisibleToUser) {
            onFirstVisible();
        }
    }

    @Override
    protected void onFirstVisible() {
        if (!loading) {
            loading = true;
            if (App.getInstance().isLogin()) {
                fetchAccountInfo();
            } else {
                showUserInfo(false, null);
            }
        }
    }

    /**
     * Fetches the account info and parses it as AccountModel. Every callback path ends with
     * loading false, so the next trigger can fetch again.
     */
    private void fetchAccountInfo() {
        String url = "http://shop.example/api_shop/account/info";
        RequestHelper.createRequest(getBaseActivity(), url, true).build().execute(new JsonResultCallback(AccountModel.class) {
            @Override
            public void onError(Call call, Exception exception, int id) {
                // On failure the card switches to the signed-out look, and the account stored on
                // App is left unchanged.
                showDataError();
                loading = false;
                showUserInfo(false, null);
            }

            @Override
            public void onResult(ApiResponse response, Object result, int id) {
                // checkResponse gates the payload. Only after it passes is result cast and handed
                // on, because showUserInfo's logged-in branch dereferences the model.
                if (checkResponse(response, true)) {
                    showUserInfo(true, (AccountModel) result);
                    // The App singleton keeps the latest successfully fetched account; responses
                    // that fail the check never overwrite it.
                    App.getInstance().setAccount((AccountModel) result);
                } else {
                    showUserInfo(false, null);
                }
                loading = false;
            }
        });
    }

    /**
     * Switches the whole card between two fixed states. When isLogin is true, result must be
     * non-null; when false, result is ignored. The false branch also clears loading, which is what
     * releases the guard on the logged-out path, where no request is made.
     */
    private void showUserInfo(boolean isLogin, AccountModel result) {
        if (isLogin) {
            // The avatar loads asynchronously. The first override puts the loaded drawable into
            // the circle view; the second puts the default avatar there on failure. Either way,
            // the view ends up with a defined image.
            ImageLoader2.loadAvatar(getBaseActivity(), result.getAccount(), result.getHeadImg(), new GlideDrawableImageViewTarget(ivUserAvatar) {
                @Override
                public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                        GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                    ivUserAvatar.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    ivUserAvatar.setImageResource(R.mipmap.icon_default_avatar);
                }
            });
            // A blank nickname, phone or rank each falls back to a fixed label. A non-blank phone
            // is shown through PhoneFormatter.maskPhone rather than as stored.
            tvName.setText(EmptyUtils.isBlank(result.getNickName()) ? "小铺" : result.getNickName());
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(EmptyUtils.isBlank(result.getTel()) ? "未绑定手机号" : PhoneFormatter.maskPhone(result.getTel()));
            lyMember.setVisibility(View.VISIBLE);
            tvRank.setText(EmptyUtils.isBlank(result.getRank()) ? "列兵" : (result.getRank()));
            // Each stat shows its content layout and hides its matching "none" placeholder, the
            // exact reverse of the else branch.
            lyBalanceContent.setVisibility(View.VISIBLE);
            tvBalanceNone.setVisibility(View.GONE);
            tvBalance.setText(result.getBalance());
            lyScoreContent.setVisibility(View.VISIBLE);
            tvScoreNone.setVisibility(View.GONE);
            // Concatenation makes the argument a String, so setText shows the value itself; for
            // example, 120 becomes "120".
            tvScore.setText(result.getScore() + "");
            lyCouponsContent.setVisibility(View.VISIBLE);
            tvCouponsNone.setVisibility(View.GONE);
            tvCoupons.setText(result.getCouponCount() + "");
        } else {
            // Signed-out state: default avatar, a login/register prompt in place of the name,
            // phone and member rows hidden, and each stat swapped for its "none" placeholder.
            ivUserAvatar.setImageResource(R.mipmap.icon_default_avatar);
            tvName.setText("登录/注册");
            tvPhone.setVisibility(View.GONE);
            lyMember.setVisibility(View.GONE);
            lyBalanceContent.setVisibility(View.GONE);
            tvBalanceNone.setVisibility(View.VISIBLE);
            lyScoreContent.setVisibility(View.GONE);
            tvScoreNone.setVisibility(View.VISIBLE);
            lyCouponsContent.setVisibility(View.GONE);
            tvCouponsNone.setVisibility(View.VISIBLE);
            loading = false;
        }

    }


    /**
     * A single handler for all thirteen tappable rows; ids not listed here never reach it.
     */
    @OnClick({R.id.ly_user, R.id.ly_wallet, R.id.ly_balance,R.id.ly_member, R.id.ly_score, R.id.ly_coupons, R.id.ly_address, R.id.ly_invoice, R.id.ly_setting,R.id.ly_invite, R.id.ly_score_store, R.id.ly_lottery, R.id.ly_sign})
    public void onViewClicked(View view) {
        // Each case first logs an analytics event in the "account" category with the row's label.
        // Most cases then act only if checkPermissions passes. Settings is the one row that opens
        // without the check, and the profile row is the only one that passes true.
        switch (view.getId()) {
            case R.id.ly_user://个人资料
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "个人资料");
                if (checkPermissions(true)) {
                    startPage(PersonalActivity.class);
                }
                break;
            case R.id.ly_wallet:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "我的钱包");
                if (checkPermissions()) {
                    startPage(WalletActivity.class);
                }
                break;
            case R.id.ly_balance:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "我的账户明细");
                if (checkPermissions()) {
                    startPage(RechargeActivity.class);
                }
                break;
            case R.id.ly_member:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "会员中心");
                if (checkPermissions()) {
                    // The member, invoice, sign-in, lottery and score-store rows call showToast
                    // with a title and a relative page path instead of starting an activity.
                    showToast("会员主页", "/html/account/memberHomePage");
                }
                break;
            case R.id.ly_score:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "我的积分明细");
                if (checkPermissions()) {
                    startPage(ScoreActivity.class);
                }
                break;
            case R.id.ly_coupons:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "我的代金券");
                if (checkPermissions()) {
                    startPage(CouponsActivity.class);
                }
                break;
            case R.id.ly_address://我的地址
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "我的收货地址");
                if (checkPermissions()) {
                    startPage(AddressListActivity.class);
                }
                break;
            case R.id.ly_invoice:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "发票申请");
                if (checkPermissions()) {
                    showToast("发票申请", "/html/invoice/application");
                }
                break;
            case R.id.ly_setting:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "设置");
                startPage(SettingActivity.class);
                break;
            case R.id.ly_sign:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "每日签到");
                if (checkPermissions()) {
                    showToast("每日签到", "/html/integral/sign");
                }
                break;
            case R.id.ly_lottery:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "转盘抽奖");
                if (checkPermissions()) {
                    showToast("转盘抽奖", "/html/integral/lottery");
                }
                break;
            case R.id.ly_invite:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "邀请有奖");
                // The invite and score-store rows also log a second event under their own
                // category, with the same label.
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "invite", "地图首页");
                if (checkPermissions()) {
                    startPage(InvitePrizeActivity.class);
                }
                break;
            case R.id.ly_score_store:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "account", "积分商城");
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "score_store", "地图首页");
                if (checkPermissions()) {
                    showToast("积分商城", "/html/integral/index");
                }
                break;

        }
    }

}
