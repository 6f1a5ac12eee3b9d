/*
 * Shows NPC-related TitleBean items as bordered rows in the npc_item layout, each with an optional
 * progress bar. The bar is driven by the ProBean attached to each item: the updateProgress
 * overload taking a position and one ProBean sets it on that item and redraws. The other two
 * overloads instead store their argument in adapter fields, either a per-position list in
 * choiceItems or a single proStatus. List edits go straight to the list given to the constructor,
 * followed by notifyDataSetChanged.
 */
package com.torlemex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlemex.Utils.Constant;
import com.torlemex.Utils.FUti;
import com.torlemex.bean.ProBean;
import com.torlemex.bean.TitleBean;
import com.torlemex.outside.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewHolder") public class NPCAdapter extends BaseAdapter{   
    
    private List<TitleBean> data;   
    private Map<Integer, List<ProBean>> choiceItems;
    private ProBean proStatus;
    /**
     * A shared field rather than a local: each getView call overwrites it with the holder of the
     * row being drawn.
     */
    ViewHolder holder;
    private LayoutInflater mInflater;   
   
    @SuppressLint("UseSparseArrays")
	public NPCAdapter(Context context, List<TitleBean> data)   
    {   
        mInflater = LayoutInflater.from(context);   
        this.data = data;   
        choiceItems=new HashMap<Integer, List<ProBean>>();
    }
    
    /**
     * Logs each entry's max and min, then stores the list under the position key, replacing any
     * earlier list for that position.
     */
    public void updateProgress(int position,List<ProBean> ps){
    	for(int i=0;i<ps.size();i++){
    		Log.e("coco","Max:"+ps.get(i).getMax()+"~~~Min:"+ps.get(i).getMin());
    	}
    	choiceItems.put(position,ps);
    	notifyDataSetChanged();
    }
    
    
    /**
     * pos must be a valid index into data; the status set here is what getView reads to show the
     * bar.
     */
    public void updateProgress(int pos,ProBean ps){
    	data.get(pos).setProStatus(ps);
    	notifyDataSetChanged();
    }
    
    public void updateProgress(ProBean ps){
    	proStatus=ps;
    	notifyDataSetChanged();
    }
    
    @Override   
    public int getCount()   
    {   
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
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.npc_item,parent,false);   
            holder = new ViewHolder();   
            holder.tvName=(TextView) convertView.findViewById(R.id.title_text);
            holder.pro01=(ProgressBar) convertView.findViewById(R.id.pro01);
            convertView.setTag(holder);   
        }else{   
            holder = (ViewHolder) convertView.getTag();
        }

        //设置背景
        GradientDrawable drawable = (GradientDrawable) holder.tvName.getBackground();  
        // The stroke is 1dp converted to pixels, and the cast needs the title_text background to
        // be a GradientDrawable.
        drawable.setStroke(FUti.dip2px(convertView.getContext(), 1),Color.parseColor(Constant.getAppColor().getButBorderColor()));  
        drawable.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));   

		TitleBean titleBean=data.get(position);
       

        //设置字体颜色
		String color=titleBean.getColor();
 		holder.tvName.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		if(color==null){
			holder.tvName.setText(titleBean.getmText());
		}else{
			// The font tag colors the item text over the app font color set just above.
			holder.tvName.setText(Html.fromHtml("<font color='"+color+"'>" + titleBean.getmText() + "</font>"));
		}

		//隐藏可能需要显示的选项
		holder.pro01.setVisibility(View.GONE);
		//进度
		if(titleBean.getProStatus()!=null){
			holder.pro01.setVisibility(View.VISIBLE);
			// Max and min arrive as strings and are parsed as ints, so a non-numeric value throws
			// NumberFormatException; e.g. max "100" and min "35" shows the bar 35% full.
			holder.pro01.setMax(Integer.parseInt(titleBean.getProStatus().getMax()));
			holder.pro01.setProgress(Integer.parseInt(titleBean.getProStatus().getMin()));
		}

        return convertView;   
    }   
    
   
    
    //单条数据添加
    public void addTitle(TitleBean bean){
    	// With a null list the bean is dropped, but the list still redraws.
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
    	private ProgressBar pro01; 
    	private ProgressBar pro02;
    }   
}
