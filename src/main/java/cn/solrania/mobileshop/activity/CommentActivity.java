/*
 * Lets the user rate an order: the employee with stars and up to three tags, and each product with
 * stars, text and pictures. Loading runs in two steps: the comment labels come first and, only if
 * they arrive, the order's comments follow, because both the employee tag grid and the product
 * adapter read the labels. After any submission succeeds, a result dialog shows the returned
 * score, and dismissing it reloads the comments. Picking a picture spans two calls:
 * onImageSelected stores the grid model and callback, and onActivityResult later fills that model
 * and hands it back.
 */
package cn.solrania.mobileshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.CommentAdapter;
import cn.solrania.mobileshop.adapter.TagGridAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.callback.CommentActionListener;
import cn.solrania.mobileshop.callback.ImageSelectCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.CommentResultDialog;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.model.CheckModel;
import cn.solrania.mobileshop.model.ImageGridModel;
import cn.solrania.mobileshop.model.resp.CommentLabelModel;
import cn.solrania.mobileshop.model.resp.CommentModel;
import cn.solrania.mobileshop.popup.PersonalPopup;
import cn.solrania.mobileshop.utils.DialogUtils;
import cn.solrania.mobileshop.utils.ImagePicker;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CommentActivity extends BaseActivity {

  @BindView(R.id.lv_comment) ListViewForScrollView commentLv;
  @BindView(R.id.comment_rating) RatingBar commentRating;
  @BindView(R.id.comment_type) TextView commentType;
  @BindView(R.id.comment_gv) GridView commentGv;
  @BindView(R.id.comment_confirm) Button commentConfirm;
  @BindView(R.id.scrollview) ScrollView sc;
  //员工评价(已处理过的)
  @BindView(R.id.comment_content_tv) TextView commentContentTv;//员工评价内容
  @BindView(R.id.comment_content_y) LinearLayout commentContentY; //员工处理过的评价
  //员工评价(未处理过的)
  @BindView(R.id.comment_content_n) LinearLayout commentContentN; //员工未处过的评价

  private CommentAdapter commentAdapter; //商品list
  private TagGridAdapter tagAdapter;      //标签gv

  /**
   * Label data from the first request; it must be set before showEmployeeComments or
   * showProductComments run.
   */
  private CommentLabelModel labels;

  private String orderId;

  private PersonalPopup imagePicker;

  /**
   * Set by onImageSelected and read in onActivityResult. It stays null until a product row asks
   * for a picture, and any image returned before that is ignored.
   */
  private ImageSelectCallback imageGridCallback;
  private ImageGridModel currentImageModel;

  @Override
  protected int getTitleBgResId() {
    return R.color.color_title;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_comment;
  }

  @Override
  protected void initView() {
    setTitle("评价");
    DialogUtils.attach(getActivity());
    // The activity needs an orderId extra, and every request here sends it.
    orderId = getIntent().getExtras().getString("orderId");
    // Starts the label request, which in turn triggers loadComments.
    loadLabels();
    //评级的监听
    commentRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
      @Override
      public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A rating of 0 hides the caption. Otherwise the star count picks the caption, e.g. 3
        // stars reads index 2 of comment_rating.
        if (rating == 0) {
          commentType.setVisibility(View.GONE);
        } else {
          commentType.setVisibility(View.VISIBLE);
          //文字显示
          commentType.setText(getResources().getStringArray(R.array.comment_rating)[(int) rating - 1]);
        }
      }
    });

    imagePicker = new PersonalPopup(this);
    String[] temp = getResources().getStringArray(R.array.personal_avatar);
    List<CheckModel> models = new ArrayList<>();
    // The loop starts at 1, skipping the array's first entry, and drops blank entries, so popup
    // positions count from the first kept item.
    for (int i = 1; i < temp.length; i++) {
      if (!EmptyUtils.isBlank(temp[i])) {
        models.add(new CheckModel(temp[i], false));
      }
    }
    imagePicker.setItems(models)
        .setTitle("上传图片")
        .setCheckedEnabled(false);
    imagePicker.setOnItemSelectedListener(new PersonalPopup.PersonalItemListener() {
      @Override
      public void onItemSelected(View anchor, int position, String item) {
        // Position 0 opens the camera only when checkPermissionsOrShowDialog returns true for the
        // camera permission; any other position opens the gallery. Both use request code 2 and a
        // newly created image file.
        if (position == 0) {
          if (checkPermissionsOrShowDialog("未得到拍照、摄像等授权，请您设置", new String[]{"android.permission.CAMERA"})) {
            ImagePicker.openCamera(getActivity(), ImagePicker.createImageFile(getActivity()), 2);
          }
        } else {
          ImagePicker.openGallery(getActivity(), ImagePicker.createImageFile(getActivity()), 2);
        }
        imagePicker.dismiss();
      }

      @Override public void onItemConfirmed(View anchor, int position, String item) {}
    });

    AnalyticsUtils.onEvent(getActivity(), "comment");
  }

  private void showEmployeeComments(CommentModel.EmployeeCommentsEntity ce) {
    // Status "y" means the employee review is already done, so it is shown read-only with its
    // stored star value; e.g. "4分" loses its suffix and parses to 4.0. Any other status shows the
    // editable tag grid instead.
    if ("y".equals(ce.getStatus())) {
      commentContentY.setVisibility(View.VISIBLE);
      commentContentN.setVisibility(View.GONE);
      commentRating.setIsIndicator(true);
      float star = Float.parseFloat(ce.getStar().replace("分", ""));
      commentRating.setRating(star);
      commentContentTv.setText(ce.getContent());
    } else {
      commentContentN.setVisibility(View.VISIBLE);
      commentContentY.setVisibility(View.GONE);
      commentRating.setIsIndicator(false);
      tagAdapter = new TagGridAdapter(getActivity(), labels.getEmployeeLabels());
      tagAdapter.setProStyle(false);
      // At most three tags can be chosen; the grid has five columns and gets an explicit height
      // through ViewUtils.
      tagAdapter.setMaxSelect(3);
      commentGv.setNumColumns(5);
      commentGv.setAdapter(tagAdapter);
      ViewUtils.setGridViewHeight(commentGv, 5, 25);
      commentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          tagAdapter.toggleSelected(position);
        }
      });
    }
  }

  private void showProductComments(List<CommentModel.ProductCommentsEntity> entities) {
    commentAdapter = new CommentAdapter(getActivity(), entities);
    commentAdapter.setLabelModel(labels);
    commentAdapter.setCommentListener(new CommentActionListener() {
      @Override public void onIndexChanged(int index) {
        // Scrolling happens only when toggleItem returns true and the index is above 0. The
        // ScrollView then moves to ViewUtils.getListViewHeightByCount for that index.
        if (commentAdapter.toggleItem(index)) {
          if (index != 0) {
            sc.smoothScrollTo(0, ViewUtils.getListViewHeightByCount(commentLv, index));
          }
        }
      }

      @Override public void onCommentSubmit(CommentModel.ProductCommentsEntity entity, List<File>
          images, String isAnonymous, String isShared) {
        // Each row's own product id, star and text are sent together with this screen's orderId
        // and the chosen images.
        submitProductComment(entity.getProductId(), orderId, entity.getStar(), entity.getContent
            (), isAnonymous, isShared, images);
      }

      @Override public void onImageSelected(ImageGridModel model, ImageSelectCallback callback) {
        // Saved for onActivityResult, which has no other way to know which grid cell started the
        // pick.
        currentImageModel = model;
        imageGridCallback = callback;
        imagePicker.setMode(0, model.getImageView())
            .showPopupWindow();
      }
    });

    commentLv.setVisibility(View.VISIBLE);
    commentLv.setAdapter(commentAdapter);
    // The list sits inside a ScrollView, so its height is set from its items after the adapter is
    // attached.
    ViewUtils.setListViewHeightByItems(commentLv);
  }


  /**
   * 获取评价标签
   */
  private void loadLabels() {
    // Shows the loading state here; loadComments is then called with true so it does not show the
    // loading state a second time.
    showStatusMessage();
    RequestHelper.postJson(getActivity(), "http://shop.example/api/comment/labels", true)
        .build().execute(new JsonResultCallback(CommentLabelModel.class) {
      @Override
      public void onResult(ApiResponse resp, Object result, int id) {
        labels = (CommentLabelModel) result;
        // If there are no labels, or handleApiResult rejects the response, the screen ends in the
        // empty state and the comments are never requested.
        if (handleApiResult(resp, true)) {
          if (labels == null) {
            showStatusView(EmptyView.EmptyState.noData);
            return;
          }
          loadComments(true);
        } else {
          showStatusView(EmptyView.EmptyState.noData);
        }
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        showRequestError();
        showStatusView(EmptyView.EmptyState.noData);
      }
    });
  }

  /**
   * 获取评价信息
   */
  private void loadComments(final boolean showPd) {
    // true means the caller already shows the loading state; the reload after the result dialog
    // passes false.
    if (!showPd) {
      showStatusMessage(); //请求网络数据
    }
    // Parameters are put before postJson is called, which is the order every request here follows.
    RequestHelper.putParam("orderId", orderId);
    RequestHelper.postJson(getActivity(), "http://shop.example/api/comment/query", true)
        .build().execute(new JsonResultCallback(CommentModel.class) {
      @Override
      public void onResult(ApiResponse resp, Object data, int id) {
        CommentModel result = (CommentModel) data;
        if (handleApiResult(resp, true)) {
          // The screen needs all three: a result, an employee entry and at least one product. If
          // any is missing, the empty state is shown.
          if (result == null || result.getEmployeeComments() == null || EmptyUtils.isEmpty(result
              .getProductComments())) {
            showStatusView(EmptyView.EmptyState.noData);
          } else {
            showContent(); //展示内容
            showEmployeeComments(result.getEmployeeComments());
            showProductComments(result.getProductComments());
          }
        } else {
          showStatusView(EmptyView.EmptyState.noData);
        }
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        showRequestError();
        showStatusView(EmptyView.EmptyState.noData);
      }
    });
  }

  private void submitEmployeeComment() {
    getProgressDialog().show();
    RequestHelper.putParam("orderId", orderId);
    // Submits the employee review. The float rating is sent as its string form, e.g. 4.0 becomes
    // "4.0", and the content is the selected tags.
    RequestHelper.putParam("star", commentRating.getRating() + "");
    RequestHelper.putParam("content", tagAdapter.getSelectedLabels());
    RequestHelper.postJson(getActivity(), "http://shop.example/api/comment/employee", true)
        .build().execute(
        new JsonResultCallback() {

          @Override
          public void onError(Call arg0, Exception arg1, int arg2) {
            showRequestError();
            getProgressDialog().dismiss();
          }

          @Override
          public void onResult(ApiResponse response, Object result, int arg2) {
            getProgressDialog().dismiss();
            // The progress dialog closes on every outcome; only an accepted response shows the
            // score dialog and logs the rating.
            if (handleApiResult(response, true)) {
              showResultDialog(JsonUtils.getInt(response, "score"));
              AnalyticsUtils.onEventWithKeyValue(getActivity(), "comment_submit","评分", commentRating.getRating() + "");
            }
          }

        });
  }

  /**
   * star is final because the callback logs it after the request completes.
   */
  private void submitProductComment(int productId, String orderId, final String star, String content, String
      isAnonymous, String isShared, List<File> images) {
    getProgressDialog().show();
    RequestHelper.putParam("productId", productId);
    RequestHelper.putParam("orderId", orderId);
    RequestHelper.putParam("star", star);
    RequestHelper.putParam("content", content);
    RequestHelper.putParam("anonymous", isAnonymous);
    RequestHelper.putParam("share", isShared);
    PostFormBuilder builder = RequestHelper.postForm(getActivity(), "http://shop.example/api/comment/product", true);
    // Every picture goes under the same form field, pictureFiles, with its own file name; an empty
    // list sends no file parts.
    for (File f : images) {
      builder.addFile("pictureFiles", f.getName(), f);
    }
    builder.build().execute(new JsonResultCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        showRequestError();
        getProgressDialog().dismiss();
      }

      @Override
      public void onResult(ApiResponse resp, Object result, int id) {
        getProgressDialog().dismiss();
        if (handleApiResult(resp, true)) {
          showResultDialog(JsonUtils.getInt(resp, "score"));
          AnalyticsUtils.onEventWithKeyValue(getActivity(), "comment_submit","评分", star);
        }
      }
    });
  }

  private void showResultDialog(int score) {
    CommentResultDialog dialog1 = new CommentResultDialog(getActivity(), score);
    // Dismissing the dialog shows the ScrollView and reloads the comments with the loading state,
    // so the screen reflects the submission.
    dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        sc.setVisibility(View.VISIBLE);
        loadComments(false);
      }
    });
    dialog1.show();
  }

  @OnClick(R.id.comment_confirm)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.comment_confirm:
        // Sends the employee review only for a logged-in user with a non-zero rating; a rating of
        // 0 shows a prompt instead.
        if (checkLogin()) {
          if (commentRating.getRating() == 0) {
            showToastRes(R.string.comment_emp_msg);
          } else {
            submitEmployeeComment();
          }
        }
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Back always returns RESULT_OK, whether or not anything was submitted.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    ImagePicker.handleActivityResult(requestCode, resultCode, data, getActivity(), new ImagePicker.ImagePickerCallback() {
      @Override
      public void onImagePicked(Bitmap bitmap, Uri uri, int from) {
        // A pick with no stored callback is ignored. Otherwise the stored model gets the bitmap
        // and uri and is passed back to its grid.
        if (imageGridCallback == null) {
          return;
        }
        commentLv.setVisibility(View.GONE);
        commentLv.setVisibility(View.VISIBLE);
        currentImageModel.setBitmap(bitmap);
        currentImageModel.setUri(uri);
        imageGridCallback.onGridImageChosen(currentImageModel);
      }

      @Override
      public void onOtherResult(Intent data) {}
    });
  }
}
