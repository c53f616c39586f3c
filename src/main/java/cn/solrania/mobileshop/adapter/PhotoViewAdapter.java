/*
 * Pages through a list of image URLs, creating one zoomable photo page per URL and removing it
 * when the pager drops it. instantiateItem returns the inflated page layout itself as the page
 * key. That is why isViewFromObject compares by identity and destroyItem removes that same object
 * from the container. A null or empty list gives zero pages.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.utils.ImageLoader2;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 图片查看Adapter
 */
public class PhotoViewAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;

    public PhotoViewAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls != null && imageUrls.size() != 0 ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String imageUrl = imageUrls.get(position);
        // The layout is inflated without a parent, then attached to the container below.
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.item_photoview, null);

        PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.photoView);
        photoView.setTag(imageUrl);
        ImageLoader2.loadImage(context, photoView, imageUrl);


        container.addView(imageLayout);

        return imageLayout;
    }
}
