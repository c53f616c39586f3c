/*
 * Lets the user fill in a gift: shows the goods passed in the starting Intent with adjustable
 * counts, keeps running totals, and submits them after an SMS captcha step. Count changes from the
 * adapter flow into updateTotals, which rebuilds productReqList and goodsNames each time; both
 * requests read that list, so the server sees the counts current at send time. A button tap checks
 * the remark, checkGift asks the server to validate, a captcha dialog follows on success, and a
 * verified captcha triggers submitGift, which opens the friends screen with the returned hashCode
 * and closes this one.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.GradevinGoodsAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.event.UnusedMarker;
import cn.solrania.mobileshop.callback.OnCountChangedListener;
import cn.solrania.mobileshop.model.req.GradevinProductReq;
import cn.solrania.mobileshop.model.resp.GradevinProductModel;
import cn.solrania.mobileshop.presenter.CaptchaPresenter;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GradevinGiftActivity extends BaseActivity {
  @BindView(R.id.et_remark)
  EditText etRemark;
  @BindView(R.id.lv_goods)
  ListViewForScrollView lv;
  @BindView(R.id.tv_totalCount)
  TextView tvTotalCount;
  @BindView(R.id.tv_totalValue)
  TextView tvTotalValue;
  private GradevinGoodsAdapter goodsAdapter;
  private List<GradevinProductModel> goodsList;
  /**
   * Maps list position to the count the user chose; positions with no entry count as 1.
   */
  private Map<Integer, Integer> countMap;
  /**
   * Request payload rebuilt from scratch by every updateTotals call, one entry per goods item in
   * list order.
   */
  private List<GradevinProductReq> productReqList;
  /**
   * Created lazily on the first successful check and reused on later attempts.
   */
  private CaptchaPresenter captchaPresenter;
  private List<String> goodsNames;
  /**
   * Remark captured at click time; submitGift sends this value, not the current text of the field.
   */
  private String remark;

  @Override
  protected int getTitleBgResId() {
    return R.color.color_title;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_gift;
  }

  @Override
  protected void initView() {
    setTitle("填写送礼信息");
    productReqList = new ArrayList<>();
    goodsNames = new ArrayList<>();
    countMap = new HashMap<>();
    // The caller must supply a serializable goods list under the goods key; without extras this
    // line throws.
    goodsList = (List<GradevinProductModel>) getIntent().getExtras().getSerializable("goods");
    goodsAdapter = new GradevinGoodsAdapter(this, goodsList, 2);
    goodsAdapter.setOnCountChangedListener(new OnCountChangedListener() {
      @Override
      public void onCountChanged(int position, int count) {
        // Passes the changed position and count so updateTotals records them before summing.
        updateTotals(new int[] {position, count});
      }
    });
    lv.setAdapter(goodsAdapter);
    // Initial call with no arguments: each item counts as 1, so the totals first show one of each.
    updateTotals();
  }

  /**
   * params is either empty or a pair of position and new count. Example: items priced 12.5 and 3
   * with counts 2 and 1 give totalCount 3 and totalValue 28.0.
   */
  private void updateTotals(int... params) {
    productReqList.clear();
    goodsNames.clear();
    int totalCount = 0;
    double totalValue = 0;
    for (int i = 0; i < goodsList.size(); i++) {
      GradevinProductModel model = goodsList.get(i);
      int count = 1;
      // 传来的不为空，修改数量
      if (params != null && params.length == 2 && i == params[0]) {
        count = params[1];
        countMap.put(i, count);
      }
      // 获取数量
      if (countMap.get(i) != null && countMap.get(i) != 0) {
        count = countMap.get(i);
      }

      totalCount = totalCount + count;
      // getValuePrice must parse as a number; otherwise parseDouble throws and the totals are not
      // updated.
      totalValue = totalValue + Double.parseDouble(model.getValuePrice()) * count;
      productReqList.add(new GradevinProductReq(count, model.getGradevinProductId()));
      goodsNames.add(model.getName());
    }
    tvTotalCount.setText(totalCount + "");
    tvTotalValue.setText(ViewUtils.formatPrice("￥" + PhoneFormatter.format(totalValue, 2)));
  }

  @OnClick(R.id.btn)
  public void onBtnClick(View view) {
    remark = etRemark.getText().toString();
    // Blank remarks, including whitespace only, stop here with a hint toast and no request.
    if (EmptyUtils.isBlank(remark)) {
      showToastRes(R.string.hint_gift_remark);
      return;
    }

    checkGift();
  }

  private void checkGift() {
    getProgressDialog().show();
    // Parameters are staged on RequestHelper before post builds the request.
    RequestHelper.addParam("remark", remark);
    RequestHelper.addParam("productList", productReqList);
    RequestHelper.post(getActivity(), "http://shop.example/api/gift/checkGift", true).build().execute(new JsonResultCallback() {
          @Override
          public void onResult(ApiResponse apiResponse, Object obj, int resultId) {
            getProgressDialog().dismiss();
            // Only a passing check leads on to the captcha dialog.
            if (handleApiResult(apiResponse, true)) {
              if (captchaPresenter == null) {
                captchaPresenter = new CaptchaPresenter(getActivity(), new CaptchaPresenter.CaptchaCallback() {
                  @Override
                  public void onCaptchaSubmitted(String captcha) {}

                  @Override
                  public void onCaptchaVerified(String captcha) {
                    submitGift(captcha);
                  }
                });
              }

              captchaPresenter.show("COMMON_CODE_SMS");
            }
          }

          @Override
          public void onError(Call call, Exception e, int resultId) {
            getProgressDialog().dismiss();
            showRequestError();
          }
        });
  }

  private void submitGift(String captcha) {
    getProgressDialog().show();
    // Sends the same remark and current product list as the check, plus the verified captcha.
    RequestHelper.addParam("remark", remark);
    RequestHelper.addParam("captcha", captcha);
    RequestHelper.addParam("productList", productReqList);
    RequestHelper.post(getActivity(), "http://shop.example/api/gift/submit", true).build().execute(new JsonResultCallback() {
          @Override
          public void onResult(ApiResponse apiResponse, Object obj, int resultId) {
            getProgressDialog().dismiss();
            if (handleApiResult(apiResponse, true)) {
              EventBus.getDefault().post(new UnusedMarker());
              Bundle bundle = new Bundle();
              // The friends screen loads its gift detail by this hashCode, so it must come from
              // the submit response.
              bundle.putString("hashCode", JsonUtils.getString(apiResponse, "hashCode"));
              openActivityWithBundle(GradevinGiftFriendsActivity.class, bundle);
              // Finishing keeps the submitted form off the back stack.
              finish();
              // Logged after navigation starts; the value is the list of goods names in display
              // order.
              AnalyticsUtils.onEventWithKeyValue(getActivity(), "gift_submit", "商品", goodsNames.toString());
            }
          }

          @Override
          public void onError(Call call, Exception e, int resultId) {
            getProgressDialog().dismiss();
            showRequestError();
          }
        });

  }
}
