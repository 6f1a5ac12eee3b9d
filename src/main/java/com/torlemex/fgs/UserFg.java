/*
 * Shows up to eight labelled progress bars filled from one string passed in the "result" argument.
 * onViewCreated first gathers the eight bars in order and sizes them from screenWidth. If the
 * argument is present, dealDatas then parses one entry per bar and sets that bar's maximum,
 * secondary progress, label and a rounded fill colour. screenWidth must be set before the view is
 * created, because initViews reads it only then.
 */
package com.torlemex.fgs;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlemex.Utils.FUti;
import com.torlemex.outside.R;
import com.torlemex.ui.WzmProgressBar;

import java.util.ArrayList;
import java.util.List;

public class UserFg extends Fragment
{
	private WzmProgressBar pb01, pb02, pb03,pb04, pb05, pb06,pb07, pb08;
	/**
	 * Cleared and refilled in initViews, so a recreated view does not keep bars from an earlier
	 * one.
	 */
	private List<WzmProgressBar> wzmPbList = new ArrayList<WzmProgressBar>();
	/**
	 * Set from outside the class before the view is created. Each bar is one quarter of it wide,
	 * so 1080 gives 270, and a value never set gives bars of width 0.
	 */
	public int screenWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.input_layout, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		initViews(view);
		// getArguments must be non-null here; a missing "result" key only leaves the bars as
		// initViews sized them.
		if(getArguments().getString("result")!=null){
			dealDatas(getArguments().getString("result"));
		}
	}

	/**
	 * Each "║"-separated entry fills one bar in order, as "label.any:value/max:colour" or
	 * "label.any:value/mid/max:colour". For example, "Speed.x:40/100:#FF00FF00" gives max 100,
	 * secondary progress 40 and label "Speed.40". An entry that does not split this way keeps
	 * earlier values for whatever it fails to supply, and more than eight entries throws
	 * IndexOutOfBoundsException.
	 */
	private void dealDatas(String result){
		String[] values = result.split("║");
		String text = "";
		String color = "#FFFF6461";
		// These carry over between loop passes. An entry that fails to parse therefore reuses the
		// previous entry's text, colour, value and max, and a first entry that fails gets max 0,
		// value 0 and this default colour.
		float max = 0, value = 0;
		for(int i=0;i<values.length;i++){
			// The split is on every dot, so a label or number containing a dot gives more than two
			// parts and the whole entry is skipped.
			String[] parts = values[i].split("\\.");
			if(parts.length==2){
				text = parts[0];
				parts = parts[1].split(":");
				if(parts.length==3){
					color = parts[2];
					parts = parts[1].split("/");
					if(parts.length==3){
						value =  Float.parseFloat(parts[0]) ;
						// The middle number is parsed but its value is discarded; a non-numeric
						// one still throws NumberFormatException.
						Float.parseFloat(parts[1]);
						max = Float.parseFloat(parts[2]);
					}else if(parts.length==2){
						value =  Float.parseFloat(parts[0]) ;
						max = Float.parseFloat(parts[1]);
					}
				}
			}
			wzmPbList.get(i).setMax((int)max);
			// The entry's value goes to secondary progress, not primary progress.
			wzmPbList.get(i).setSecondaryProgress((int) value);
			wzmPbList.get(i).setText(String.format("%s.%d",text,(int)value));
			//设置进度条的样式
			GradientDrawable p = new GradientDrawable();
			p.setCornerRadius(FUti.dip2px(getActivity(), 1.0F)); //设置圆角半径
			p.setColor(Color.parseColor(color)); //设置颜色
			ClipDrawable progress = new ClipDrawable(p, Gravity.LEFT, ClipDrawable.HORIZONTAL); //构造Progress类
			LayerDrawable pd = new LayerDrawable(new Drawable[]{progress}); //创建ProgressDrwable对象
			// Each bar gets a new drawable with a single layer, so it has no separate background
			// track.
			wzmPbList.get(i).setProgressDrawable(pd);
		}
	}

	private void initViews(View view){
		pb01 = (WzmProgressBar) view.findViewById(R.id.pb01);
		pb02 = (WzmProgressBar) view.findViewById(R.id.pb02);
		pb03 = (WzmProgressBar) view.findViewById(R.id.pb03);
		pb04 = (WzmProgressBar) view.findViewById(R.id.pb04);
		pb05 = (WzmProgressBar) view.findViewById(R.id.pb05);
		pb06 = (WzmProgressBar) view.findViewById(R.id.pb06);
		pb07 = (WzmProgressBar) view.findViewById(R.id.pb07);
		pb08 = (WzmProgressBar) view.findViewById(R.id.pb08);

		wzmPbList.clear();
		wzmPbList.add(pb01); wzmPbList.add(pb02); wzmPbList.add(pb03);
		wzmPbList.add(pb04); wzmPbList.add(pb05); wzmPbList.add(pb06);
		wzmPbList.add(pb07); wzmPbList.add(pb08);
		for(int i=0;i<wzmPbList.size();i++){
			// The bar width is screenWidth/4 by integer division, and the height is the value
			// FUti.dip2px returns for 16. A 1-pixel left margin separates neighbouring bars.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth/4, FUti.dip2px(getActivity(), 16.0F));  //利用LinearLayout.LayoutParams 进行控件大小控制
			linearParams.leftMargin = 1;
			wzmPbList.get(i).setLayoutParams(linearParams);
			wzmPbList.get(i).setTextSize(FUti.dip2px(getActivity(), 12.0F));
		}
	}


}
