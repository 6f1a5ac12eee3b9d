/*
 * Supplies a list of TitleBean rows to an Android list view, with one TextView per row. getView
 * reuses row views through an inner holder. It sizes each row from the bean's height in dp and
 * paints the background and text with the app-wide colours from Constant. It then sets the text as
 * plain, colour-wrapped or raw HTML. The constructor keeps the list it is given by reference, and
 * addTitle, setData and clear change that list before calling notifyDataSetChanged so the view
 * redraws.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlemex.Utils.Constant;
import com.torlemex.Utils.FUti;
import com.torlemex.bean.TitleBean;
import com.torlemex.outside.R;

import java.util.List;

public class TitleAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<TitleBean> data;

	public TitleAdapter(Context context, List<TitleBean> data) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the view shows nothing instead of failing.
		return (data == null) ? 0 : data.size();
	}

	@Override
	public TitleBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable across setData or clear.
		return position;
	}

	private class ViewHolder {
		private TextView tvName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) { // if it's not recycled, initialize some attributes

			// Passing parent with attachToRoot false gives the view layout params from the parent
			// without adding it to the parent here.
			convertView = mInflater.inflate(R.layout.title_item, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.title_text);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag(); // Get the ViewHolder
														// back to get fast
														// access to the
														// TextView

		TitleBean titleBean = data.get(position);
		String color = titleBean.getColor();
		
		// The params are changed in place and take effect on layout; the bean's dp height goes
		// through FUti.dip2px to become pixels.
		ViewGroup.LayoutParams vLparam=  holder.tvName.getLayoutParams();
		vLparam.height = FUti.dip2px(context, titleBean.getHeight());
		
		// The cast needs the title_text background to be a GradientDrawable; Color.parseColor
		// throws IllegalArgumentException on a colour string it cannot parse.
		GradientDrawable gradientDrawable = (GradientDrawable) holder.tvName.getBackground();
		gradientDrawable.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
		holder.tvName.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		// With no colour the text is set plain; otherwise it is wrapped in a font tag, e.g. color
		// "#ff0000" and text "Go" give <font color='#ff0000'>Go</font>.
		if (color == null) {
			holder.tvName.setText(titleBean.getmText());
		} else {
			holder.tvName.setText(Html.fromHtml("<font color='" + color + "'>"
					+ titleBean.getmText() + "</font>"));
		}
		// A non-empty mHtml replaces the text set just above, so it wins over both mText and
		// colour.
		if(titleBean.getmHtml()!=null&&!titleBean.getmHtml().equals("")){
				holder.tvName.setText(Html.fromHtml(titleBean.getmHtml()));
		}
		 

		return convertView;
	}

	public void addTitle(TitleBean bean) {
		// With a null list the bean is dropped, but the view is still told to refresh.
		if (data != null) {
			data.add(bean);
		}
		this.notifyDataSetChanged();
	}

	public void addTitle(List<TitleBean> ts) {
		if (data != null) {
			// ts must not be null when data is set, or ts.size() throws.
			for (int i = 0; i < ts.size(); i++) {
				data.add(ts.get(i));
			}
		}
		this.notifyDataSetChanged();
	}

	public void setData(List<TitleBean> mTitleData) {
		// A null argument keeps the current list; the refresh still fires.
		if (mTitleData != null) {
			data = mTitleData;
		}
		this.notifyDataSetChanged();
	}

	public void clear() {
		// The list is emptied in place, so the caller's own list passed in earlier is emptied too.
		if (data != null) {
			data.clear();
		}
		this.notifyDataSetChanged();
	}

}
