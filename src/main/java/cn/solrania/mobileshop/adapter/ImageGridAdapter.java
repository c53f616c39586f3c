/*
 * Fills a grid of image cells in one of two modes. In mode 0, set by the constructor, the cells
 * show the local images picked so far plus an add tile while there is room. Each picture has a
 * delete icon that removes the file and its entry. setRemotePaths switches to mode 1, where the
 * cells show the given remote paths with no delete icon. getFiles and isFull let the caller read
 * the picked images back as files and check the limit.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.ImageGridModel;
import cn.solrania.mobileshop.utils.ImageLoader2;

import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Limit on picked images in mode 0. It also caps the cell count.
     */
    private int maxCount = 3;
    private List<ImageGridModel> images;
    /**
     * Set only by setRemotePaths. In mode 1, getCount reads its size.
     */
    private List<String> remotePaths;
    private LayoutInflater inflater;
    private int addIconRes;

    /**
     * 使用模式，0：选择（可添加和删除），1：查看
     */
    private int mode;

    public ImageGridAdapter(Context context, List<ImageGridModel> list) {
        this.images = list;
        this.context = context;
        addIconRes = R.mipmap.icon_pic_add;
        mode = 0;
        inflater = LayoutInflater.from(context);
    }

    public void setAddIconRes(int addIconRes) {
        this.addIconRes = addIconRes;
    }

    public void setRemotePaths(List<String> paths) {
        this.remotePaths = paths;
        mode = 1;
        notifyDataSetChanged();
    }

    public void addImage(ImageGridModel model) {
        images.add(model);
        notifyDataSetChanged();
    }

    /**
     * Converts each image's URI path to a File and keeps only those that exist on disk, so missing
     * files are dropped without notice.
     */
    public List<File> getFiles() {
        List<File> list = new ArrayList<>();
        for (ImageGridModel model : images) {
            File f = new File(model.getUri().getPath());
            if (f.exists()) {
                list.add(f);
            }
        }
        return list;
    }

    public boolean isFull() {
        // True only at exactly maxCount. addImage does not check this limit itself.
        return this.images.size() == maxCount;
    }

    @Override
    public int getCount() {
        if (mode == 0) {
            // With 2 images there are 3 cells, and the third is the add tile. With 3 images there
            // are 3 cells and no add tile.
            return images.size() >= maxCount ? maxCount : (images.size() + 1);
        } else if (mode == 1) {
            return remotePaths.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Content is set only when the parent holds exactly position children, which is when this
        // view is the next cell being added. Other calls return the view unchanged.
        if (parent.getChildCount() == position) {
            if (mode == 0) {
                // The cell just after the last image is the add tile, shown without a delete icon.
                if (position == images.size()) {
                    holder.itemImageIv.setImageResource(addIconRes);
                    holder.itemImageDel.setVisibility(View.GONE);
                    if (position == maxCount) {
                        holder.itemImageIv.setVisibility(View.GONE);
                    }
                } else {
                    final String path = images.get(position).getUri().getPath();
                    ImageLoader2.load(context, holder.itemImageIv, path);
                    // The index is carried on the delete icon's tag and read at click time. The
                    // file on disk is deleted first, then that entry is removed from images and
                    // the grid is refreshed.
                    holder.itemImageDel.setTag(position);
                    holder.itemImageDel.setVisibility(View.VISIBLE);
                    holder.itemImageDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (new File(path).exists()) {
                                new File(path).delete();
                            }
                            images.remove((int) v.getTag());
                            notifyDataSetChanged();
                        }
                    });
                }
            } else if (mode == 1) {
                if (remotePaths != null) {
                    holder.itemImageDel.setVisibility(View.GONE);
                    ImageLoader2.load(context, holder.itemImageIv, remotePaths.get(position));
                }
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_image_iv)
        ImageView itemImageIv;
        @BindView(R.id.item_image_del)
        ImageView itemImageDel;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
