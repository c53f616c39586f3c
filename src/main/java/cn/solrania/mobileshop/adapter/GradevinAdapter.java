/*
 * Shows the user's products as a grid of shelf rows with three product cells each, and puts an add
 * button in the very first cell. filterProducts narrows the product list by catalog and pickup
 * city into filteredProducts. It also keeps a checked flag for each product in checkedMap, keyed
 * by filtered index, and rebuilds both on each setFilter or setProducts, so earlier selections are
 * dropped. Tapping a product toggles its flag and calls updateCheckState, which tells the
 * GradevinClickListener whether anything is selected and redraws every row. Colors, drawables and
 * padding come from GradevinSkin.get().
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.GradevinClickListener;
import cn.solrania.mobileshop.model.CatalogModel;
import cn.solrania.mobileshop.model.GradevinSkin;
import cn.solrania.mobileshop.model.resp.GradevinProductModel;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.DimenAdapter;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的酒窖适配器
 */

public class GradevinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GradevinProductModel> products;//所有数据
    private List<GradevinProductModel> filteredProducts;//过滤后的数据
    private CatalogModel catalog;//目录
    private String city;//提货城市
    /**
     * Fixed pixel height that createItemViewHolder applies to every row, replacing the height from
     * the inflated layout.
     */
    private int itemHeight;//item高度

    private GradevinClickListener clickListener;
    /**
     * Maps each index in filteredProducts to whether that product is selected. filterProducts and
     * clearChecked replace the map rather than clear it; bindProductCell and the cell click
     * handler read it.
     */
    private Map<Integer, Boolean> checkedMap;
    /**
     * Cached result of hasCheckedItem, refreshed only in updateCheckState. bindProductCell uses it
     * to show check icons on every product cell or on none.
     */
    private boolean anyChecked;

    /**
     * Filters right away, so filteredProducts and checkedMap exist before the RecyclerView asks
     * for a count. catalog must be non-null whenever products is non-null, because the filter
     * reads its id.
     */
    public GradevinAdapter(Context context, List<GradevinProductModel> products,
                           CatalogModel catalog, String city, int itemHeight) {
        this.context = context;
        this.products = products;
        this.catalog = catalog;
        this.city = city;
        this.itemHeight = itemHeight;
        filterProducts();
    }

    /**
     * Swaps the filter criteria, rebuilds the filtered list, resets all selections and redraws; it
     * returns this for chaining.
     */
    public GradevinAdapter setFilter(CatalogModel catalog, String city) {
        this.catalog = catalog;
        this.city = city;
        filterProducts();
        notifyDataSetChanged();
        return this;
    }

    /**
     * 过滤产品
     */
    private void filterProducts() {
        // The same list instance is reused, so a reference returned by getFilteredProducts sees
        // the new contents.
        if (filteredProducts == null) {
            filteredProducts = new ArrayList<>();
        } else {
            filteredProducts.clear();
        }
        if (products != null) {
            // Catalog id 0 and the city "全部" each mean no restriction, and with both every product
            // is kept in order. Otherwise, for example with catalog 0 and city X, a product passes
            // when its city equals X, whatever its catalog.
            if (catalog.getCatalogId() == 0 && "全部".equals(city)) {
                filteredProducts.addAll(products);
            } else {
                for (GradevinProductModel product : products) {
                    if (catalog.getCatalogId() == 0 || product.getCatalogId() == catalog.getCatalogId()) {
                        // city must be non-null here unless it is "全部", since equals is called on
                        // it.
                        if ("全部".equals(city) || city.equals(product.getCity())) {
                            filteredProducts.add(product);
                        }
                    }
                }
            }
        }
        // Every filtered index starts unchecked, so each shown product has a key and
        // checkedMap.get returns a value for it.
        checkedMap = new HashMap<>();
        if (filteredProducts != null) {
            for (int i = 0; i < filteredProducts.size(); i++) {
                checkedMap.put(i, false);
            }
        }
    }

    public void setOnGradevinClickListener(GradevinClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the source list and refilters with the current catalog and city, resetting
     * selections as setFilter does.
     */
    public GradevinAdapter setProducts(List<GradevinProductModel> products) {
        this.products = products;
        filterProducts();
        notifyDataSetChanged();
        return this;
    }

    public List<GradevinProductModel> getFilteredProducts() {
        return filteredProducts;
    }

    public boolean hasCheckedItem() {
        boolean hasChecked = false;
        // Stops at the first true flag; an empty map gives false.
        for (Map.Entry<Integer, Boolean> entry : checkedMap.entrySet()) {
            if (entry.getValue()) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    /**
     * Unchecks everything by rebuilding the map for the current filtered size. updateCheckState
     * then reports false to the listener and hides the check icons.
     */
    public void clearChecked() {
        checkedMap = new HashMap<>();
        if (filteredProducts != null) {
            for (int i = 0; i < filteredProducts.size(); i++) {
                checkedMap.put(i, false);
            }
        }
        updateCheckState();
    }

    public void updateCheckState() {
        // After these two checks anyChecked equals hasCheckedItem(). The listener is called on
        // every update, even when the value did not change.
        if (hasCheckedItem() && !anyChecked)
            anyChecked = true;
        if (!hasCheckedItem() && anyChecked)
            anyChecked = false;
        if (clickListener != null)
            clickListener.onSelectionChanged(anyChecked);
        // A full redraw is needed because whether each cell's check icon is visible depends on
        // anyChecked.
        notifyDataSetChanged();
    }

    public ArrayList<GradevinProductModel> getCheckedProducts() {
        ArrayList<GradevinProductModel> savedProducts = new ArrayList<>();
        // Keys are indices into the current filteredProducts, so the result only matches what is
        // on screen until the next filter or product change.
        for (Map.Entry<Integer, Boolean> entry : checkedMap.entrySet()) {
            if (entry.getValue()) {
                savedProducts.add(filteredProducts.get(entry.getKey()));
            }
        }
        return savedProducts;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        int cellAmount = 3;
        if (filteredProducts != null && filteredProducts.size() != 0) {
            // One extra slot is counted for the add button, then the total is rounded up to whole
            // rows of three, and the count is never below three rows. For example, 5 products give
            // ceil(6 / 3) = 2, raised to 3; 9 products give ceil(10 / 3) = 4; an empty list gives
            // 3 empty rows.
            itemCount = (int) Math.ceil((filteredProducts.size() + 1) * 1.0 / cellAmount);
        }
        return itemCount >= cellAmount ? itemCount : cellAmount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_gradevin, parent, false);
        AutoUtils.autoSize(itemView);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The height is set after AutoUtils.autoSize, so itemHeight is the final row height.
        params.height = itemHeight;
        itemView.setLayoutParams(params);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Position 0 is tested first. There are always at least three rows, so the top and bottom
        // rows are distinct, with middle backgrounds between them.
        if (position == 0)//第一行
        {
            viewHolder.lyGradevin.setBackgroundResource(GradevinSkin.get().getBg_top());
        } else if (position == (getItemCount() - 1))//最后一行
        {
            viewHolder.lyGradevin.setBackgroundResource(GradevinSkin.get().getBg_bottom());
        } else {
            viewHolder.lyGradevin.setBackgroundResource(GradevinSkin.get().getBg_mid());
        }
        int cellAmount = 3;
        // Row p covers filtered indices 3p-1, 3p and 3p+1, because the add button takes the first
        // slot. Row 0 gives -1, 0, 1, so its first cell is the add button; row 2 gives 5, 6, 7.
        int index1 = (position - 1) * cellAmount + 2;
        int index2 = (position - 1) * cellAmount + 3;
        int index3 = (position - 1) * cellAmount + 4;
        bindProductCell(index1, viewHolder.lyGradevin.findViewById(R.id.ly_1));
        bindProductCell(index2, viewHolder.lyGradevin.findViewById(R.id.ly_2));
        bindProductCell(index3, viewHolder.lyGradevin.findViewById(R.id.ly_3));
    }

    private void bindProductCell(int index, View layout) {
        // Each call creates a new holder, which also reattaches the click listeners to the cell's
        // views.
        LayoutViewHolder cellHolder = new LayoutViewHolder(layout);
        if (filteredProducts != null && filteredProducts.size() != 0) {
            // A negative index occurs only in the first cell of row 0, where it marks the add
            // button. With no products at all, even that cell stays hidden.
            if (index < 0) {
                cellHolder.ivAdd.setVisibility(View.VISIBLE);
                cellHolder.ivAdd.setImageResource(GradevinSkin.get().getIcon_add());
                cellHolder.lyProduct.setVisibility(View.INVISIBLE);
            } else {
                cellHolder.ivAdd.setVisibility(View.INVISIBLE);
                cellHolder.lyProduct.setVisibility(View.VISIBLE);
                if (index < filteredProducts.size()) {
                    GradevinProductModel product = null;
                    product = filteredProducts.get(index);
                    // The click handler reads this index and this holder back from these tags.
                    cellHolder.lyProduct.setTag(R.id.tag_position, index);
                    cellHolder.lyProduct.setTag(R.id.tag_holder, cellHolder);
                    ImageLoader2.loadImage(context, cellHolder.ivPic, product.getBillPicture(), GradevinSkin.get().getIcon_placeholder());
                    cellHolder.tvCity.setText(product.getCity() + "提货");
                    cellHolder.tvPrice.setText(ViewUtils.formatPrice("￥" + product.getValuePrice()));
                    cellHolder.tvCount.setText(product.getNumber() + "");

                    //----- 换肤 -----
                    cellHolder.ivCheck.setVisibility(anyChecked ? View.VISIBLE : View.GONE);
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so the skin must supply valid city, shadow, price and count colors.
                    cellHolder.ivCity.setImageResource(GradevinSkin.get().getBg_city());
                    cellHolder.ivPrice.setImageResource(GradevinSkin.get().getBg_price());
                    cellHolder.tvCity.setTextColor(Color.parseColor(GradevinSkin.get().getColor_city()));
                    cellHolder.tvCity.setShadowLayer(.5f, .5f, .9F, Color.parseColor(GradevinSkin.get().getColor_shadow()));
                    cellHolder.tvPrice.setTextColor(Color.parseColor(GradevinSkin.get().getColor_price()));
                    cellHolder.tvPrice.setShadowLayer(.5f, .9f, .9f, Color.parseColor(GradevinSkin.get().getColor_shadow()));
                    cellHolder.tvCount.setTextColor(Color.parseColor(GradevinSkin.get().getColor_count()));
                    cellHolder.tvCount.setBackgroundResource(GradevinSkin.get().getDrawable_count());
                    //------ 终 -----

                    if (checkedMap.get(index)) {
                        // The index is below the filtered size here, so checkedMap has a key for
                        // it and the unboxing in the test above gets a real value.
                        cellHolder.ivCheck.setImageResource(GradevinSkin.get().getIcon_check());
                    } else {
                        cellHolder.ivCheck.setImageResource(GradevinSkin.get().getIcon_uncheck());
                    }

                    //按皮肤设置酒架底部留白
                    cellHolder.lyProduct.setPadding(0, 0, 0, DimenAdapter.scaledPx(GradevinSkin.get().getPadding_wine()));
                } else {
                    // Indices past the end of the list leave an empty, hidden cell; with five
                    // products these are indices 5 to 7 in row 2.
                    cellHolder.ivAdd.setVisibility(View.INVISIBLE);
                    cellHolder.lyProduct.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // With an empty list all three cells are hidden, including the add button slot.
            cellHolder.ivAdd.setVisibility(View.INVISIBLE);
            cellHolder.lyProduct.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds only the row container. onBindViewHolder finds its three cells by id and wraps each in
     * a LayoutViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ly_gradevin)
        AutoLinearLayout lyGradevin;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Not a RecyclerView holder: it wraps one of the three cell layouts inside a row and is built
     * anew on each bind.
     */
    class LayoutViewHolder {
        @BindView(R.id.iv_add)
        ImageView ivAdd;

        @BindView(R.id.iv_city)
        ImageView ivCity;
        @BindView(R.id.tv_city)
        TextView tvCity;
        @BindView(R.id.ly_city)
        AutoFrameLayout lyCity;

        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_pic)
        ImageView ivPic;

        @BindView(R.id.iv_price)
        ImageView ivPrice;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ly_price)
        AutoFrameLayout lyPrice;

        @BindView(R.id.tv_count)
        TextView tvCount;

        @BindView(R.id.ly_product)
        AutoRelativeLayout lyProduct;
        @BindView(R.id.ly_wine)
        View lyWine;

        LayoutViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            ivAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The add button only forwards to the listener and does nothing if none is
                    // set.
                    if (clickListener != null)
                        clickListener.onGoShopping();
                }
            });
            lyProduct.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.tag_position);
                    LayoutViewHolder holder = (LayoutViewHolder) v.getTag(R.id.tag_holder);
                    // Toggles the flag for the tapped index and shows the plain check icon at
                    // once. updateCheckState then redraws all rows, so the skin's check icon
                    // replaces it on the next bind.
                    if (checkedMap.get(position)) {
                        checkedMap.put(position, false);
                        holder.ivCheck.setImageResource(R.mipmap.icon_unchecked);
                    } else {
                        checkedMap.put(position, true);
                        holder.ivCheck.setImageResource(R.mipmap.icon_checked);
                    }
                    updateCheckState();
                }
            });
        }
    }
}
