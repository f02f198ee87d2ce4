package com.cc5.live;

/**
 * Callbacks for pull-to-refresh, load-more and the refresh-time label.
 */
public interface LoadListener {
	public void onRefresh();

	public void onLoadMore();

	public void updateRefreshTime();

}
