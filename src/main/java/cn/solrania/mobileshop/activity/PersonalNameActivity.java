/*
 * Edits one text value, either the nickname or the real name, chosen by the TYPE extra, with NAME
 * as the starting text. The button's look and clickability follow whether the field holds any
 * text. On submit, the text is posted as nickName or trueName; on success, App's account is
 * replaced, RESULT_OK is set and the screen closes, which PersonalActivity checks for request 101.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.model.resp.AccountModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.KeyboardUtils;

public class PersonalNameActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.btn)
    Button btn;

    /**
     * 0 selects nickname and 1 selects real name; any other value leaves the title empty and sends
     * no name parameter.
     */
    private int type;
    private String initialName;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_name;
    }

    @Override
    protected void initView() {
        // Needs both extras in the launching intent; PersonalActivity always supplies them.
        type = getIntent().getExtras().getInt("TYPE");
        initialName = getIntent().getExtras().getString("NAME");
        String typeStr = "";
        switch (type) {
            case 0:
                typeStr = "昵称";
                break;
            case 1:
                typeStr = "姓名";
                break;
        }
        setTitle(typeStr);
        et.setHint("请输入您的" + typeStr);
        et.setText(initialName);
        // Called once before the watcher is added, so a prefilled name starts with the button
        // enabled.
        updateButtonState();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        });
        // The keyboard opens at once, with focus on the field.
        KeyboardUtils.showKeyboard(et);
    }

    // Enables the submit button only when some text has been entered
    private void updateButtonState() {
        if (et.getText().length() > 0) {
            btn.setTextAppearance(getActivity(), R.style.btn_normal);
            btn.setBackgroundResource(R.drawable.btn_black_normal);
            btn.setClickable(true);
        } else {
            btn.setTextAppearance(getActivity(), R.style.btn_disable);
            btn.setBackgroundResource(R.drawable.btn_black_disable);
            btn.setClickable(false);
        }
    }

    /**
     * The text field is bound as a click source too, but its clicks fall through the switch and do
     * nothing.
     */
    @OnClick({R.id.et, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                saveName();
                break;
        }
    }

    private void saveName() {
        String text = et.getText().toString();
        switch (type) {
            case 0:
                RequestHelper.addParam("nickName", text);
                break;
            case 1:
                RequestHelper.addParam("trueName", text);
                break;
        }
        RequestHelper.post(getActivity(), "http://shop.example/api/account/saveInfo", true).build().execute(new JsonResultCallback(AccountModel.class) {
            @Override
            public void onError(Call call, Exception ex, int id) {
                showRequestError();
            }

            @Override
            public void onResult(ApiResponse response, Object body, int id) {
                // On a rejected result, the screen stays open with the text intact so the user can
                // retry.
                if (handleApiResult(response, true)) {
                    App.getInstance().setAccount((AccountModel) body);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

}
