/*
 * Turns a list of SettingItemBean entries into rows of buttons labelled with each title, sized to
 * half the screen width and 32dp tall. The context must be a SettingActivity, because getView
 * casts it both to read the display width and to call its action method with the tapped position.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlemex.Utils.FUti;
import com.torlemex.bean.SettingItemBean;
import com.torlemex.outside.R;
import com.torlemex.outside.SettingActivity;

import java.util.List;

/** 设置列表适配器
 */
public class SettingMainListAdapter extends BaseAdapter {
	public Context mContext = null;
	private List<SettingItemBean> mList;

	public SettingMainListAdapter(Context pContext, List<SettingItemBean> pList) {
		this.mContext = pContext;
		this.mList = pList;
	}

	@Override
	public int getCount() {
		// mList must be non-null, because this calls size on it directly.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call, so no state carries over between rows.
		View view = LayoutInflater.from(mContext).inflate(R.layout.app_setting_main_item, null);
		if(view != null){
			TextView btnInGame = (TextView) view.findViewById(R.id.setting_txt_itemer);
			int w = ((SettingActivity)mContext).getWindowManager().getDefaultDisplay().getWidth();
			
			//调整按钮大小
	        ViewGroup.LayoutParams butLp = btnInGame.getLayoutParams();
			butLp.width = w / 2;
			butLp.height = FUti.dip2px(mContext, 32f);

			//设置按钮显示的内容
			btnInGame.setText(mList.get(position).getTitle());
			// The captured final position tells action which setting was tapped.
			btnInGame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SettingActivity) mContext).action(position);
				}
			});
		}
		return view;
	}

}
