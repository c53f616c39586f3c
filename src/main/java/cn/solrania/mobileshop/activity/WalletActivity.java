/*
 * Wallet screen that shows the user's avatar and balance and links to the coupons, balance-detail,
 * recharge and score screens. initView requests fresh account data, and a successful reply is both
 * shown and stored on App's instance. onResume redraws from the account that App already holds
 * through getAccount2. The screen therefore shows stored data and redraws it whenever it returns
 * to the front.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.model.resp.AccountModel;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import de.hdodenhof.circleimageview.CircleImageView;

public class WalletActivity extends BaseActivity  {

    @BindView(R.id.iv_userAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_balance)
    TextView tvBalance;


    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        setTitle("我的钱包");
        requestAccount();

    }

    @Override
    protected void onResume() {
        super.onResume();
        showAccount(App.getInstance().getAccount2());
    }

    /**
     * Takes the account value from App's stored account and the image path from model. The first a
     * override of the d subclass puts the loaded drawable into ivAvatar, and the second sets the
     * default avatar icon.
     */
    private void showAccount(AccountModel model){
        ImageLoader2.loadAvatar(getActivity(),App.getInstance().getAccount2().getAccount(),model.getHeadImg(), new GlideDrawableImageViewTarget(ivAvatar) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                ivAvatar.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception exception, Drawable drawable) {
                ivAvatar.setImageResource(R.mipmap.icon_default_avatar);
            }
        });
        tvBalance.setText(model.getBalance());
    }

    private void requestAccount(){
        // JsonResultCallback is given AccountModel.class, which is why data is cast to
        // AccountModel in onResult.
        RequestHelper.postJson(getActivity(), "http://shop.example/api_shop/account/info", true)
                .build().execute(new JsonResultCallback(AccountModel.class) {
            @Override
            public void onError(Call call, Exception exception, int id) {

            }

            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                // Data is shown and then saved to App only when handleApiResult accepts the
                // response, with false as its second argument; a rejected reply leaves the stored
                // account on screen.
                if (handleApiResult(response, false)) {
                    showAccount((AccountModel) data);

                    // The account is saved after it is shown, so the next onResume redraws from
                    // this same model.
                    App.getInstance().setAccount((AccountModel) data);
                }
            }
        });

    }

    /**
     * Each case opens one screen directly, with no login check.
     */
    @OnClick({R.id.ly_coupons, R.id.ly_balance, R.id.recharge, R.id.ly_score})
    public void myOnClick(View view){
        switch (view.getId()){
            case R.id.ly_coupons: //优惠券
                openActivity(CouponsActivity.class);
                break;
            case R.id.ly_balance: //余额详情
                openActivity(BalanceDetailActivity.class);
                break;
            case R.id.recharge: //充值
                openActivity(RechargeActivity.class);
                break;
            case R.id.ly_score: //积分
                openActivity(ScoreActivity.class);
                break;
        }
    }
}
