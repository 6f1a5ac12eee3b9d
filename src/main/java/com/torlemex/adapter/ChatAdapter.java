/*
 * Binds chat rows: a title that disappears when the bean has none, and a content line drawn in the
 * app font colour whose links can be tapped.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlemex.Utils.Constant;
import com.torlemex.bean.CharBean;
import com.torlemex.outside.R;

import java.util.List;

/**
 * Rows of the chat list: a title and the content, whose links stay tappable.
 */
public class ChatAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CharBean> data;

	public ChatAdapter(Context context, List<CharBean> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return (data == null) ? 0 : data.size();
	}

	@Override
	public CharBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so the title's visibility is set again on every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.char_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.chat_title);
		TextView content = (TextView) convertView.findViewById(R.id.chat_content);
		CharBean bean = data.get(position);
		// GONE rather than INVISIBLE, so a row without a title takes no space for it.
		title.setVisibility(bean.getmTitle() == null ? View.GONE : View.VISIBLE);
		title.setText(bean.getmTitle());
		content.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		// The content goes in as the bean holds it, without HTML parsing, so any spans it already
		// carries stay.
		content.setText(bean.getmContent());
		content.setMovementMethod(LinkMovementMethod.getInstance());
		return convertView;
	}

	public void setData(List<CharBean> mChatBean) {
		// A null list keeps the old data but still triggers a redraw.
		if (mChatBean != null) {
			data = mChatBean;
		}
		this.notifyDataSetChanged();
	}
}
