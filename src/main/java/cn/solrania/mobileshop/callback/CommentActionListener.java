/*
 * Callback for comment actions: reports an index change, asks for an image for a grid slot and
 * answers through ImageSelectCallback, and submits a comment with image files and text.
 */
package cn.solrania.mobileshop.callback;

import cn.solrania.mobileshop.model.ImageGridModel;
import cn.solrania.mobileshop.model.resp.CommentModel;

import java.io.File;
import java.util.List;

public interface CommentActionListener {
    void onIndexChanged(int index);
    void onImageSelected(ImageGridModel grid, ImageSelectCallback clb);
    void onCommentSubmit(CommentModel.ProductCommentsEntity order, List<File> images, String context,String shaisheType);
}
