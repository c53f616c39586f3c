/*
 * Invite-reward screen: on start it fetches the user's account id, then builds an invite share
 * link from it and configures the share popup reached through getLoadingDialog. The SMS text is
 * filled in later, once ShareDialog returns a shortened form of the link. The records button opens
 * InviteDetailActivity only for a logged-in user, and the share button shows the popup prepared by
 * setupShare.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.presenter.ShareDialog;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

public class InvitePrizeActivity extends BaseActivity {

    /**
     * Exists so onResume can hide the soft keyboard through it.
     */
    @BindView(R.id.et_focus)
    EditText etFocus;
    @BindView(R.id.tv_invite_desc1)
    TextView tvInviteDesc1;
    @BindView(R.id.tv_invite_desc2)
    TextView tvInviteDesc2;
    @BindView(R.id.btn_invite_detail)
    Button btnInviteDetail;
    @BindView(R.id.btn_invite_share)
    Button btnInviteShare;

    /**
     * Built from the account id once the invite data has loaded. It is null before then.
     */
    private String shareUrl;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_prize;
    }

    @Override
    protected void initView() {
        setTitle("邀请有奖");
        loadInviteData();
    }

    /**
     * Shows the loading state first. On success the account id from the response drives the share
     * setup, and on API failure or a network error the no-data state is shown.
     */
    private void loadInviteData() {
        showStatusMessage();
        RequestHelper.post(getActivity(), "http://shop.example/api_shop/share/couponData", true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse resp, Object result, int id) {
                if (handleApiResult(resp, false)) {
                    showContent();
                    String accountId = JsonUtils.getString(resp, "accountId");
                    setupShare(accountId);
                } else {
                    showStatusView(EmptyView.EmptyState.noData);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showRequestError();
                showStatusView(EmptyView.EmptyState.noData);
            }
        });
    }

    /**
     * The title text uses the nickname from App's second account object. The entrance set below is
     * read back into the SMS body.
     */
    private void setupShare(String accountId) {
        shareUrl = "http://shop.example/api_shop/html/invite/inviteShare/" + accountId;
        ViewUtils.setColorSpans(getActivity(), tvInviteDesc2, getString(R.string.invite_desc2),
                R.color.colorPrimary_gold, getString(R.string.invite_desc2_color));
        getLoadingDialog().setShareUrl(shareUrl).setEntrance("邀请有奖");
        getLoadingDialog().setShareInfoWithResId(getString(R.string.share_invite_wechat_title, App.getInstance().getAccount2().getNickName()),
                getString(R.string.share_invite_wechat_desc), R.mipmap.icon_share_coupons_100);
        // The SMS body is set only when this callback delivers the short URL, so it is absent
        // until the shortening finishes.
        new ShareDialog(getActivity(), new ShareDialog.ShortUrlListener() {
            @Override
            public void onShortUrl(String url) {
                getLoadingDialog().setSmsBody(getString(R.string.share_invite_sms, getLoadingDialog().getEntrance(), url));
            }
        }).shortenUrl(shareUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewUtils.showOrHideSoftInput(etFocus, false);
    }

    @OnClick({R.id.btn_invite_detail, R.id.btn_invite_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_invite_detail:
                // checkLogin gates only the records screen; the share popup opens without that
                // check.
                if(checkLogin()) {
                    openActivity(InviteDetailActivity.class);
                }
                break;
            case R.id.btn_invite_share:
                getLoadingDialog().showPopupWindow();
                break;
        }
    }
}
