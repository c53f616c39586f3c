/*
 * Feeds a list of catalog entries into a ListView-style popup, showing each entry's name with a
 * check mark when it is marked selected. Selection is tracked by row position in checkedStates,
 * which the constructor fills with false for each entry, and markSelected sets one position to
 * true and refreshes the list. getView reads both the catalog list and this map for every row.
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
import cn.solrania.mobileshop.model.GradevinModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPopWindowAdapter extends BaseAdapter {
    private Context context;
    private List<GradevinModel.CatalogListEntity> catalogs;
    private LayoutInflater inflater;
    /**
     * Maps row position to whether the check mark shows; positions hold false until markSelected
     * sets them.
     */
    public Map<Integer,Boolean> checkedStates;


    @Override
    public Object getItem(int position) {

        return getCatalog(position);
    }

    public MyPopWindowAdapter(Context context,List<GradevinModel.CatalogListEntity> list) {
        this.context=context;
        this.catalogs = list;
        inflater = LayoutInflater.from(context);
        checkedStates = new HashMap<Integer, Boolean>();
        if(list != null){
            for (int i = 0; i < list.size(); i++) {
                // One false entry per row, so getView finds a value for every position of the list
                // given here.
                checkedStates.put(i,false);//初始化所有checkbox都是没有被选中的
            }
        }

    }



    public void markSelected(List<GradevinModel.CatalogListEntity> catalogs,GradevinModel.CatalogListEntity selectedCatalog) {
        this.catalogs = catalogs;
        // The position comes from indexOf on the new list, so entries are matched by equals;
        // earlier marks are not cleared, so several rows can end up checked.
        checkedStates.put(catalogs.indexOf(selectedCatalog), true);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list both count as zero rows.
        return catalogs ==null|| catalogs.size() ==0 ?0:catalogs.size();
    }

    public GradevinModel.CatalogListEntity getCatalog(int position){
        // Returns null while the list is null or empty, which getView checks before reading the
        // name.
        return  getCount() > 0 ? catalogs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
       if (convertView == null) {
            // A new row view is built only when none is offered for reuse; the holder is stored as
            // its tag so reused rows skip the lookups.
            convertView = inflater.inflate(R.layout.item_spinner, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(getCatalog(position) != null){
            holder.txtItemCategory.setText(getCatalog(position).getCatalogName());
        }
        // Both outcomes set visibility explicitly, so a reused row does not keep the previous
        // row's check mark.
        if(checkedStates.get(position)){
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_item_category)
        TextView txtItemCategory;//分类名称
        @BindView(R.id.iv_check)
        ImageView ivCheck;//选中标记

        ViewHolder(View view) {
            // Fills both row view fields from the inflated row.
            ButterKnife.bind(this, view);
        }
    }


}
