/*
 * Butter Knife binding for the image grid cell holder. It looks up the image view and its delete
 * icon in the cell and stores them on the holder. unbind clears both and throws if the bindings
 * were already cleared.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class ImageGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageGridAdapter.ViewHolder target;

  @UiThread
  public ImageGridAdapter$ViewHolder_ViewBinding(ImageGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if either id is missing or is not an ImageView.
    target.itemImageIv = Utils.findRequiredViewAsType(source, R.id.item_image_iv, "field 'itemImageIv'", ImageView.class);
    target.itemImageDel = Utils.findRequiredViewAsType(source, R.id.item_image_del, "field 'itemImageDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImageIv = null;
    target.itemImageDel = null;
  }
}
