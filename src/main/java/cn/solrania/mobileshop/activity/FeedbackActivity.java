/*
 * Runs the feedback form: free text with a remaining-character counter, an optional phone number
 * for logged-out users, and a grid of attached pictures. The text watcher keeps the counter and
 * the submit button's enabled look in step with the content field. Tapping the grid's trailing
 * tile opens a camera/gallery popup, and the picked image comes back through onActivityResult into
 * the adapter. Submitting posts the phone, the text and every picture file as one multipart form,
 * then closes the screen on success.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.ImageGridAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.GridviewForScrollView;
import cn.solrania.mobileshop.model.CheckModel;
import cn.solrania.mobileshop.model.ImageGridModel;
import cn.solrania.mobileshop.popup.PersonalPopup;
import cn.solrania.mobileshop.utils.ImagePicker;
import cn.solrania.mobileshop.utils.InputValidator;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.ly_phone)
    AutoLinearLayout lyPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gv)
    GridviewForScrollView gv;
    @BindView(R.id.btn)
    Button btnButton;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Written by submitFeedback just before the request is sent.
     */
    private String phoneNumber;
    private String content;
    private ImageGridAdapter imageAdapter;
    /**
     * Created when the add tile is tapped and filled in onActivityResult, so a picked image always
     * lands in the slot that was tapped.
     */
    private ImageGridModel pendingImage;
    private PersonalPopup photoPicker;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitle("意见反馈");

        // Logged-in users never type a phone number; submitFeedback reads it from the account
        // instead.
        if (App.getInstance().isLoggedIn()) {
            lyPhone.setVisibility(View.GONE);
        } else {
            lyPhone.setVisibility(View.VISIBLE);
        }

        etContent.addTextChangedListener(this);
        // Run once here so that an empty form starts with the submit button disabled.
        updateButtonState();

        imageAdapter = new ImageGridAdapter(getActivity(), new ArrayList<ImageGridModel>());
        imageAdapter.setAddIconRes(R.mipmap.icon_pic_add_1);
        gv.setAdapter(imageAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell reacts, and only while the adapter is not full. The other
                // cells, which hold chosen pictures, ignore taps.
                if (position == imageAdapter.getCount() - 1 && !imageAdapter.isFull()) {
                    pendingImage = new ImageGridModel();
                    pendingImage.setGridView(gv);
                    pendingImage.setPosition(position);

                    // photoPicker is assigned further down in this method, but it is only read
                    // here when a cell is tapped, and that happens after initView has finished.
                    photoPicker.setMode(0, view).showPopupWindow();
                }
            }
        });

        // 初始化图片上传弹窗
        photoPicker = new PersonalPopup(this);
        String[] values = getResources().getStringArray(R.array.personal_avatar);
        List<CheckModel> popupItems = new ArrayList<>();
        // Starts at index 1, so the array's first entry is never offered, and blank entries are
        // skipped. A four-entry array with one blank entry after the first yields two popup items.
        for (int i = 1; i < values.length; i++) {
            if (EmptyUtils.isBlank(values[i])) {
                continue;
            }

            CheckModel item = new CheckModel(values[i], false);
            popupItems.add(item);
        }
        photoPicker.setItems(popupItems).setTitle("上传图片").setCheckedEnabled(false);
        photoPicker.setOnItemSelectedListener(new PersonalPopup.PersonalItemListener() {
            @Override
            public void onItemSelected(View view, int position, String item) {
                // Position 0 of the filtered list opens the camera, but only once the camera
                // permission is granted. Any other position opens the gallery. Both use request
                // code 2.
                if (position == 0) {
                    if (checkPermissionsOrShowDialog("未得到拍照、摄像等授权，请您设置", new String[]{Manifest.permission.CAMERA})) {
                        ImagePicker.openCamera(getActivity(), ImagePicker.createImageUri(getActivity()), 2);
                    }
                } else {
                    ImagePicker.openGallery(getActivity(), ImagePicker.createImageUri(getActivity()), 2);
                }

                photoPicker.dismiss();
            }

            @Override
            public void onItemConfirmed(View view, int position, String item) {
            }
        });

        // A non-blank "image" extra is parsed as a Uri and added as the first attached picture.
        String image = getIntent().getExtras().getString("image");
        if (!EmptyUtils.isBlank(image)) {
            ImageGridModel item = new ImageGridModel();
            item.setUri(Uri.parse(image));
            imageAdapter.addImage(item);
        }
    }

    private void submitFeedback() {
        // A blank phone from a logged-out user is sent as an empty string. A non-blank phone that
        // fails validation aborts the submit, and the validator itself notifies the user.
        if (App.getInstance().isLoggedIn()) {
            phoneNumber = App.getInstance().getAccount2().getTel();
        } else {
            phoneNumber = etPhone.getText().toString();
            if (EmptyUtils.isBlank(phoneNumber)) {
                phoneNumber = "";
            } else if (!InputValidator.checkPhoneAndNotify(getActivity(), phoneNumber, true)) {
                return;
            }
        }

        content = etContent.getText().toString();
        getProgressDialog().show();

        // Both form fields are staged on RequestHelper before the POST builder is created.
        RequestHelper.addParam("phone", phoneNumber);
        RequestHelper.addParam("content", content);

        PostFormBuilder builder = RequestHelper.createPostBuilder(getActivity(), "http://mobileshop.example/api_shop/account/setting/feedback", false);

        List<File> files = imageAdapter.getFiles();
        // Every file is sent under the same part name "pictureFiles", one part per picture.
        for (File file : files) {
            builder.addFile("pictureFiles", file.getName(), file);
        }

        builder.build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object result, int resultCode) {
                getProgressDialog().dismiss();
                // On success the screen logs a "feedback" analytics event, thanks the user and
                // finishes. On failure the progress dialog is still dismissed, so the user can
                // retry.
                if (handleApiResult(response, true)) {
                    AnalyticsUtils.onEvent(getActivity(), "feedback");
                    showToast("感谢您的反馈");
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int resultCode) {
                showRequestError();
                getProgressDialog().dismiss();
            }
        });
    }

    /**
     * Toggles clickability together with the style, so an empty content field both looks disabled
     * and ignores taps.
     */
    private void updateButtonState() {
        if (etContent.getText().length() > 0) {
            btnButton.setTextAppearance(getActivity(), R.style.btn_normal);
            btnButton.setBackgroundResource(R.drawable.btn_black_normal);
            btnButton.setClickable(true);
        } else {
            btnButton.setTextAppearance(getActivity(), R.style.btn_disable);
            btnButton.setBackgroundResource(R.drawable.btn_black_disable);
            btnButton.setClickable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImagePicker.handleResult(requestCode, resultCode, data, this, new ImagePicker.ImagePickerCallback() {
            @Override
            public void onIntentResult(Intent data) {

            }

            @Override
            public void onImageResult(Bitmap bitmap, Uri uri, int requestCode) {
                // Fills the object created at the grid tap with the returned bitmap and Uri before
                // handing it to the adapter.
                pendingImage.setBitmap(bitmap);
                pendingImage.setUri(uri);

                imageAdapter.addImage(pendingImage);
            }
        });
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        submitFeedback();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows how many of 240 characters remain. With 10 characters typed, the counter reads
        // "230".
        tvCount.setText(String.valueOf(240 - etContent.getText().length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so the button flips state as soon as the content becomes empty or
        // non-empty.
        updateButtonState();
    }
}
