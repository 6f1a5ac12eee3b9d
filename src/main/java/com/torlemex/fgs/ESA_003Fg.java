/*
 * Shows a three-by-three grid of text cells around a centre cell and turns taps on the outer cells
 * into direction keys sent to a listener. After the view is created, initView looks up the nine
 * cells and colours their text. setViewVisible then fills the centre from the "center" shared
 * preference, reveals and labels an outer cell for each recognised key, and sizes every cell.
 * onBack hides and empties all nine. A tapped cell hands its tag to the shared click listener,
 * which forwards it to the listener given to setOnSendActionToServerClick. setViewVisible and
 * onBack read the cell fields, so initView must have run before either is called.
 */
package com.torlemex.fgs;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlemex.Utils.Constant;
import com.torlemex.Utils.FUti;
import com.torlemex.outside.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ESA_003Fg extends Fragment
{
	public static final String TAG = ESA_003Fg.class.getName();
	/**
	 * Width of the parent container, read once when the view is inflated and never updated. Cells
	 * are sized from the width the container had at that moment, which is 0 if it had not been
	 * laid out yet.
	 */
	private int containerWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		containerWidth = container.getWidth();
		return inflater.inflate(R.layout.esa_003_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// initView must run here, before any call to setViewVisible or onBack, because those
		// methods dereference the cell fields it fills.
		initView(view);
	}

	// FragmentAndMainActivity Communication Listener set
	private OnSendActionToServiceListener mListener;
	/**
	 * Receives the direction key of a tapped cell, such as "west" or "eastup", exactly as it
	 * appeared in the list given to setViewVisible.
	 */
	public static interface OnSendActionToServiceListener
	{
		public void sendActionToServer(String action);
	}
	/**
	 * A null argument is ignored, so once a listener is set it can be replaced but not cleared.
	 */
	public void setOnSendActionToServerClick(OnSendActionToServiceListener mListener)
	{
		if(null != mListener) {
			this.mListener = mListener;
		}
	}
	//===================================================================

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The tag is the direction key set in setViewVisible, so the listener receives the
			// key, e.g. "northup", not the cell text. Taps made before a listener is set are
			// dropped.
			if(mListener != null) {
				mListener.sendActionToServer(v.getTag().toString());
			}
		}
	};

	/**
	 * mDirs maps a direction key to the label shown in its cell, and mActDirPos lists which keys
	 * to reveal. Each of the eight compass keys has its own outer cell. The up and down variants
	 * share the cell of their base direction and append an arrow. Keys that no branch matches are
	 * skipped. Cells made visible by an earlier call stay visible, since nothing here hides them;
	 * onBack does that.
	 */
	public void setViewVisible(final HashMap<String, String> mDirs, ArrayList<String> mActDirPos)
	{
		// getString returns null when no "center" entry is stored, and that null is what the
		// centre cell is given.
		tv05.setText(getActivity().getSharedPreferences("center", Context.MODE_PRIVATE).getString("center", null));
		tv05.setVisibility(View.VISIBLE);
		Log.i("ESA003消息:-------------", " " + containerWidth);
		// Keys are handled in list order, so when two keys share a cell the later one wins. For
		// example, "north" followed by "northup" leaves tv02 with the northup label plus ↑ and the
		// tag "northup".
		for(int i= 0;i<mActDirPos.size();i++) {
			if(mActDirPos.get(i).equals("northwest")) {
				tv01.setVisibility(View.VISIBLE); tv01.setText(mDirs.get(mActDirPos.get(i))); tv01.setTag(mActDirPos.get(i)); tv01.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("north")) {
				tv02.setVisibility(View.VISIBLE); tv02.setText(mDirs.get(mActDirPos.get(i))); tv02.setTag(mActDirPos.get(i)); tv02.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("northeast")) {
				tv03.setVisibility(View.VISIBLE); tv03.setText(mDirs.get(mActDirPos.get(i))); tv03.setTag(mActDirPos.get(i)); tv03.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("west")) {
				tv04.setVisibility(View.VISIBLE); tv04.setTag(mActDirPos.get(i)); tv04.setText(mDirs.get(mActDirPos.get(i)));  tv04.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("east")) {
				tv06.setVisibility(View.VISIBLE); tv06.setText(mDirs.get(mActDirPos.get(i))); tv06.setTag(mActDirPos.get(i)); tv06.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("southwest")) {
				tv07.setVisibility(View.VISIBLE); tv07.setText(mDirs.get(mActDirPos.get(i))); tv07.setTag(mActDirPos.get(i)); tv07.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("south")) {
				tv08.setVisibility(View.VISIBLE); tv08.setText(mDirs.get(mActDirPos.get(i))); tv08.setTag(mActDirPos.get(i)); tv08.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("southeast")) {
				tv09.setVisibility(View.VISIBLE); tv09.setText(mDirs.get(mActDirPos.get(i))); tv09.setTag(mActDirPos.get(i)); tv09.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("northup")){
				// The arrow is appended by string concatenation, so a suffixed key with no entry
				// in mDirs shows as "null↑", whereas the plain keys pass null straight to setText.
				// Only the suffixed keys below are recognised; northwest and southwest have no up
				// or down forms, so a key such as "northwestup" is ignored.
				tv02.setVisibility(View.VISIBLE); tv02.setText(mDirs.get(mActDirPos.get(i)) + "↑"); tv02.setTag(mActDirPos.get(i)); tv02.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("northdown")){
				tv02.setVisibility(View.VISIBLE); tv02.setText(mDirs.get(mActDirPos.get(i)) + "↓"); tv02.setTag(mActDirPos.get(i)); tv02.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("southup")){
				tv08.setVisibility(View.VISIBLE); tv08.setText(mDirs.get(mActDirPos.get(i)) + "↑"); tv08.setTag(mActDirPos.get(i)); tv08.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("southdown")){
				tv08.setVisibility(View.VISIBLE); tv08.setText(mDirs.get(mActDirPos.get(i)) + "↓"); tv08.setTag(mActDirPos.get(i)); tv08.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("eastup")){
				tv06.setVisibility(View.VISIBLE); tv06.setText(mDirs.get(mActDirPos.get(i)) + "↑"); tv06.setTag(mActDirPos.get(i)); tv06.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("eastdown")){
				tv06.setVisibility(View.VISIBLE); tv06.setText(mDirs.get(mActDirPos.get(i)) + "↓"); tv06.setTag(mActDirPos.get(i)); tv06.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("westdown")){
				tv04.setVisibility(View.VISIBLE); tv04.setText(mDirs.get(mActDirPos.get(i)) + "↓"); tv04.setTag(mActDirPos.get(i)); tv04.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("westup")){
				tv04.setVisibility(View.VISIBLE); tv04.setText(mDirs.get(mActDirPos.get(i)) + "↑"); tv04.setTag(mActDirPos.get(i)); tv04.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("northeastup")){
				tv03.setVisibility(View.VISIBLE); tv03.setText(mDirs.get(mActDirPos.get(i)) + "↑"); tv03.setTag(mActDirPos.get(i)); tv03.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("northeastdown")){
				tv03.setVisibility(View.VISIBLE); tv03.setText(mDirs.get(mActDirPos.get(i)) + "↓"); tv03.setTag(mActDirPos.get(i)); tv03.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("southeastdown")){
				tv09.setVisibility(View.VISIBLE); tv09.setText(mDirs.get(mActDirPos.get(i)) + "↓"); tv09.setTag(mActDirPos.get(i)); tv09.setOnClickListener(onClickListener);
			}
			else if(mActDirPos.get(i).equals("southeastup")){
				tv09.setVisibility(View.VISIBLE); tv09.setText(mDirs.get(mActDirPos.get(i)) + "↑"); tv09.setTag(mActDirPos.get(i)); tv09.setOnClickListener(onClickListener);
			}
		}
		// Every cell, shown or not, gets one third of containerWidth by integer division, so a
		// container 1000 wide gives cells 333 wide with 1 left over. The height is the value
		// FUti.dip2px returns for 30. The LayoutParams are changed in place, so the cells must
		// already carry params from the inflated layout.
		tv01.getLayoutParams().width = containerWidth / 3; tv01.getLayoutParams().height = FUti.dip2px(getActivity(), 30.0F);
		tv02.getLayoutParams().width = containerWidth / 3; tv02.getLayoutParams().height = FUti.dip2px(getActivity(), 30.0F);
		tv03.getLayoutParams().width = containerWidth / 3; tv03.getLayoutParams().height = FUti.dip2px(getActivity(), 30.0F);
		tv04.getLayoutParams().width = containerWidth / 3; tv04.getLayoutParams().height = FUti.dip2px(getActivity(), 30.0F);
		tv05.getLayoutParams().width = containerWidth / 3; tv05.getLayoutParams().height = FUti.dip2px(getActivity(), 30.0F);
		tv06.getLayoutParams().width = containerWidth / 3; tv06.getLayoutParams().height = FUti.dip2px(getActivity(), 30.0F);
		tv07.getLayoutParams().width = containerWidth / 3; tv07.getLayoutParams().height = FUti.dip2px(getActivity(), 30.0F);
		tv08.getLayoutParams().width = containerWidth / 3; tv08.getLayoutParams().height = FUti.dip2px(getActivity(), 30.0F);
		tv09.getLayoutParams().width = containerWidth / 3; tv09.getLayoutParams().height = FUti.dip2px(getActivity(), 30.0F);
	}

	/**
	 * setViewVisible treats 01–03 as the north row (northwest, north, northeast), 04 and 06 as
	 * west and east around the centre 05, and 07–09 as the south row.
	 */
	private TextView tv01,tv02,tv03,tv04,tv05,tv06,tv07,tv08,tv09;
	private void initView(View view)
	{
		tv01 = (TextView) view.findViewById(R.id.ESA003_01);
		tv02 = (TextView) view.findViewById(R.id.ESA003_02);
		tv03 = (TextView) view.findViewById(R.id.ESA003_03);
		tv04 = (TextView) view.findViewById(R.id.ESA003_04);
		tv05 = (TextView) view.findViewById(R.id.ESA003_05);
		tv06 = (TextView) view.findViewById(R.id.ESA003_06);
		tv07 = (TextView) view.findViewById(R.id.ESA003_07);
		tv08 = (TextView) view.findViewById(R.id.ESA003_08);
		tv09 = (TextView) view.findViewById(R.id.ESA003_09);
		// All nine cells take the same font colour from the app-wide colour settings, read here
		// once per view. Color.parseColor throws IllegalArgumentException if that string is not a
		// colour it can parse.
		tv01.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		tv02.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		tv03.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		tv04.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		tv05.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		tv06.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		tv07.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		tv08.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		tv09.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
	}

	/**
	 * Hides and blanks all nine cells, including the centre. The tags and click listeners set by
	 * setViewVisible stay in place until a later key for that cell overwrites them.
	 */
	public void onBack()
	{
		tv01.setVisibility(View.INVISIBLE); tv01.setText("");
		tv02.setVisibility(View.INVISIBLE); tv02.setText("");
		tv03.setVisibility(View.INVISIBLE); tv03.setText("");
		tv04.setVisibility(View.INVISIBLE); tv04.setText("");
		tv05.setVisibility(View.INVISIBLE); tv05.setText("");
		tv06.setVisibility(View.INVISIBLE); tv06.setText("");
		tv07.setVisibility(View.INVISIBLE); tv07.setText("");
		tv08.setVisibility(View.INVISIBLE); tv08.setText("");
		tv09.setVisibility(View.INVISIBLE); tv09.setText("");
	}

}
