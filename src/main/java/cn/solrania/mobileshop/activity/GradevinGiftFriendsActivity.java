/*
 * Shows a gift fetched from the server by the hashCode passed in the Intent, and adapts the screen
 * to the gift's status. loadGiftDetail fills the page through showGiftDetail, which sets isGifted
 * and prepares share data via setupShare. The main button then either opens the share popup or
 * posts PendingMarker and moves to the gradevin screen. With the ifGiftMe extra set and status y,
 * showGiftForMe switches to the recipient's layout with the giver's avatar, name and remark, and
 * back from the system or the title bar always leads to BillGiftActivity.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.GiftFriendsAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.event.PendingMarker;
import cn.solrania.mobileshop.model.resp.GiftDetailModel;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 粮仓赠送给朋友礼物
 */

public class GradevinGiftFriendsActivity extends BaseActivity {
  /**
   * True only for status n; decides whether the button shares or leaves for the gradevin screen,
   * and stays false when the status matches none of the handled values.
   */
  private boolean isGifted;

  @Override
  protected int getTitleBgResId() {
    return R.color.color_title;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_gift_friends;
  }

  @BindView(R.id.tv_desc)
  TextView tvDesc;
  @BindView(R.id.tv_desc1)
  TextView tvDesc1;
  @BindView(R.id.tv_remark)
  TextView tvRemark;
  @BindView(R.id.tv_quantity)
  TextView tvQuantity;
  @BindView(R.id.tv_totalValue)
  TextView tvTotalValue;
  @BindView(R.id.lv_productList)
  ListViewForScrollView lv;
  @BindView(R.id.scrollview)
  ScrollView sc;
  @BindView(R.id.ly_goods)
  AutoLinearLayout lyGoods;
  @BindView(R.id.tv_remark_me)
  TextView tvRemarkMe;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R.id.ly_remark_me)
  AutoLinearLayout lyRemarkMe;
  @BindView(R.id.ly_remark)
  AutoLinearLayout lyRemark;
  @BindView(R.id.ly_notify)
  AutoLinearLayout lyNotify;
  @BindView(R.id.btn)
  Button btn;
  private GiftFriendsAdapter adapter;
  // 先让edittext不获取焦点
  @BindView(R.id.et_focus)
  EditText etFocus;

  @Override
  protected void initView() {
    setTitle("送礼给好友");

    loadGiftDetail();
  }

  private void loadGiftDetail() {
    // Shows the status view while the request runs; showContent replaces it only on a usable
    // response.
    showStatusMessage();
    // Requires a hashCode extra, as set by GradevinGiftActivity after a submit.
    RequestHelper.addParam("hashCode", getIntent().getExtras().getString("hashCode"));
    RequestHelper.post(getActivity(), "http://shop.example/api/gift/detail", true).build().execute(new JsonResultCallback(GiftDetailModel.class) {
          @Override
          public void onResult(ApiResponse apiResponse, Object obj, int resultId) {
            // A null model and a failed result both end in the no-data state, so the page is never
            // filled from an empty response.
            if (obj != null && handleApiResult(apiResponse, true)) {
              showContent();
              showGiftDetail((GiftDetailModel) obj);
            } else {
              showStatusView(EmptyView.EmptyState.noData);
            }
          }

          @Override
          public void onError(Call call, Exception e, int resultId) {
            // Request failures show both an error message and the no-data view.
            showRequestError();
            showStatusView(EmptyView.EmptyState.noData);
          }
        });
  }

  private void showGiftDetail(GiftDetailModel obj) {
    // Status strings n, y and f each set the headline, the button label and isGifted; any other
    // value leaves the laid-out texts and isGifted unchanged, while the fields below are still
    // filled.
    if ("n".equals(obj.getStatus())) {
      tvDesc.setText(R.string.gift_success);
      ViewUtils.setColorSpans(getActivity(), tvDesc1, getString(R.string.gift_success_desc), R.color.colorPrimary_red, getString(R.string.gift_desc_red));
      btn.setText(R.string.btn_gift_friend);
      isGifted = true;
    } else if ("y".equals(obj.getStatus())) {
      tvDesc.setVisibility(View.GONE);
      // The ifGiftMe extra selects the recipient's layout; without it the text names the receiver,
      // with the nickname highlighted in red.
      if (getIntent().getBooleanExtra("ifGiftMe", false)) {
        showGiftForMe(obj);
      } else {
        ViewUtils.setColorSpans(getActivity(), tvDesc1, getString(R.string.gift_get, obj.getReceiveNickName()), R.color.colorPrimary_red, obj.getReceiveNickName());
      }
      btn.setText(R.string.btn_my_gradevin);
      isGifted = false;

    } else if ("f".equals(obj.getStatus())) {
      tvDesc.setVisibility(View.GONE);
      ViewUtils.setColorSpans(getActivity(), tvDesc1, getString(R.string.gift_expired), R.color.colorPrimary_red, getString(R.string.gift_desc_red));
      btn.setText(R.string.btn_my_gradevin);
      isGifted = false;
    }

    tvRemark.setText(obj.getRemark());
    // Only the product number inside the quantity text is coloured, matched by its string form.
    ViewUtils.setColorSpans(getActivity(), tvQuantity, getString(R.string.gift_success_total, obj.getAllProductNum()), R.color.color_font_dark, "" + obj.getAllProductNum());
    tvTotalValue.setText(ViewUtils.formatPrice("￥" + obj.getAllValuePrice()));
    adapter = new GiftFriendsAdapter(getActivity(), obj.getProductList());
    lv.setAdapter(adapter);

    // The list sits inside a ScrollView, so its height is set from its items and the view is then
    // scrolled back to the top.
    ViewUtils.setListViewHeightByItems(lv);
    sc.smoothScrollTo(0, 0);
    setupShare(obj.getHashCode());
  }

  private void setupShare(String hashCode) {
    // The share link is built from the gift's own hashCode returned by the server.
    String url = "http://shop.example/api/html/gradevin/gift/" + hashCode;
    getLoadingDialog().setShareUrl(url).setEntrance("送礼");
    // The description includes the current account's nickname, so getAccount2 must return an
    // account here.
    getLoadingDialog().setShareInfoWithResId(getString(R.string.share_gift_wechat_title),
        getString(R.string.share_gift_wechat_desc, App.getInstance().getAccount2().getNickName()), R.mipmap.icon_share_gift);

  }

  private void showGiftForMe(GiftDetailModel obj) {
    lyNotify.setVisibility(View.VISIBLE);
    lyRemarkMe.setVisibility(View.VISIBLE);
    lyGoods.setVisibility(View.VISIBLE);
    lyRemark.setVisibility(View.GONE);
    // The custom Glide target sets the loaded drawable on the avatar directly.
    ImageLoader2.load(getActivity(), ivAvatar, obj.getHeadImg(), new GlideDrawableImageViewTarget(ivAvatar) {

      @Override
      public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        ivAvatar.setImageDrawable(resource);
      }
    });
    tvName.setText(obj.getNickName());
    tvRemarkMe.setText(obj.getRemark());
    // Highlights the literal 我的酒柜 inside the gift_get_me text.
    ViewUtils.setColorSpans(getActivity(), tvDesc1, getString(R.string.gift_get_me), R.color.colorPrimary_red, "我的酒柜");
  }

  @Override
  public void onTitleLeftClick() {
    // The title-bar back button follows the same route as the system back.
    onBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // 先让edittext不获取焦点
    ViewUtils.showOrHideSoftInput(etFocus, false);
  }

  @Override
  public void onBackPressed() {
    // Goes to BillGiftActivity instead of returning to the previous screen, then finishes this
    // one.
    openActivitySideways(BillGiftActivity.class);
    finish();
  }

  @OnClick(R.id.btn)
  public void onViewClicked() {
    if (isGifted) {
      // The popup uses the share data set by setupShare, which runs only after a successful load.
      getLoadingDialog().showPopupWindow();
    } else {
      // Posts PendingMarker on the default EventBus before moving to the gradevin screen through
      // App.
      EventBus.getDefault().post(new PendingMarker());
      App.getInstance().gotoGradevin();
    }
  }
}
