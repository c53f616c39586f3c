/*
 * Shows a gift passed in by the launching intent (its message, product list, item count and total
 * value) and lets the user share it to WeChat chat, WeChat moments or SMS. loadGiftData must run
 * before setupViews, since it creates gift, details, the adapter and the share URL that the views
 * and share actions read. WeChat sharing runs in a ShareTask that reports back through
 * shareHandler. SMS sharing asks GiftSmsSender for a value based on the share URL, then opens the
 * system SMS composer with a message built from it. Back opens BillGiftActivity rather than just
 * closing.
 */
package cn.solrania.mobileshop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.BillDetailTextAdapter;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.helper.GiftSmsSender;
import cn.solrania.mobileshop.helper.ShareTask;
import cn.solrania.mobileshop.model.BillDetailModel;
import cn.solrania.mobileshop.model.CreateGiftModel;
import cn.solrania.mobileshop.utils.ViewUtils;

import java.util.List;

/**
 * 分享礼品页面
 */

public class GradevinGiftPackageActivity extends BaseActivity {
    @BindView(R.id.tv_gift_desc)
    TextView tvGiftDesc;
    @BindView(R.id.tv_giftItem_words)
    TextView tvGiftItemWords;
    @BindView(R.id.lv_giftItem_productList)
    ListViewForScrollView lvGiftItemProductList;
    @BindView(R.id.tv_giftItem_quantity)
    TextView tvGiftItemQuantity;
    @BindView(R.id.tv_giftItem_totalValue)
    TextView tvGiftItemTotalValue;
    @BindView(R.id.et_focus)
    EditText etFocus;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<BillDetailModel> details;
    private BillDetailTextAdapter adapter;
    private CreateGiftModel gift;
    private String shareUrl;
    /**
     * Holds the running share task, so a new share can cancel the previous one.
     */
    private ShareTask shareTask;
    private Handler shareHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendgift_package;
    }

    @Override
    protected void initView() {
        loadGiftData();
        setupViews();
    }

    @SuppressLint("HandlerLeak")
    private void loadGiftData() {
        // Both extras must be present: gift is dereferenced for the share URL and details for the
        // adapter and count.
        gift = (CreateGiftModel) this.getIntent().getSerializableExtra("model");
        details = (List<BillDetailModel>) this.getIntent().getSerializableExtra("list");
        adapter = new BillDetailTextAdapter(this, details);
        // Built from the gift's bill id; every share channel sends this same link.
        shareUrl = "http://shop.example/api_shop/html/invite/inviteShare?billid=" + gift.getBillid();
        shareHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // share result message from the share task
                if (msg.what == 1193046) {
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        bundle.getInt("sendToWxResult");
                    }
                }
            }
        };
    }

    private void setupViews() {
        tvGiftItemWords.setText(gift.getWords());
        lvGiftItemProductList.setAdapter(adapter);
        // The count is details.size(), and the same number is passed as the substring to color, so
        // with 3 items the "3" is shown in color_font_dark.
        ViewUtils.setColoredText(this, tvGiftItemQuantity, getString(R.string.txt_billsendgift_total_count, details.size()),
                R.color.color_font_dark, details.size() + "");
        tvGiftItemTotalValue.setText(gift.getProductvalue());
    }

    @OnClick({R.id.ll_gift_wechat, R.id.ll_gift_circle, R.id.ll_gift_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_gift_wechat:
                shareWeChat(0);
                break;
            case R.id.ll_gift_circle:
                shareWeChat(1);
                break;
            case R.id.ll_gift_sms:
                new GiftSmsSender(getActivity(), new GiftSmsSender.GiftSmsListener() {
                    @Override
                    public void onResult(String code) {
                        sendGiftSms(code);
                    }
                }).request(shareUrl);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Called on every resume, not only at creation.
       ViewUtils.setFocus(etFocus, false);
    }

    @Override
    public void onBackPressed() {
        openActivity(BillGiftActivity.class);
        finish();
    }

    // sceneType 0: WeChat chat, 1: WeChat moments
    public void shareWeChat(int sceneType) {
        // Any earlier task is cancelled, allowing interruption, so only one share runs at a time.
        if (null != shareTask) {
            shareTask.cancel(true);
            shareTask = null;
        }
        shareTask = new ShareTask(GradevinGiftPackageActivity.this, shareHandler, App.getInstance().getWxApi());
        Bundle param = new Bundle();
        param.putString("type", "netUrl");
        param.putString("tittle", "aaaaa");
        param.putParcelable("thumb", BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
        param.putString("urlOrPath", shareUrl);
        // A chat share puts the text in description, while a moments share puts it in the title
        // instead; other sceneType values send no sceneType key.
        if (sceneType == 0) {
            param.putInt("sceneType", 0);
            param.putString("description", getString(R.string.share_gift_wechat));
        } else if (sceneType == 1) {
            param.putInt("sceneType", 1);
            param.putString("tittle", getString(R.string.share_gift_wechat));
        }
        shareTask.execute(param);
    }//wx sharing end

    private void sendGiftSms(String urlOrCode) {
        String url = urlOrCode;
        String shareSms = getString(R.string.share_gift_sms, getUserTel(), url);
        // smsto: with no number opens the composer without a recipient, and ACTION_SENDTO with
        // sms_body fills in the text.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", shareSms);
        startActivity(intent);

    }

    public String getUserTel() {
        // substring(7) drops the first seven characters, so an 11-character number keeps its last
        // four. The tel must have at least seven characters, or this throws
        // StringIndexOutOfBoundsException.
        return App.getInstance().getAccount2().getTel().substring(7);
    }//user tel end
}
