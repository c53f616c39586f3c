/*
 * Fills WechatOAuthDialog's view fields with views found under a given root view, and clears them
 * again on unbind. The constructor looks up each id as a required view of the expected type.
 * unbind nulls the stored target before clearing, so a second call throws IllegalStateException.
 */
package cn.solrania.mobileshop.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WechatOAuthDialog_ViewBinding implements Unbinder {
  private WechatOAuthDialog target;

  @UiThread
  public WechatOAuthDialog_ViewBinding(WechatOAuthDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or has a different type; the quoted string
    // names the field in that error.
    target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
    target.iv_dialog_content = Utils.findRequiredViewAsType(source, R.id.iv_dialog_content, "field 'iv_dialog_content'", CircleImageView.class);
    target.tv_dialog_content = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tv_dialog_content'", TextView.class);
    target.tv_dialog_content_desc = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content_desc, "field 'tv_dialog_content_desc'", TextView.class);
    target.tv_dialog_do_cancel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_do_cancel, "field 'tv_dialog_do_cancel'", TextView.class);
    target.tv_dialog_do_confirm = Utils.findRequiredViewAsType(source, R.id.tv_dialog_do_confirm, "field 'tv_dialog_do_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatOAuthDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so any later access to them in the dialog
    // fails.
    target.tv_dialog_title = null;
    target.iv_dialog_content = null;
    target.tv_dialog_content = null;
    target.tv_dialog_content_desc = null;
    target.tv_dialog_do_cancel = null;
    target.tv_dialog_do_confirm = null;
  }
}
