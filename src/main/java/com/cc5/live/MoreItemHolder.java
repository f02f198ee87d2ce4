package com.cc5.live;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 更多对象Holder
 */
public class MoreItemHolder {
	/** 标签文字 */
	public TextView labelText;

	/** 箭头图片 */
	public ImageView arrowImage;

	/** 类型图片 */
	public ImageView typeIcon;

	/** 容器 */
	public LinearLayout container;
}
