package com.torlemex.adapter;

import android.widget.TextView;

/**
 * The adapters declare their own inner ViewHolder classes, which shadow this one inside them.
 */
class ViewHolder {
	TextView mTextView;
}
