/*
 * Shows a fixed list of five wood-grain skins as rows of image, name and check mark, with one
 * selected row highlighted. Callers change the selection with setSelectedPosition, which redraws
 * the list, and read it back by index or by name. getView reuses rows through a ViewHolder kept in
 * each row's tag.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;

import com.zhy.autolayout.utils.AutoUtils;

public class SkinAdapter extends BaseAdapter {
    /**
     * Parallel to skinNames: index i gives the image and the name of the same skin. getCount reads
     * only this array, so both arrays must keep the same length and order.
     */
    private static final int[] skinImages = {R.mipmap.gradevin_skin03,
            R.mipmap.gradevin_skin04, R.mipmap.gradevin_skin02, R.mipmap.gradevin_skin05,
            R.mipmap.gradevin_skin01};
    private static final String[] skinNames = {"黑橡木色", "花梨木色", "金丝柚木色", "苏香桐木色", "白枫木色"};
    /**
     * Starts at 0, so the first skin is selected until a caller changes it. A value outside 0..4
     * leaves every row unselected in getView and makes getSelectedName throw.
     */
    private int selectedPosition;
    private Context context;

    public SkinAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int positon) {
        this.selectedPosition = positon;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedName() {
        return skinNames[selectedPosition];
    }

    @Override
    public int getCount() {
        return skinImages.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated, bound and scaled once; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_skin, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ivSkin.setImageResource(skinImages[position]);
        holder.tvName.setText(skinNames[position]);
        // Both branches set the background and the check icon, because a recycled row still shows
        // the state of the row it last displayed.
        if (position == selectedPosition) {
            holder.lySkin.setBackgroundResource(R.drawable.pic_stroke_skin);
            holder.ivCheck.setImageResource(R.mipmap.icon_checked);
        } else {
            holder.lySkin.setBackground(null);
            holder.ivCheck.setImageResource(R.mipmap.icon_unchecked);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ly_skin)
        View lySkin;
        @BindView(R.id.iv_skin)
        ImageView ivSkin;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
