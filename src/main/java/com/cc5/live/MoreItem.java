package com.cc5.live;

/**
 * 更多对象
 */
public class MoreItem {
	/** 标签 */
	public String label;

	/** 类型 */
	public String type;
}
