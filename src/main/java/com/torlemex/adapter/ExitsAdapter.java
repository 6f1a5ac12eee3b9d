/*
 * Lays out room exits as a 3x3 compass grid. Instead of using list order, getView searches the
 * list at each cell index for the ExitsTitleBean whose action names that direction. Indexes 0
 * through 8 run northwest, north, northeast, west, centre, east, southwest, south, southeast, so a
 * three-column grid puts each exit at its compass point. The centre cell is a fixed bean built in
 * place, and a direction with no match renders an empty bean. Cell text is shown plain, wrapped in
 * a font color tag, or replaced by the bean's HTML.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlemex.Utils.FUti;
import com.torlemex.bean.ExitsTitleBean;
import com.torlemex.outside.R;

import java.util.List;

public class ExitsAdapter extends BaseAdapter{   
    
    private List<ExitsTitleBean> data;   //数据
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
   
    public ExitsAdapter(Context context, List<ExitsTitleBean> data)   
    {   
    	this.context=context;
        mInflater = LayoutInflater.from(context);   
        // A null list leaves data null, which getCount reports as zero items.
        if(data!=null){
            this.data = data;      	
        }
   
    }   
    
    
    @Override   
    public int getCount()   
    {   
        return data == null ? 0 : data.size();   
    }   
   
    @Override   
    public ExitsTitleBean getItem(int position)   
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
        ExitsTitleBean titleBean=null;
        // The loop does not stop at the first match, so if two beans share a direction, the last
        // one in the list is shown.
        if(position==0){
        	for(ExitsTitleBean t:data){        		
        		if(t.getmAction()!=null&&t.getmAction().equals("northwest")){
        			titleBean=t;
        		}
        	}     	
        }else if(position==1){
        	for(ExitsTitleBean t:data){        		
        		if(t.getmAction()!=null&&t.getmAction().equals("north")){
        			titleBean=t;
        		}
        	}
        }else if(position==2){
        	for(ExitsTitleBean t:data){        		
        		if(t.getmAction()!=null&&t.getmAction().equals("northeast")){
        			titleBean=t;
        		}
        	}    
        }else if(position==3){
        	for(ExitsTitleBean t:data){        		
        		if(t.getmAction()!=null&&t.getmAction().equals("west")){
        			titleBean=t;
        		}
        	}
        	
        }else if(position==4){
        	//中间我没有使用绑定的数据
        	titleBean=new ExitsTitleBean();
        	titleBean.setmText("中间");
        	titleBean.setmAction("l");
        }else if(position==5){
        	for(ExitsTitleBean t:data){
        		if(t.getmAction()!=null&&t.getmAction().equals("east")){
        			titleBean=t;
        		}
        	}
        }else if(position==6){
        	for(ExitsTitleBean t:data){
        		if(t.getmAction()!=null&&t.getmAction().equals("southwest")){
        			titleBean=t;
        		}
        	}
        }else if(position==7){
        	for(ExitsTitleBean t:data){
        		if(t.getmAction()!=null&&t.getmAction().equals("south")){
        			titleBean=t;
        		}
        	}
        }else if(position==8){
        	for(ExitsTitleBean t:data){
        		if(t.getmAction()!=null&&t.getmAction().equals("southeast")){
        			titleBean=t;
        		}
        	}
        }
        // 该方向没有出口时格子留空
        if(titleBean==null){
        	// The fallback bean lets the rest of the method run without null checks on titleBean.
        	titleBean=new ExitsTitleBean();
        }

		int height=40;
		//设置行高
		ViewGroup.LayoutParams vLparam=holder.tvName.getLayoutParams();
		// The 40dp height is converted to pixels for the device and written into the TextView's
		// existing LayoutParams.
		vLparam.height=FUti.dip2px(context, height);
		
		String color=titleBean.getColor();
		if(color==null){
			holder.tvName.setText(titleBean.getmText());
		}else{
			// The font tag colors the exit text without changing the view's own text color.
			holder.tvName.setText(Html.fromHtml("<font color='"+color+"'>" + titleBean.getmText() + "</font>"));
		}
		
		// Applied last, so non-empty HTML replaces either text set just above.
		if(titleBean.getmHtml()!=null&&!titleBean.getmHtml().equals("")){
			holder.tvName.setText(Html.fromHtml(titleBean.getmHtml()));
		}

        return convertView;   
    }   
    
    //单条数据添加
    public void addTitle(ExitsTitleBean bean){
    	// Adds to the stored list; with a null list the bean is dropped, but the grid still
    	// redraws.
    	if(data!=null){
    		data.add(bean);
    	}
    	notifyDataSetChanged();
    }
   
    //设置数据
    public void setData(List<ExitsTitleBean> mTitleData){
    	// A null argument keeps the existing list.
    	if(mTitleData!=null){
    		data=mTitleData;
    	}
    	notifyDataSetChanged();
    }
    //数据清空
    public void clear(){
    	// Clears the same list object the caller passed in.
    	if(data!=null){
    		data.clear();
    	}
    	    notifyDataSetChanged();
    }
    //多条数据添加
    public void addTitle(List<ExitsTitleBean> ts){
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
