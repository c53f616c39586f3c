/*
 * Shows the result screen after an operation, choosing its title, icon, texts and button labels
 * from the intent's "type" extra (inbound, deliver or convert). Any other value closes the screen
 * at once. For inbound it also fetches the reward earned by the payment, using the intent's "id"
 * extra. It reveals lyDesc with growth and score values only when the reply is accepted and
 * parsed. The left button opens the bill list matching the stored type after a login check, and
 * the right button hands off to App's gradevin navigation.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.model.resp.PayResultModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.EmptyUtils;

public class GradevinResultActivity extends BaseActivity {

    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.ly_desc)
    View lyDesc;
    @BindView(R.id.tv_grow)
    TextView tvGrow;
    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * Operation kind read in initView. openBillList uses it later to pick the bill screen.
     */
    private String type;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gradevin_result;
    }

    @Override
    protected void initView() {
        // If the extras hold no "type", getString yields null, none of the equals checks match,
        // and the else branch closes the screen.
        type = getIntent().getExtras().getString("type");
        if ("inbound".equals(type)) {
            setTitle("入柜成功");

            ivResult.setImageResource(R.mipmap.icon_result_gradevin);
            tvResult.setText("付款成功！");
            tvDesc.setText("购买的商品已存入酒柜！");
            btnLeft.setText("查看入柜单");
            // All three branches share R.string.btn_my_gradevin for the right button. Only the
            // left label differs.
            btnRight.setText(R.string.btn_my_gradevin);

            // Only the inbound branch fetches a reward. For deliver and convert, lyDesc keeps
            // whatever visibility the layout gives it.
            loadPayReward(getIntent().getExtras().getString("id"));
        } else if ("deliver".equals(type)) {
            setTitle("提货成功");

            ivResult.setImageResource(R.mipmap.icon_result_deliver);
            tvResult.setText("提货成功！");
            tvDesc.setText("感谢您对优品汇的支持，我们会尽快为您配送。");
            btnLeft.setText("查看提货单");
            btnRight.setText(R.string.btn_my_gradevin);
        } else if ("convert".equals(type)) {
            setTitle("变现成功");

            ivResult.setImageResource(R.mipmap.icon_result_convert);
            tvResult.setText("变现成功！");
            tvDesc.setText("预计1-2个工作日到账您的微信零钱账户。");
            btnLeft.setText("查看变现单");
            btnRight.setText(R.string.btn_my_gradevin);
        } else {
            // An unknown or missing type closes the screen instead of showing it with layout
            // defaults.
            finish();
        }
    }

    // Loads the growth and score earned by the inbound payment and shows them when available
    private void loadPayReward(String id) {
        // A null or empty id skips the request entirely, leaving lyDesc as the layout set it.
        if (!EmptyUtils.isEmpty(id)) {
            // The inbound id is put as a parameter before createRequest builds and executes the
            // request.
            RequestHelper.putParam("inboundId", id);
            RequestHelper.createRequest(getActivity(), "http://mobileshop.example/api/inbound/pay/success", true).build().execute(new JsonResultCallback(PayResultModel.class) {
                @Override
                public void onResult(ApiResponse response, Object object, int id) {
                    PayResultModel model = (PayResultModel) object;
                    // Example: a model with amount 10 and score 5 shows "+10" and "+5". If
                    // handleApiResult rejects the response or the model came back null, the reward
                    // row is hidden instead.
                    if (handleApiResult(response, false) && model != null) {
                        lyDesc.setVisibility(View.VISIBLE);
                        tvGrow.setText("+" + model.getAmount());
                        tvScore.setText("+" + model.getScore());
                    } else {
                        lyDesc.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request also hides the row, so a failed load shows no reward
                    // values.
                    lyDesc.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The screen finishes after this in every case, even when type matches none of the three bill
     * screens.
     */
    private void openBillList() {
        if ("inbound".equals(type)) {
            openActivity(BillInboundActivity.class);
        } else if ("deliver".equals(type)) {
            openActivity(BillDeliverActivity.class);
        } else if ("convert".equals(type)) {
            openActivity(BillConvertActivity.class);
        }
        finish();
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // Bill lists open only when checkLogin returns true. Otherwise nothing else
                // happens here and the screen stays open.
                if (checkLogin()) {
                    openBillList();
                }
                break;
            case R.id.btn_right:
                // Unlike the left button path, this branch does not call finish() here.
                App.getInstance().gotoGradevin();
                break;
        }
    }
}
