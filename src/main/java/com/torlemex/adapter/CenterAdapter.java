/*
 * Binds the centre list's rows: each content is parsed as HTML with a new HtmlHandler, which makes
 * its wzfont links tappable.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlemex.Utils.Constant;
import com.torlemex.Utils.HtmlHandler;
import com.torlemex.bean.CenterText;
import com.torlemex.outside.R;

import java.util.List;

/**
 * Rows of the centre list. Each content is HTML from Constant.replaceColor, shown with its links.
 */
public class CenterAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<CenterText> data;

	public CenterAdapter(Context context, List<CenterText> data) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return (data == null) ? 0 : data.size();
	}

	@Override
	public CenterText getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; only a fresh row is inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.center_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.center_text);
		// The colour comes from Constant on each bind, so a changed colour shows after the next
		// redraw.
		tv.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		// A new handler per row, because HtmlHandler keeps open-tag state through a parse.
		tv.setText(Html.fromHtml(data.get(position).getContent().toString(), null, new HtmlHandler(context)));
		// Without LinkMovementMethod the ClickableSpans receive no taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		return convertView;
	}

	public void setData(List<CenterText> mCenterData) {
		// A null list keeps the old data, but the list still redraws.
		if (mCenterData != null) {
			data = mCenterData;
		}
		this.notifyDataSetChanged();
	}
}
