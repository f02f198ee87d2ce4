/*
 * Builds the rows of the More list from MoreItem objects. Each row shows the item's label and a
 * type icon, and tapping it opens the matching screen through MoreItemClickListener. Sizes are
 * derived from the screen width passed in, once per newly inflated row, and the child views are
 * kept in a MoreItemHolder stored as the row's tag, so recycled rows skip the lookups and the
 * resizing.
 */
package com.cc5.live;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 更多对象Adapter
 */
public class MoreAdapter extends BaseAdapter {
	Context context;
	/**
	 * Untyped list whose elements must all be MoreItem, since getView and MoreItemClickListener
	 * cast them without checks; both classes read this same list.
	 */
	ArrayList items;
	private LayoutInflater inflater;
	private int screenWidth;

	public MoreAdapter(Context context, ArrayList items, int screenWidth) {
		this.context = context;
		this.items = items;
		this.screenWidth = screenWidth;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MoreItem item = (MoreItem) items.get(position);
		MoreItemHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.morelistview, null);
			TextView tv = (TextView) view.findViewById(R.id.textView_team);
			ImageView iv = (ImageView) view.findViewById(R.id.imageView_red1);
			ImageView iv2 = (ImageView) view.findViewById(R.id.imageView_red2);
			LinearLayout ll = (LinearLayout) view
					.findViewById(R.id.LinearLayout1111);
			holder = new MoreItemHolder();
			holder.labelText = tv;
			holder.arrowImage = iv;
			holder.typeIcon = iv2;
			holder.container = ll;
			// 按屏幕宽度修正各处长度
			int length7;
			int length8;
			int length9;
			length7 = 720;
			// Lengths scale with screen width against a reference width: 720 for the text size and
			// 640 for everything else. On a 1080-pixel screen the text is 1080*30/720 = 45 px and
			// the row is 1080*95/640 = 160 px, with integer division dropping the fraction.
			length8 = screenWidth * 30 / length7;
			holder.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, length8);

			length7 = 640;
			length8 = screenWidth * 95 / length7;
			// The layout params are changed in place and then set again so that the view requests
			// a new layout with the new size.
			ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
			lp.height = length8;
			holder.container.setLayoutParams(lp);

			length8 = screenWidth * 90 / length7;
			length9 = screenWidth * 32 / length7;
			lp = holder.typeIcon.getLayoutParams();
			lp.width = length8;
			lp.height = length9;
			holder.typeIcon.setLayoutParams(lp);
			holder.typeIcon.setPadding(screenWidth * 29 / length7, 0,
					0, 0);

			length8 = screenWidth * 12 / length7;
			length9 = screenWidth * 15 / length7;
			lp = holder.arrowImage.getLayoutParams();
			lp.width = length8;
			lp.height = length9;
			holder.arrowImage.setLayoutParams(lp);
			// The label takes 513/640 of the screen width; on a 1080-pixel screen this is 865 px.
			length8 = screenWidth * 513 / length7;
			lp = holder.labelText.getLayoutParams();
			lp.width = length8;
			holder.labelText.setLayoutParams(lp);

			view.setTag(holder);
		} else {
			holder = (MoreItemHolder) view.getTag();
		}
		// 判断类型设置图片
		Resources res = context.getResources();
		if (item.type.equals("week")) {
			Bitmap bm = BitmapFactory.decodeResource(res, R.drawable.more_week);
			holder.typeIcon.setImageBitmap(bm);
		} else if (item.type.equals("result")) {
			Bitmap bm = BitmapFactory.decodeResource(res,
					R.drawable.more_result);
			holder.typeIcon.setImageBitmap(bm);
		} else if (item.type.equals("setting")) {
			Bitmap bm = BitmapFactory
					.decodeResource(res, R.drawable.more_setting);
			holder.typeIcon.setImageBitmap(bm);
		} else if (item.type.equals("about")) {
			Bitmap bm = BitmapFactory
					.decodeResource(res, R.drawable.more_about);
			holder.typeIcon.setImageBitmap(bm);
		}
		// 设标签文字
		holder.labelText.setText(item.label);
		// 设点击事件
		view.setOnClickListener(new MoreItemClickListener(this, position));
		// 设获得焦点
		view.setFocusable(true);
		return view;
	}
}
