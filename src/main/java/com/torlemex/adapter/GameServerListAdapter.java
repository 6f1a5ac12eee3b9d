/*
 * Lists game servers as buttons, one per GameServerBean, each showing the server name at half the
 * screen width and 32dp tall. The context must be a ServerListActivity: getView casts it to read
 * the display width, and a click calls its runGame with the item position.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlemex.Utils.FUti;
import com.torlemex.bean.GameServerBean;
import com.torlemex.outside.R;
import com.torlemex.outside.ServerListActivity;

import java.util.List;

public class GameServerListAdapter extends BaseAdapter{

	public Context mContext = null;
	private List<GameServerBean> mList;

	public GameServerListAdapter(Context pContext, List<GameServerBean> pList) {
		this.mContext = pContext;
		this.mList = pList;
	}

	@Override
	public int getCount() {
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
		// A new row is inflated on every call and convertView is not read, so each row starts from
		// the layout defaults.
		View view = LayoutInflater.from(mContext).inflate(R.layout.game_server_list_item, null);
		if(view != null){
			TextView btnInGame = (TextView) view.findViewById(R.id.btn_in_game);
			int w = ((ServerListActivity)mContext).getWindowManager().getDefaultDisplay().getWidth();
			
			//调整按钮大小
	        ViewGroup.LayoutParams butLp = btnInGame.getLayoutParams();
			butLp.width = w / 2;
			butLp.height = FUti.dip2px(mContext, 32f);

			//设置按钮显示的内容
			btnInGame.setText(mList.get(position).getName());
			// position is final so that each listener refers to its own row's index.
			btnInGame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ServerListActivity) mContext).runGame(position);
				}
			});
		}
		return view;
	}

}
