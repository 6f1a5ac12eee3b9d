/*
 * Supplies TitleBean entries to a list view as tappable button cells. getView reuses views through
 * an inner holder. It styles each cell from Constant's app colours with a 1 dp border and a fixed
 * 40 dp height. It then wires two listeners: a tap sends the bean's action string through
 * MainActivity.sendActionToServer, and a long press opens a MainInputBox. Both listeners cast the
 * context to MainActivity, so the adapter must be built with that activity. The list-editing
 * methods change the backing list and refresh the view.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wz.activity.main.helper.MainInputBox;
import com.torlemex.Utils.Constant;
import com.torlemex.Utils.FUti;
import com.torlemex.bean.DataBase.ButCmd;
import com.torlemex.bean.TitleBean;
import com.torlemex.outside.MainActivity;
import com.torlemex.outside.R;

import java.util.List;

public class UserBtnAreaAdapter extends BaseAdapter {

	/**
	 * 立即操作指令
	 */
	public ButCmd tmpButCmd;

	private LayoutInflater mInflater;
	
	private Context context;
	/**
	 * ButCmd集合类
	 */
	private List<ButCmd> butCmdList;
	/**
	 * Title集合类
	 */
	private List<TitleBean> data;

	/**
	 * 构造方法
	 * @param context
	 * @param data
	 */
	public UserBtnAreaAdapter(Context context, List<TitleBean> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (data == null) ? 0 : data.size();
	}

	@Override
	public TitleBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not the bean's own id.
		return position;
	}

	private class ViewHolder {
		private TextView tv01;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			convertView = mInflater.inflate(R.layout.userbtn_area_item, parent,
					false);
			holder = new ViewHolder();
			holder.tv01 = (TextView) convertView
					.findViewById(R.id.userbtn_area_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TitleBean titleBean = data.get(position);
		// sendCmd and kid are final so the anonymous listeners capture this row's values; new
		// listeners are set on every bind, so a reused view never keeps an earlier row's action.
		final String sendCmd = titleBean.getmAction();

		String btnName = titleBean.getmText();
		final int kid = titleBean.getId();
		GradientDrawable gradientDrawable = (GradientDrawable) holder.tv01.getBackground();
		// The stroke is 1 dp turned into pixels; the cast needs the background to be a
		// GradientDrawable, and parseColor throws on a bad colour string.
		gradientDrawable.setStroke(FUti.dip2px(convertView.getContext(), 1), Color.parseColor(Constant.getAppColor().getButBorderColor()));
		gradientDrawable.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
		// The height is fixed at 40 dp, and the bean's own height is not used here.
		holder.tv01.getLayoutParams().height= FUti.dip2px(context, 40);
		holder.tv01.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		holder.tv01.setText(btnName);
		// 对功能按钮添加事件
		holder.tv01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)context).sendActionToServer(sendCmd);
			}
		});
		
		// 对功能按钮添加长按事件
		holder.tv01.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				 // The parent key is the activity's current active key and the own key is the bean
				 // id as text, e.g. id 7 gives "7"; returning true consumes the long press so no
				 // tap follows.
				 new MainInputBox(context).setParentButKey(((MainActivity)context).getActiveButKey()).setButKey(String.valueOf(kid)).run();
				return true;
			}
		});
		return convertView;
	}

	public void addTitle(TitleBean bean) {
		if (data != null) {
			data.add(bean);
		}
		this.notifyDataSetChanged();
	}

	public void setData(List<TitleBean> mTitleData) {
		// A null argument keeps the current list, but the view still refreshes.
		if (mTitleData != null) {
			data = mTitleData;
		}
		this.notifyDataSetChanged();
	}

	public void clear() {
		if (data != null) {
			// Clearing works on the shared list in place, so the caller's list empties too.
			data.clear();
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

}
