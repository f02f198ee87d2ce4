/*
 * Scroll listener with one extra callback that receives a view.
 */
package com.cc5.live;

import android.view.View;
import android.widget.AbsListView;

public interface ListScrollListener extends AbsListView.OnScrollListener {
	void onItemVisible(final View view);
}
