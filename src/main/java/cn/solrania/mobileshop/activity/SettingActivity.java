/*
 * Settings screen whose rows lead to a phone change, a password change, feedback and an update
 * check. initView picks the phone row's label from whether App's instance reports a remembered
 * user, shows the version name, and hides the question row. Phone and password changes are
 * launched for a result under codes 1001 and 1002. onActivityResult turns a RESULT_OK reply for
 * either code into a confirmation toast.
 */
package cn.solrania.mobileshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.presenter.AppUpdater;

import com.dralanex.kdlibrary.util.WeChatUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        // isRemembered chooses the label: true shows setting_editPhone, false shows
        // setting_bindPhone.
        tvPhone.setText(App.getInstance().isRemembered() ? getString(R.string.setting_editPhone) : getString(R.string.setting_bindPhone));
        tvVersion.setText(WeChatUtils.getVersionName(getActivity()));
        // The question row is hidden here; its click case only shows a toast.
        findViewById(R.id.ly_question).setVisibility(View.GONE);
    }


    @OnClick({R.id.ly_phone, R.id.ly_pwd, R.id.ly_question, R.id.ly_feedback, R.id.ly_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_phone:
                if (checkLogin()) {
                    // 1001 here and 1002 below are the request codes that onActivityResult
                    // matches. Both screens open only when checkLogin returns true.
                    openActivityForResult(EditPhoneActivity.class, 1001);
                }
                break;
            case R.id.ly_pwd:
                if (checkLogin()) {
                    openActivityForResult(EditPwdActivity.class, 1002);
                }
                break;
            case R.id.ly_question:
                showToast("敬请期待");
                break;
            case R.id.ly_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.ly_version:
                // A new AppUpdater is built on every tap, so no updater state carries over from
                // one tap to the next.
                AppUpdater updater = new AppUpdater(getActivity());
                updater.showUpdateDialog(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and a RESULT_OK under any code other than 1001 or 1002
        // shows nothing.
        if (RESULT_OK == resultCode){
            if (requestCode == 1001){
                showToast("手机号换绑成功");
            }
            if (requestCode == 1002){
                showToast("密码修改成功");
            }
        }
    }
}
