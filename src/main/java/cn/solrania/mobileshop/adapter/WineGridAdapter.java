/*
 * Feeds a grid with one cell per bill detail item, where only the first visibleCount positions
 * show content and the rest keep their space but stay blank. getView reuses cells through a
 * ViewHolder kept in the view's tag, fills city and price, and gives each cell a click that
 * toggles its checkbox and records the choice by position in
 * SupremeWineCabinetFragment.checkedItems. enableCheckMode makes the next rebind uncheck and hide
 * the checkboxes, and any cell click turns that mode off again.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.fragment.SupremeWineCabinetFragment;
import cn.solrania.mobileshop.model.GradevinModel.BillDetailListEntity;

import com.dralanex.kdlibrary.util.ScreenUtils;

import java.util.List;

/**
 * 至尊酒柜的gridview的adpter
 */
public class WineGridAdapter extends BaseAdapter implements View.OnClickListener {
    private List<BillDetailListEntity> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by enableCheckMode, cleared by any cell click, read only in getView.
     */
    private boolean checkMode;//是否为多选模式
    /**
     * Stays 0 until setVisibleCount is called, and with 0 every cell is drawn blank.
     */
    private int visibleCount;//指定的可见item数
    public ClickCallback clickCallback;

    public interface ClickCallback {
        void onCellClick(View view);
    }

    public WineGridAdapter(Context context, List<BillDetailListEntity> items, WineGridAdapter.ClickCallback clickCallback) {
        this.context = context;
        this.items = items;
        this.clickCallback = clickCallback;
        inflater = LayoutInflater.from(context);
    }

    public WineGridAdapter setItems(List<BillDetailListEntity> items) {
        this.items = items;
        this.notifyDataSetChanged();
        return this;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    //根据分页及limit计算当页需要显示多少item
    public int remainingAfterPage(int page, int limit) {
        // Items left for a 1-based page after the earlier full pages: with visibleCount 25 and
        // limit 10, page 1 gives 25, page 2 gives 15, and page 4 gives -5, since nothing clamps
        // the result.
        return visibleCount - (page - 1) * limit;
    }

    /**
     * 设置checkmode
     */
    public void enableCheckMode() {
        checkMode = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null && items.size() != 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public BillDetailListEntity getItemAt(int pos) {
        // Returns null only for a null or empty list; otherwise pos must be a valid index.
        return getCount() > 0 ? items.get(pos) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder boundHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_supreme, null);
            boundHolder = new ViewHolder(convertView);
            convertView.setTag(boundHolder);
        } else {
            boundHolder = (ViewHolder) convertView.getTag();
        }
        // INVISIBLE keeps the cell's slot in the grid, so with 6 items and visibleCount 4,
        // positions 4 and 5 are laid out but show nothing.
        if (items == null || items.size() == 0 || position > items.size() || position >= visibleCount) {
            boundHolder.rlItemContent.setVisibility(View.INVISIBLE);
        } else {
            boundHolder.rlItemContent.setVisibility(View.VISIBLE);
            BillDetailListEntity item = getItemAt(position);
            boundHolder.txtAddressCorner.setText(item.getCity());
            boundHolder.txtProductPrice.setText("￥" + item.getPrice());
        }

        if (checkMode) {//多选模式下cancheckbox不显示
            boundHolder.cbChoose.setChecked(false);
            boundHolder.cbChoose.setVisibility(View.GONE);
        }
        final ViewHolder finalBoundHolder = boundHolder;
        // Replaced on every bind so that a recycled view acts on its current position and holder,
        // not on those of an earlier row.
        boundHolder.rlItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMode = false;
                // Flips state: an unchecked box becomes visible and checked, a checked one hidden
                // and unchecked, and the new value is stored under this position.
                boolean isCheck = finalBoundHolder.cbChoose.isChecked();
                finalBoundHolder.cbChoose.setVisibility(isCheck ? View.GONE : View.VISIBLE);
                finalBoundHolder.cbChoose.setChecked(!isCheck);
                SupremeWineCabinetFragment.checkedItems.put(position, !isCheck);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view on to the callback given at construction.
        clickCallback.onCellClick(view);
    }

    /**
     * Non-static so it can read the adapter's context when it sizes the image.
     */
    public class ViewHolder {
        @BindView(R.id.txt_address_corner)
        TextView txtAddressCorner;
        @BindView(R.id.ll_address_Conner)
        LinearLayout llAddressConner;
        @BindView(R.id.iv_prioduct_img)
        ImageView ivPrioductImg;
        @BindView(R.id.txt_product_price)
        TextView txtProductPrice;
        @BindView(R.id.rl_item_content)
        RelativeLayout rlItemContent;
        @BindView(R.id.iv_cb_choose)
        CheckBox cbChoose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            //动态设置此页面的图片大小
            ViewGroup.LayoutParams layoutParams = ivPrioductImg.getLayoutParams();
            // Sets the image width to a third of the width ScreenUtils reports, e.g. 360 for 1080;
            // integer division drops any remainder.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 3;
            ivPrioductImg.setLayoutParams(layoutParams);
        }
    }
}
