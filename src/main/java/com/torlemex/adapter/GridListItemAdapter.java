/*
 * Binds TitleBean items to grid cells from the title_item layout, recycling views through a
 * ViewHolder kept as the view tag. Each cell gets a fixed 42dp height, the app font color and a
 * bordered background whose colors come from Constant.getAppColor(). Text is shown plain, inside a
 * font color tag, or replaced by the bean's HTML. The add, set and clear methods edit the same
 * list the constructor received, then call notifyDataSetChanged.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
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

/**
 * Shows each TitleBean as one grid cell; gridColumns decides the text alignment.
 */
public class GridListItemAdapter extends BaseAdapter{   
    
    private List<TitleBean> data;   //数据
    private Context context;
    
	public int getGridColumns() {
		return gridColumns;
	}

	public void setGridColumns(int gridColumns) {
		this.gridColumns = gridColumns;
	}

	public int getParentWidth() {
		return parentWidth;
	}

	public void setParentWidth(int parentWidth) {
		this.parentWidth = parentWidth;
	}

	private int gridColumns;   //GridView列数
    private int parentWidth;   //GridView 父容器宽度
	private LayoutInflater mInflater;   
   
    public GridListItemAdapter(Context context, List<TitleBean> data)   
    {   
    	this.context=context;
        mInflater = LayoutInflater.from(context);   
        this.data = data;   
    }   
    
    
    @Override   
    public int getCount()   
    {   
        // A null list reports zero cells.
        return data == null ? 0 : data.size();   
    }   
   
    @Override   
    public TitleBean getItem(int position)   
    {   
        return data.get(position);   
    }   
   
    @Override   
    public long getItemId(int position)   
    {   
        return position;   
    }   
   
    @Override   
    public View getView(int position, View convertView, ViewGroup parent)   
    {   
        ViewHolder holder;   
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.title_item,parent,false);   
            holder = new ViewHolder();   
            holder.tvName=(TextView) convertView.findViewById(R.id.title_text);   
            convertView.setTag(holder);   
        }else{   
            holder = (ViewHolder) convertView.getTag();   
        }
        
		int height=42;
		//设置行高
		ViewGroup.LayoutParams vLparam=holder.tvName.getLayoutParams();
		// The height goes into the TextView's existing LayoutParams, converted from dp to pixels
		// for the device.
		vLparam.height=FUti.dip2px(context, height);
		TitleBean titleBean=data.get(position);
		String color=titleBean.getColor();
		
		holder.tvName.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		// Only a single-column grid gets left alignment and 5dp padding on every side; other
		// column counts keep the layout's own gravity and padding, and a recycled view keeps
		// whatever it was last given.
		if(gridColumns==1){
			holder.tvName.setGravity(Gravity.LEFT);
			holder.tvName.setPadding(FUti.dip2px(convertView.getContext(), 5),FUti.dip2px(convertView.getContext(), 5),FUti.dip2px(convertView.getContext(), 5),FUti.dip2px(convertView.getContext(), 5));
		}
		
		if(color==null){
			holder.tvName.setText(titleBean.getmText());
		}else{
			// The font tag colors the text over the app font color set above.
			holder.tvName.setText(Html.fromHtml("<font color='"+color+"'>" + titleBean.getmText() + "</font>"));
		}
		
		// Applied last, non-empty HTML replaces either text set above.
		if(titleBean.getmHtml()!=null&&!titleBean.getmHtml().equals("")){
			holder.tvName.setText(Html.fromHtml(titleBean.getmHtml()));
		}

	        // The cast requires the title_text background to be a GradientDrawable.
	        GradientDrawable drawable = (GradientDrawable) holder.tvName.getBackground();  
	        // 第一个参数表示边框的宽度，第二个参数表示边框的颜色  
	        drawable.setStroke(FUti.dip2px(convertView.getContext(), 1),Color.parseColor(Constant.getAppColor().getButBorderColor()));  
	        // 第一个参数表示背景颜色  
	        drawable.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));

        return convertView;   
    }   
    
    //单条数据添加
    public void addTitle(TitleBean bean){
    	// With a null list the bean is dropped, yet listeners are still notified.
    	if(data!=null){
    		data.add(bean);
    	}
    	notifyDataSetChanged();
    }
   
    //设置数据
    public void setData(List<TitleBean> mTitleData){
    	// A null argument keeps the current list.
    	if(mTitleData!=null){
    		data=mTitleData;
    	}
    	notifyDataSetChanged();
    }
    //数据清空
    public void clear(){
    	// Empties the caller's own list object, since the constructor kept it by reference.
    	if(data!=null){
    		data.clear();
    	}
    	    notifyDataSetChanged();
    }
    //多条数据添加
    public void addTitle(List<TitleBean> ts){
    	if(data!=null){
    		for(int i=0;i<ts.size();i++){
    			data.add(ts.get(i));
    		}
    	}
    	notifyDataSetChanged();
    }
    
    private class ViewHolder   
    {   
    	private TextView tvName;   
    }   
}
