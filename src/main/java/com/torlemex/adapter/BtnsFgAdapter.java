/*
 * Feeds a list of TitleBean items to an Android list widget, drawing each item as a button whose
 * text is split across two TextViews. The button's border, fill and font colors come from
 * Constant.getAppColor(). getView reuses recycled views through a ViewHolder stored as the view
 * tag. The list given to the constructor is kept by reference, so addTitle and clear change that
 * same list before calling notifyDataSetChanged to redraw.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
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

public class BtnsFgAdapter extends BaseAdapter{   
    
    private List<TitleBean> data;   
    private LayoutInflater mInflater;   
   
    public BtnsFgAdapter(Context context, List<TitleBean> data)   
    {   
        mInflater = LayoutInflater.from(context);   
        this.data = data;   
    }   
    
    
    @Override   
    public int getCount()   
    {   
        // A null list shows as empty instead of failing.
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
            convertView = mInflater.inflate(R.layout.btn_item,parent,false);   
            holder = new ViewHolder();   
            holder.tv01=(TextView) convertView.findViewById(R.id.mBtnText01);   
            holder.tv02=(TextView) convertView.findViewById(R.id.mBtnText02);
            convertView.setTag(holder);   
        }else{   
            holder = (ViewHolder) convertView.getTag();   
        }
        
		TitleBean titleBean=data.get(position);
       
		String but1Text="";
		String but2Text="";
		
		// Text shorter than two characters goes wholly to the first view and leaves the second
		// empty; e.g. "a" gives "a" and "", while "abcde" gives "ab" and "cde".
		if(titleBean.getmText().length()<2){
			but1Text=titleBean.getmText().substring(0,titleBean.getmText().length());
		}else{
			but1Text=titleBean.getmText().substring(0,2);
			but2Text=titleBean.getmText().substring(2);
		}

	      
	        // The cast needs the btn_item root background to be a GradientDrawable; its stroke is
	        // 1dp converted to pixels.
	        GradientDrawable drawable = (GradientDrawable) convertView.getBackground();  
	        // 第一个参数表示边框的宽度，第二个参数表示边框的颜色  
	        drawable.setStroke(FUti.dip2px(convertView.getContext(), 1.0F),Color.parseColor(Constant.getAppColor().getButBorderColor()));  
	        // 第一个参数表示背景颜色  
	        drawable.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
	        holder.tv01.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
	        holder.tv02.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
	        
        
		// A per-item color is applied through an HTML font tag, which colors these spans over the
		// app font color set above.
		String color=titleBean.getColor();
		if(color==null){
			holder.tv01.setText(but1Text);
			holder.tv02.setText(but2Text);
		}else{
			holder.tv01.setText(Html.fromHtml("<font color='"+color+"'>" + but1Text + "</font>"));
			holder.tv02.setText(Html.fromHtml("<font color='"+color+"'>" + but2Text + "</font>"));
		}
		
        return convertView;   
    }   
    
    //单条数据添加
    public void addTitle(TitleBean bean){
    	// With no list the bean is dropped, but listeners are still notified.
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
    	// Clears the same list object the caller passed to the constructor.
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
    	private TextView tv01; 
    	private TextView tv02;   
    }   
}
