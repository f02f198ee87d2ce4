package com.cc5.live;

/**
 * Callbacks for pull-to-refresh, load-more and cancel events.
 */
public interface LoadListener {
	public void onRefresh();

	public void onLoadMore();

	public void onCancel();

}
