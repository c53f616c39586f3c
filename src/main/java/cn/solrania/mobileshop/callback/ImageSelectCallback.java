/*
 * Answer channel for CommentActionListener.onImageSelected, receiving the chosen grid image.
 */
package cn.solrania.mobileshop.callback;

import cn.solrania.mobileshop.model.ImageGridModel;

public interface ImageSelectCallback {
    void onGridImageChosen(ImageGridModel image);
}
