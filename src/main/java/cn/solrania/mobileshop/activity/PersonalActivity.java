/*
 * Shows and edits the signed-in user's profile: avatar, nickname, real name, sex, birthday, phone
 * and tag. On create and on every resume, refreshInfo copies the account held by App into the
 * views, or closes the screen if nobody is logged in. Clicks go through onViewClicked to a list
 * popup, a date popup, the name or phone editing screens, or a logout confirm dialog. Popup
 * choices come back through onItemSelected and onDateSelected, and changed values are posted to
 * the save-info endpoint. A successful reply replaces App's account and redraws the screen, while
 * avatar images arrive through onActivityResult and are uploaded as a file.
 */
package cn.solrania.mobileshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.event.BlankMarker;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.model.CheckModel;
import cn.solrania.mobileshop.model.resp.AccountModel;
import cn.solrania.mobileshop.popup.PersonalPopup;
import cn.solrania.mobileshop.popup.TimePopup;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.ImagePicker;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself as the listener for both popups, so their selections arrive in onDateSelected
 * and onItemSelected.
 */
public class PersonalActivity extends BaseActivity implements TimePopup.DateSelectListener, PersonalPopup.PersonalItemListener {

    @BindView(R.id.personal_avatar)
    CircleImageView personalAvatar;
    @BindView(R.id.personal_nickname)
    TextView personalNickname;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.personal_sex)
    TextView personalSex;
    @BindView(R.id.personal_birthday)
    TextView personalBirthday;
    @BindView(R.id.personal_phone)
    TextView personalPhone;
    @BindView(R.id.personal_tag)
    TextView personLable;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    /**
     * One Glide target is reused for every avatar load, so each load gets the same fallback on
     * failure.
     */
    private GlideDrawableImageViewTarget avatarTarget;
    private PersonalPopup optionPicker;
    private TimePopup datePicker;
    private ConfirmDialog birthdayDialog;

    /**
     * Snapshot of App's account, taken in refreshInfo; the change checks and the name screens read
     * it, so it is only set after a refreshInfo while logged in.
     */
    private AccountModel account;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        setTitle("个人资料");

        optionPicker = new PersonalPopup(this);
        optionPicker.setOnItemSelectedListener(this);

        datePicker = new TimePopup(this);
        datePicker.setOnDateSelectedListener(this);

        // Sets the loaded drawable directly; on failure it shows the bundled default avatar and
        // ignores the error drawable Glide passes in.
        avatarTarget = new GlideDrawableImageViewTarget(personalAvatar) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                personalAvatar.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                personalAvatar.setImageResource(R.mipmap.icon_default_avatar);
            }
        };

        refreshInfo(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from the name and phone screens, so edits saved there show up even
        // without a result.
        refreshInfo(false);
    }

    /**
     * With imageChanged true, the account's head image URL is passed to the loader; otherwise only
     * the account id is passed. A logged-out state finishes the activity instead of drawing
     * anything.
     */
    private void refreshInfo(boolean imageChanged) {

        if (App.getInstance().isLoggedIn()) {
            account = App.getInstance().getAccountModel();

            if (imageChanged) {
                ImageLoader2.loadAvatar(getActivity(), account.getAccount(), account.getHeadImg(), avatarTarget);
            } else {
                ImageLoader2.loadAvatar(getActivity(), account.getAccount(), avatarTarget);
            }

            personalNickname.setText(account.getNickName());
            personalName.setText(account.getTrueName());
            // The stored value is the server form of sex, so it is turned into its display label
            // first.
            personalSex.setText(translateSex(account.getSex(), true));
            personalBirthday.setText(account.getBirthday());
            personalPhone.setText(PhoneFormatter.format(account.getTel()));
            personLable.setText(account.getPersonLabel());
        } else {
            finish();
        }
    }

    /**
     * Builds the popup options from a string array whose entry 0 is the title; blank entries are
     * skipped. With showCheck, the option equal to the target TextView's current text is marked
     * checked. Example: array {T, A, B} with target text "B" gives title T, A unchecked and B
     * checked.
     */
    private void showPicker(int titleArrayId, boolean showCheck, int iconArrayId, View target, boolean singleCheck) {
        String[] items = getResources().getStringArray(titleArrayId);

        List<CheckModel> list = new ArrayList<>();

        // With showCheck off, brand stays empty, and because blank entries are skipped, no option
        // is checked.
        String brand = "";
        if (showCheck) {
            brand = ((TextView) target).getText().toString();
        }

        // The first array entry is the popup title, the rest are the options
        for (int i = 1; i < items.length; i++) {
            if (!EmptyUtils.isBlank(items[i])) {
                if (brand.equals(items[i])) {
                    list.add(new CheckModel(items[i], true));
                } else {
                    list.add(new CheckModel(items[i], false));
                }
            }
        }

        // The target view is handed to the popup and comes back as v in onItemSelected, which is
        // how the handler tells sex, tag and avatar apart.
        optionPicker.setTitle(items[0])
                .setItems(list)
                .setCheckedEnabled(showCheck)
                .setMode(iconArrayId, target)
                .setMultiSelect(singleCheck);
        optionPicker.showPopupWindow();
    }

    private void showDatePicker() {
        // The popup is preset to the birthday currently on screen.
        datePicker.setDate(personalBirthday.getText().toString());
        datePicker.showPopupWindow();
    }

    /**
     * True when exactly one side is null or when the strings differ.
     */
    private boolean isChanged(String formerSex, String nowSex) {
        return (formerSex == null && nowSex != null)
                || (formerSex != null && nowSex == null)
                || !formerSex.equals(nowSex);
    }

    @Override
    public void onDateSelected(int y, int m, int d, String date) {
        // The label changes before the request; if the request fails, it keeps the new date until
        // the next refreshInfo.
        personalBirthday.setText(date);
        // Compared with the stored snapshot, so picking the same date again sends nothing.
        if (isChanged(date, account.getBirthday())) {
            updateField("birthday", date);
        }
    }

    @Override
    public void onItemConfirmed(View v, int position, String itemResult) {

    }

    /**
     * Text targets are sex and tag; an image target is the avatar, where position 0 opens the
     * camera and position 1 opens the album. Both use request code 1, and the image comes back
     * through ImagePicker.handleResult in onActivityResult.
     */
    @Override
    public void onItemSelected(View v, int position, String itemResult) {
        if (v instanceof TextView) {
            ((TextView) v).setText(itemResult);

            if (v == personalSex) {
                // The chosen label is turned back into the server value before it is compared with
                // the stored value and sent.
                if (isChanged(translateSex(itemResult, false), account.getSex())) {
                    updateField("sex", translateSex(itemResult, false));
                }
            } else if (v == personLable) {
                if (isChanged(itemResult, account.getPersonLabel())) {
                    updateField("personLabel", itemResult);
                }
            }

        } else if (v instanceof ImageView) {
            if (position == 0) {
                // The camera is launched only when checkPermissionsOrShowDialog returns true.
                if (checkPermissionsOrShowDialog("未得到拍照、摄像等授权，请您设置",
                        new String[]{"android.permission.CAMERA"})) {
                    ImagePicker.takePhoto(getActivity(), ImagePicker.createOutputUri(getActivity()), 1);
                }
            } else if (position == 1) {
                ImagePicker.pickFromAlbum(getActivity(), ImagePicker.createOutputUri(getActivity()), 1);
            }
        }

        // The popup is closed after every selection, including ones that send nothing.
        optionPicker.dismiss();
    }

    // Maps between the displayed sex label and the value the server uses
    private String translateSex(String origin, boolean toDisplay) {
        String[] arrayDisplay = getResources().getStringArray(R.array.personal_sex);
        String[] arrayServer = getResources().getStringArray(R.array.personal_sex_server);
        return toDisplay ? arrayDisplay[Arrays.asList(arrayServer).indexOf(origin)] :
                arrayServer[Arrays.asList(arrayDisplay).indexOf(origin)];
    }

    /**
     * The field is staged with addParam before post builds the request, the same order
     * PersonalNameActivity uses.
     */
    private void updateField(String field, final String value) {
        RequestHelper.addParam(field, value);
        RequestHelper.post(getActivity(), "http://shop.example/api/account/saveInfo", true)
                .build().execute(new JsonResultCallback(AccountModel.class) {
            @Override
            public void onError(Call call, Exception ex, int id) {
                showRequestError();
            }

            @Override
            public void onResult(ApiResponse response, Object body, int id) {
                if (handleApiResult(response, true)) {
                    // The returned account replaces App's copy, and refreshInfo redraws every
                    // field from it, overwriting the label set before the request.
                    App.getInstance().setAccount((AccountModel) body);
                    refreshInfo(false);
                    showToast("修改成功");
                }
            }
        });
    }

    /**
     * Sends the image as a multipart file part named headImg to the same save-info endpoint.
     */
    private void uploadAvatar(File file) {
        RequestHelper.post(getActivity(), "http://shop.example/api/account/saveInfo", true)
                .addFile("headImg", file.getName(), file)
                .build().execute(new JsonResultCallback(AccountModel.class) {

            @Override
            public void onError(Call call, Exception ex, int id) {
                showRequestError();
            }

            @Override
            public void onResult(ApiResponse response, Object body, int id) {
                if (handleApiResult(response, true)) {
                    App.getInstance().setAccount((AccountModel) body);
                    // true so the loader receives the new head image URL instead of only the
                    // account id.
                    refreshInfo(true);
                    showToast("头像修改成功");
                    // Posts a BlankMarker on the default EventBus for any subscriber registered
                    // for it.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BlankMarker());
                }
            }
        });
    }

    /**
     * The progress dialog is dismissed on both the error and result paths before anything else
     * happens.
     */
    private void requestLogout() {
        getProgressDialog().show();
        RequestHelper.get(getActivity(), "http://shop.example/api/account/logout", true)
                .build().execute(new JsonResultCallback() {
            @Override
            public void onError(Call call, Exception ex, int id) {
                getProgressDialog().dismiss();
                showRequestError();
            }

            @Override
            public void onResult(ApiResponse response, Object body, int id) {
                getProgressDialog().dismiss();
                if (handleApiResult(response, false)) {
                    // Local logout and closing the screen happen only once the server has accepted
                    // the logout.
                    App.getInstance().logout();
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.personal_avatar_ly, R.id.personal_nickname_ly, R.id.personal_name_ly, R.id.personal_sex_ly, R.id.personal_birthday_ly, R.id.personal_phone_ly, R.id.personal_tag_ly, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_avatar_ly:
                showPicker(R.array.personal_avatar, false, 0, personalAvatar, false);
                break;
            case R.id.personal_nickname_ly: {
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 0);
                bundle.putString("NAME", account.getNickName());
                // Both name screens share request code 101; TYPE 0 means nickname and 1 means real
                // name, matching the switch in PersonalNameActivity.
                openActivityForResultWithBundle(PersonalNameActivity.class, 101, bundle);
                break;
            }
            case R.id.personal_name_ly: {
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 1);
                bundle.putString("NAME", account.getTrueName());
                openActivityForResultWithBundle(PersonalNameActivity.class, 101, bundle);
                break;
            }
            case R.id.personal_sex_ly:
                showPicker(R.array.personal_sex, true, 0, personalSex, true);
                break;
            case R.id.personal_birthday_ly:
                // Reads App's current model, not the snapshot. A birthday can be picked only while
                // it is blank; once set, a dialog offers to dial the service phone instead.
                if (EmptyUtils.isBlank(App.getInstance().getAccountModel().getBirthday())) {
                    showDatePicker();
                } else {
                    // Built once on first use and reused on later clicks.
                    if (birthdayDialog == null) {
                        birthdayDialog = new ConfirmDialog(getActivity(), "您已设置生日，暂时不支持修改");
                        birthdayDialog.setButtonTexts("取消", "联系客服");
                        birthdayDialog.setConfirmClickListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                WeChatUtils.dial(PersonalActivity.this.getActivity(), App.getInstance().getServicePhone());
                                AnalyticsUtils.onEventWithLabel(getActivity(), "customer_service", "修改生日");
                                birthdayDialog.dismiss();
                            }
                        });
                    }
                    birthdayDialog.show();
                }
                break;
            case R.id.personal_phone_ly:
                // Request code 102; onActivityResult refreshes for it whatever the result code.
                openActivityForResult(EditPhoneActivity.class, 102);
                break;
            case R.id.personal_tag_ly:
                showPicker(R.array.personal_tag, true, 0, personLable, true);
                break;
            case R.id.btn_logout:
                final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "您确定要退出吗？");
                dialog.setConfirmClickListener(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        requestLogout();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 101 needs RESULT_OK, which PersonalNameActivity sets only after a successful save.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            showToast("修改成功");
            refreshInfo(false);
        } else if (requestCode == 102) {
            refreshInfo(false);
        }

        // Every result is also handed to ImagePicker, which acts on its own request codes. A ready
        // image is shown at once, then the file at the uri's path is uploaded.
        ImagePicker.handleResult(requestCode, resultCode, data, this, new ImagePicker.ImagePickerCallback() {
            @Override
            public void onIntentReady(Intent intent) {
            }

            @Override
            public void onImageReady(Bitmap bm, Uri uri, int requestCode) {
                personalAvatar.setImageBitmap(bm);
                uploadAvatar(new File(uri.getPath()));
            }
        });
    }

}
