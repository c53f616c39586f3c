/*
 * Shows CheckModel values as tag-style rows in an AdapterView, with optional single selection.
 * Callers supply the list with setCheckList and turn checking on with setCheckable; both refresh
 * the views and return the adapter for chaining. selectItem leaves one entry checked, and getView
 * paints checked rows with tag_check and white text and all others with tag_normal and dark text.
 * While checkable is false, every row uses the normal look whatever its model says.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.CheckModel;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PopPersonalAdapter extends BaseAdapter {
	private Context context;
	private List<CheckModel>checkList;
	private boolean checkable;
	
	public PopPersonalAdapter(Context context) {
		this.context = context;
		
	}
	
	public PopPersonalAdapter setCheckList(List<CheckModel>checkList) {
		this.checkList = checkList;
		notifyDataSetChanged();
		return this;
	}
	
	/**
	 * Marks index first, then unchecks every other position; for index 2 of four entries, entries
	 * 0, 1 and 3 end false. On an empty list getModel hands back a fresh CheckModel, so nothing
	 * stored changes.
	 */
	public void selectItem(int index) {
		getModel(index).setCheck(true);
		for (int i = 0; i < getCount(); i++) {
			if(i != index){
				getModel(i).setCheck(false);
			}
		}
		notifyDataSetChanged();
	}
	
	public PopPersonalAdapter setCheckable(boolean checkable) {
		this.checkable = checkable;
		notifyDataSetChanged();
		return this;
	}

	@Override
	public int getCount() {
		return (checkList != null && checkList.size() > 0)?checkList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public CheckModel getModel(int position){
		// With no entries this returns a new, unattached CheckModel instead of reading the list;
		// on a nonempty list an out-of-range index still throws from List.get.
		return (getCount() > 0)?checkList.get(position):new CheckModel();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its holder in the view tag, so the layout is inflated and
		// auto-sized only once per row view.
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.item_personal_pop,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			AutoUtils.autoSize(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tag.setText(getModel(position).getValue());
		if (!checkable) {
			holder.layout.setBackgroundResource(R.drawable.tag_normal);
			holder.tag.setTextColor(context.getResources().getColor(R.color.color_font_dark));
		} else {
			if(checkList.get(position).isCheck()){
				holder.layout.setBackgroundResource(R.drawable.tag_check);
				holder.tag.setTextColor(context.getResources().getColor(R.color.color_font_white));
			}else {
				holder.layout.setBackgroundResource(R.drawable.tag_normal);
				holder.tag.setTextColor(context.getResources().getColor(R.color.color_font_dark));
			}
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		@BindView(R.id.layout)
		LinearLayout layout;
		@BindView(R.id.tag)
		TextView tag;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	
}
