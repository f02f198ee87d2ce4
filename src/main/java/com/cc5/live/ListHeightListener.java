/*
 * Records the header content's height once a layout pass has measured it, then unregisters itself
 * so later layouts leave headerHeight unchanged.
 */
package com.cc5.live;

import android.view.ViewTreeObserver;

class ListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    ListHeightListener(final XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        this.listView.headerHeight = this.listView.headerContent.getHeight();
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
