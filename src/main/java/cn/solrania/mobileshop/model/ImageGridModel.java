/*
 * Groups a grid view, a position, an image view, a bitmap and a URI. Only the image view and the
 * URI can be read back. Unlike the other models it implements no serialization interface, and it
 * holds live view objects.
 */
package cn.solrania.mobileshop.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

public class ImageGridModel {

    private GridView gridView;
    private int position;
    private ImageView imageView;
    private Bitmap bitmap;
    private Uri uri;

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
