/*
 * Feeds the standings list. Each item is cast to MenuItem and shown as one row: a rank, a team
 * name and eight columns taken from the comma-separated subtitle. Every size is a fraction of the
 * screen width, against 640 parts for widths and 720 parts for fonts. Sizes are set only when a
 * row view is first inflated. A recycled row reuses the JifenViewHolder kept in its tag and only
 * gets new colours, text and a click listener. Rows alternate between two background colours by
 * the parity of the item's order.
 */
package com.cc5.live;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class StandingsAdapter extends BaseAdapter{
	
	Context context;
	/**
	 * Untyped list; every element must be a MenuItem, or getView throws ClassCastException.
	 */
	ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Screen width in pixels; every font size, padding, height and width in getView is derived
	 * from it.
	 */
	private int screenWidth;
	
	//构造方法
	public StandingsAdapter(Context context, ArrayList items, int screenWidth)
	{
		this.context = context;
		// The caller's list reference is stored as is, so getCount and getItem see later changes
		// to that same list.
		this.items = items;
		this.screenWidth = screenWidth;
		// The inflater is obtained once here and reused for every new row.
		inflater = LayoutInflater.from(context);		
	}

	@Override
	public int getCount() 
	{	
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{		
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{		
		// The position doubles as the id, so an item's id changes when it moves in the list.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{	
		JifenViewHolder holder = null;
		MenuItem item = (MenuItem) this.items.get(position);
		
		// Only a freshly inflated row gets its holder and its sizes; a recycled convertView
		// already carries both through its tag.
		if (convertView == null)
		{
			convertView=inflater.inflate(R.layout.jifenlistview, null);			
									
        	TextView rankTextView = (TextView)convertView.findViewById(R.id.textView_team); //序号					                    	
        	TextView teamTextView = (TextView)convertView.findViewById(R.id.textView2);//队名
        	TextView pointsTextView = (TextView)convertView.findViewById(R.id.textView_title11);
        	TextView playedTextView = (TextView)convertView.findViewById(R.id.textView_username);
        	TextView wonTextView = (TextView)convertView.findViewById(R.id.textView_password);
	        TextView drawnTextView = (TextView)convertView.findViewById(R.id.textView_title3);
	                		                		                		                       	                        
	        TextView lostTextView = (TextView)convertView.findViewById(R.id.textView_odds01);
	        TextView goalsForTextView = (TextView)convertView.findViewById(R.id.textView_odds02);
	        TextView goalsAgainstTextView = (TextView)convertView.findViewById(R.id.textView_odds03);		        
	                
	        TextView goalDiffTextView = (TextView)convertView.findViewById(R.id.textView_matchtype02);
	        LinearLayout leftLayout = (LinearLayout)convertView.findViewById(R.id.LinearLayout1111);
		        
	        holder = new JifenViewHolder();
	        holder.rankView = rankTextView;
	        holder.teamView = teamTextView;
	        holder.columnView1 = pointsTextView;
	        holder.columnView2 = playedTextView;
	        holder.columnView3 = wonTextView;
	        holder.columnView4 = drawnTextView;
	        
	        holder.columnView5 = lostTextView;
	        holder.columnView6 = goalsForTextView;
	        holder.columnView7 = goalsAgainstTextView;
	        holder.columnView8 = goalDiffTextView;
	        holder.rowLayout = leftLayout;	       
		
	        // Fonts scale as 24 parts per 720 of the width: 1080 px gives 1080*24/720 = 36 px.
	        // Integer division truncates, so 700 px gives 16800/720 = 23.
	        int fontSize0 = this.screenWidth * 24/720;				
	        holder.rankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize0);			
	        holder.columnView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize0);
	        holder.columnView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize0);
	        holder.columnView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize0);
	        holder.columnView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize0);
	        holder.columnView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize0);
	        holder.columnView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize0);
	        holder.columnView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize0);
	        holder.columnView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize0);	        
	        	        
	        // Team names get a slightly larger font, 26/720 of the width, so a 720 px screen gives
	        // 26 px.
	        int fontSize01 = this.screenWidth * 26/720;	
	        holder.teamView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize01);	      	
	        // Left padding is 10/640 of the width: a 1280 px screen gives 20 px.
	        holder.teamView.setPadding(this.screenWidth * 10/640, 0, 0, 0);     
	                
	        ViewGroup.LayoutParams bp = holder.rowLayout.getLayoutParams();				
	        // Row height is 54/640 of the width: 1080 px gives 58320/640 = 91 after truncation.
	        bp.height = this.screenWidth * 54/640;
	        holder.rowLayout.setLayoutParams(bp);
	        
	        // The fixed widths set below total 46 + 179 + 7*51 = 582 of 640 parts. columnView8 is
	        // not resized and keeps the width from its layout.
	        ViewGroup.LayoutParams cp01 = holder.rankView.getLayoutParams();				
	        cp01.width = this.screenWidth * 46/640;
	        holder.rankView.setLayoutParams(cp01);
	        
	        ViewGroup.LayoutParams cp02 = holder.teamView.getLayoutParams();				
	        cp02.width = this.screenWidth * 179/640;
	        holder.teamView.setLayoutParams(cp02);
	        
	        ViewGroup.LayoutParams cp03 = holder.columnView1.getLayoutParams();				
	        cp03.width = this.screenWidth * 51/640;
	        holder.columnView1.setLayoutParams(cp03);
	        
	        ViewGroup.LayoutParams cp04 = holder.columnView2.getLayoutParams();				
	        cp04.width = this.screenWidth * 51/640;
	        holder.columnView2.setLayoutParams(cp04);
	        
	        ViewGroup.LayoutParams cp05 = holder.columnView3.getLayoutParams();				
	        cp05.width = this.screenWidth * 51/640;
	        holder.columnView3.setLayoutParams(cp05);
	        
	        ViewGroup.LayoutParams cp06 = holder.columnView4.getLayoutParams();				
	        cp06.width = this.screenWidth * 51/640;
	        holder.columnView4.setLayoutParams(cp06);
	        
	        ViewGroup.LayoutParams cp07 = holder.columnView5.getLayoutParams();				
	        cp07.width = this.screenWidth * 51/640;
	        holder.columnView5.setLayoutParams(cp07);
	        
	        ViewGroup.LayoutParams cp08 = holder.columnView6.getLayoutParams();				
	        cp08.width = this.screenWidth * 51/640;
	        holder.columnView6.setLayoutParams(cp08);
	        
	        ViewGroup.LayoutParams cp09 = holder.columnView7.getLayoutParams();				
	        cp09.width = this.screenWidth * 51/640;
	        holder.columnView7.setLayoutParams(cp09);
		        		
            // The row layout is made white only once. The cell colours below are set on every
            // call, because a recycled row may still carry the other stripe.
            holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            
            convertView.setTag(holder);
		}	
		else
		{
			holder = (JifenViewHolder) convertView.getTag();
		}
					
		int rank = item.order;
		
		// Striping follows item.order, not position. A negative odd order gives rank % 2 == -1,
		// which also takes the else branch.
		if (rank % 2 == 0)
		{					
			holder.rankView.setBackgroundColor(Color.parseColor("#f4eacf"));
			holder.teamView.setBackgroundColor(Color.parseColor("#f4eacf"));
			holder.columnView1.setBackgroundColor(Color.parseColor("#f4eacf"));
			holder.columnView2.setBackgroundColor(Color.parseColor("#f4eacf"));
			holder.columnView3.setBackgroundColor(Color.parseColor("#f4eacf"));
			holder.columnView4.setBackgroundColor(Color.parseColor("#f4eacf"));
								
			holder.columnView5.setBackgroundColor(Color.parseColor("#f4eacf"));
			holder.columnView6.setBackgroundColor(Color.parseColor("#f4eacf"));
			holder.columnView7.setBackgroundColor(Color.parseColor("#f4eacf"));
			holder.columnView8.setBackgroundColor(Color.parseColor("#f4eacf"));
		}
		else
		{
			holder.rankView.setBackgroundColor(Color.parseColor("#d8eddc"));
			holder.teamView.setBackgroundColor(Color.parseColor("#d8eddc"));
			holder.columnView1.setBackgroundColor(Color.parseColor("#d8eddc"));
			holder.columnView2.setBackgroundColor(Color.parseColor("#d8eddc"));
			holder.columnView3.setBackgroundColor(Color.parseColor("#d8eddc"));
			holder.columnView4.setBackgroundColor(Color.parseColor("#d8eddc"));		
						
			holder.columnView5.setBackgroundColor(Color.parseColor("#d8eddc"));
			holder.columnView6.setBackgroundColor(Color.parseColor("#d8eddc"));
			holder.columnView7.setBackgroundColor(Color.parseColor("#d8eddc"));
			holder.columnView8.setBackgroundColor(Color.parseColor("#d8eddc"));
		}	
			
		holder.rankView.setText(item.order + "");                                                           
		holder.teamView.setText(item.title);		                                                            									
		
		// subtitle needs at least eight comma-separated fields, or t[7] throws
		// ArrayIndexOutOfBoundsException. split drops trailing empty strings, so "1,2,3,4,5,6,7,"
		// yields only seven fields and fails too.
		String[] t = item.subtitle.split(",");	

		holder.columnView1.setText(t[0]);		
		holder.columnView2.setText(t[1]);
		holder.columnView3.setText(t[2]);
		
		holder.columnView4.setText(t[3]);
		
		holder.columnView5.setText(t[4]);
		holder.columnView6.setText(t[5]);
		holder.columnView7.setText(t[6]);
		
		holder.columnView8.setText(t[7]);
					
		// A new listener is attached on every call, so a recycled view reports its current
		// position, not the one it was first built for.
		convertView.setOnClickListener(new ListItemClickListener(this, position));		
		convertView.setFocusable(true);			
		
		return convertView;
	}
}
