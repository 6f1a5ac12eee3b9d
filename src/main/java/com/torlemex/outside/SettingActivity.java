/*
 * Shows a grid of two settings entries, personal info and standalone server, and routes a tapped
 * entry to its screen by matching its title. The screen issues no background requests, so
 * getHandler returns null. The back label returns to the server list.
 */
package com.torlemex.outside;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.torlemex.adapter.SettingMainListAdapter;
import com.torlemex.bean.SettingItemBean;
import com.torlemex.interf.IUiUpdateHandler;
import com.torlemex.lib.Core.FIntent;
import com.torlemex.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/*
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements IUiUpdateHandler {

	private TextView cTxtBack;
	private WzApplication app;
	private MyGridView gView;
	private List<SettingItemBean> itemDataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.app_setting_main);
		app = (WzApplication) this.getApplication();
		bindControl();
		initControlEvent();
	}

	private void bindControl() {
		cTxtBack = (TextView) this.findViewById(R.id.setting_txt_title_tag_left);
	}

	// 实现消息操作
	@Override
	public Handler getHandler() {
		// No requests start from this screen, so there is no handler to expose.
		return null;
	}

	private void initControlEvent() {
		cTxtBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FIntent fIntent = new FIntent(SettingActivity.this, ServerListActivity.class);
				startActivity(fIntent);
				finish();
			}
		});
		// 初始化数据
		itemDataList = new ArrayList<SettingItemBean>();
		SettingItemBean item = new SettingItemBean();
		item.setTitle("个人信息");
		itemDataList.add(item);
		SettingItemBean item1 = new SettingItemBean();
		item1.setTitle("单机服务器");
		itemDataList.add(item1);

		gView = (MyGridView) this.findViewById(R.id.setting_gv_item);
		gView.setAdapter(new SettingMainListAdapter(this, itemDataList));
	}

	/**
	 * Routing matches on title text, so these strings must equal the ones set in initControlEvent.
	 * A title that matches neither leaves fIntent null.
	 */
	public void action(int position) {
		// position indexes itemDataList directly, so it must be 0 or 1.
		String title = itemDataList.get(position).getTitle();
		FIntent fIntent = null;
		if (title.equals("个人信息")) {
			fIntent = new FIntent(SettingActivity.this, UserInfoActivity.class);
		} else if (title.equals("单机服务器")) {
			fIntent = new FIntent(SettingActivity.this, ManagerServerActivity.class);
		}

		// Each route finishes this screen after starting the next one.
		startActivity(fIntent);
		finish();
	}
}
