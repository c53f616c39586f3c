/*
 * Shows a full-screen bottom popup with a grid of share targets, and sends the configured link to
 * a WeChat chat or to Moments, or opens the SMS app. Callers set the link, title, description,
 * thumbnail, SMS body and entrance through chained setters before showing the popup. A grid tap
 * calls shareTo or sendSms and then dismisses the popup. shareTo packs these values into a Bundle,
 * runs a WxShareTask given shareHandler, and records a share analytics event; the handler turns
 * the result codes it receives into toasts.
 */
package cn.solrania.mobileshop.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.PopShareAdapter;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.GridviewForScrollView;
import cn.solrania.mobileshop.presenter.WxShareTask;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享弹出窗
 */
public class SharePopup extends razerdp.basepopup.BasePopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Parallel arrays: index i of shareIcons pairs with index i of shareLabels, so both must keep
     * the same length. The labels are also the strings that onItemClick compares against.
     */
    private static int[] shareIcons = { R.mipmap.icon_share_wechat, R.mipmap.icon_share_circle };
    private static String[] shareLabels = { "微信", "朋友圈" };
    /**
     * Local drawable for the thumbnail. A value of 0 means unset, and shareTo then falls back to
     * the launcher icon.
     */
    int thumbResId;
    private WxShareTask shareTask;
    private String shareUrl, shareTitle, shareDesc, thumbUrl, smsBody;
    private String entrance;
    @SuppressLint("HandlerLeak")
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // This what value must match the one WxShareTask sends. A result of 0, or any
                // value outside 1 to 3, shows no toast.
                case 1193046: {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        int result = bundle.getInt("sendToWxResult");
                        switch (result) {
                            case 0: // 分享成功
                                break;
                            case 1:
                                ToastUtils.show(getContext(), "分享失败");
                                break;
                            case 2:
                                ToastUtils.show(getContext(), "微信版本太低，请更新微信");
                                break;
                            case 3:
                                ToastUtils.show(getContext(), "您还没有安装微信");
                                break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private GridviewForScrollView shareGrid;
    private PopShareAdapter shareAdapter;

    public SharePopup(Activity context) {
        super(context);
        // The popup covers the full screen, and a tap on its root view dismisses it.
        setPopupWindowFullScreen(true);
        shareGrid = (GridviewForScrollView) findViewById(R.id.gv);
        shareAdapter = new PopShareAdapter(getContext(), buildShareItems());
        shareGrid.setAdapter(shareAdapter);
        shareGrid.setOnItemClickListener(this);
        getPopupWindowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds one item per icon in array order, which is the order of the grid.
     */
    private List<PopShareAdapter.ShareItem> buildShareItems() {
        List<PopShareAdapter.ShareItem> list = new ArrayList<>();
        for(int i = 0; i < shareIcons.length; i++){
            list.add(new PopShareAdapter.ShareItem(shareIcons[i], shareLabels[i]));
        }
        return list;
    }

    public SharePopup setEntrance(String entrance) {
        this.entrance = entrance;
        return this;
    }

    public String getEntrance() {
        return entrance;
    }

    public SharePopup setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    /**
     * 设置分享图片
     *
     * @param shareTitle 分享标题
     * @param shareDesc 分享描述文字
     * @param thumbResId 分享图片本地资源id
     */
    public SharePopup setShareInfoWithResId(String shareTitle, String shareDesc, int thumbResId) {
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.thumbResId = thumbResId;
        return this;
    }

    /**
     * 设置分享图片
     *
     * @param shareTitle 分享标题
     * @param shareDesc 分享描述文字
     * @param thumbUrl 分享图片来源网络url
     */
    public SharePopup setShareInfoWithUrl(String shareTitle, String shareDesc, String thumbUrl) {
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.thumbUrl = thumbUrl;
        return this;
    }


    public SharePopup setSmsBody(String smsBody) {
        this.smsBody = smsBody;
        return this;
    }

    @Override
    protected Animation initShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_show);
    }

    @Override
    protected Animation initExitAnimation() {
        return Build.VERSION.SDK_INT == 16 ? null : AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_exit);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.btn_cancel);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_share);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.pop_share);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matches on the label text rather than the position, so reordering the arrays keeps each
        // action tied to its label. Every tap dismisses the popup afterwards.
        if ("微信".equals(shareAdapter.getShareItem(position).name)) {
            shareTo(SendMessageToWX.Req.WXSceneSession);
        } else if ("朋友圈".equals(shareAdapter.getShareItem(position).name)) {
            shareTo(SendMessageToWX.Req.WXSceneTimeline);
        } else if ("QQ".equals(shareAdapter.getShareItem(position).name)) {
            // 不处理
        } else if ("QQ空间".equals(shareAdapter.getShareItem(position).name)) {
            // 不处理
        } else if ("微博".equals(shareAdapter.getShareItem(position).name)) {
            // 不处理
        } else if ("短信".equals(shareAdapter.getShareItem(position).name)) {
            sendSms();
        }
        dismiss();
    }

    public void shareTo(int sceneType) {
        // Cancels any share task still held before replacing it with a new one.
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask = null;
        }
        shareTask = new WxShareTask(getContext(), shareHandler, App.getInstance().getWxApi());
        Bundle data = new Bundle();
        data.putString("type", "netUrl");
        data.putString("tittle", shareTitle);
        // Thumbnail precedence: a non-zero thumbResId replaces the launcher icon, and a non-blank
        // thumbUrl is sent as well under its own key. A decoded bitmap is included in every case.
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_launcher);
        if(thumbResId != 0){
            bmp = BitmapFactory.decodeResource(getContext().getResources(), thumbResId);
        }
        if(!EmptyUtils.isBlank(thumbUrl)){
            data.putString("thumbUrl", thumbUrl);
        }
        data.putParcelable("thumb", bmp);
        data.putString("urlOrPath", shareUrl);
        // For a chat share the description goes under its own key. For Moments, the description,
        // or the default invite text when it is blank, overwrites the tittle value set above.
        if (sceneType == SendMessageToWX.Req.WXSceneSession) {
            data.putInt("sceneType", SendMessageToWX.Req.WXSceneSession);
            data.putString("description", EmptyUtils.isBlank(shareDesc) ? getContext().getString(R.string.share_invite_wechat_desc) : shareDesc);
        } else if (sceneType == SendMessageToWX.Req.WXSceneTimeline) {
            data.putInt("sceneType", SendMessageToWX.Req.WXSceneTimeline);
            data.putString("tittle", EmptyUtils.isBlank(shareDesc) ? getContext().getString(R.string.share_invite_wechat_desc) : shareDesc);
        }
        shareTask.execute(data);

        // 分享统计
        String shareType = sceneType == SendMessageToWX.Req.WXSceneSession ? "微信好友" : "朋友圈";
        Map<String, String> map = new HashMap<String, String>();
        map.put("类型", shareType);
        // The entrance falls back to the share title when it is blank.
        map.put("入口", EmptyUtils.isBlank(entrance) ? shareTitle : entrance);
        AnalyticsUtils.onEventWithMap(getContext(), "share", map);
    }

    private void sendSms() {
        // 发送短信
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        getContext().startActivity(intent);
    }

    /**
     * 取用户手机号第8位起的部分（11位手机号即后四位）。
     */
    public String getTelSuffix() {
        // A tel shorter than 7 characters makes substring throw StringIndexOutOfBoundsException; a
        // tel of exactly 7 characters gives an empty string.
        return App.getInstance().getAccount().getTel().substring(7);
    }

}
