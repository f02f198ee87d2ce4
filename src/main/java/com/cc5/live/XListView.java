/*
 * A ListView with a pull-down header and a pull-up footer. onTouchEvent turns vertical drags,
 * divided by 1.8, into header height or footer margin. On release it starts a refresh or a
 * load-more through the LoadListener, then springs back with a Scroller. computeScroll applies
 * that scroll to the header or to the footer, as scrollTarget picks. Header and footer states are
 * numbers chosen by comparing the drag against headerHeight and 50. The view registers itself as
 * its own scroll listener and forwards events to the listener given through setOnScrollListener.
 */
package com.cc5.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener{
			
	private HeaderView header;
	RelativeLayout headerContent;
	private TextView headerTime;
	private FooterView footer;
	
	/**
	 * Last total from onScroll, headers and footer included; onTouchEvent compares
	 * getLastVisiblePosition with it to detect the list end.
	 */
	private int totalItemCount;//总数量

	private boolean pullLoadEnabled;//是否允许上拉
	private boolean pullRefreshEnabled = true;
	/**
	 * Stops setAdapter from adding the footer more than once.
	 */
	private boolean footerAdded = false;
	private boolean loading; //是否正在load more

	private boolean refreshing = false;//是否在刷新
	/**
	 * Not assigned in this class. While it is 0, any visible header counts as pulled past the
	 * threshold, so any pull starts a refresh on release.
	 */
	int headerHeight;//刷新时下拉的数值

	/**
	 * -1 marks no drag in progress; every event other than down or move resets it to -1.
	 */
	private float lastY = -1;
	
	private Scroller scroller;
	private LoadListener refreshListener;//刷新监听器
	/**
	 * Outside listener only; this view always stays the listener registered with the base class.
	 */
	private AbsListView.OnScrollListener scrollListener;
	
    private int scrollTarget;//头部回弹 0,底部回弹 1

	public XListView(Context context)
	{
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Adds the delta to the visible height. While refresh is enabled and not running, it picks
	 * state 0 at or below headerHeight and 1 above it. Example: with headerHeight 100, a height of
	 * 80 plus 30 gives 110 and state 1.
	 */
	private void updateHeaderHeight(float delta)
	{
		header.setVisiableHeight((int) delta
				+ header.getVisiableHeight());

		if ((this.pullRefreshEnabled) && (!this.refreshing)) {
			if (header.getVisiableHeight() <= this.headerHeight) {
				header.setState(0);
			} else {
				header.setState(1);
			}
		}

		setSelection(0); // scroll to top each time
	}

	private void init(Context context)
	{
		scroller = new Scroller(context, new DecelerateInterpolator());
		// super is called directly because the overridden setOnScrollListener only stores the
		// listener and never registers it.
		super.setOnScrollListener(this);
		
		header = new HeaderView(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);

		// The header is added in init, before any adapter is set.
		addHeaderView(header);

		// The footer is built now, but it is added to the list only in setAdapter.
		footer = new FooterView(context);		
		ViewTreeObserver viewTreeObserver = header.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ListHeightListener(this));
	}

	/**
	 * The margin grows with the upward drag. Above 50 the footer gets state 1, otherwise 0, unless
	 * load-more is off or already running. Example: 40 + 15 = 55 gives state 1.
	 */
	private void updateFooterMargin(float delta)
	{
		int i = (int) delta + footer.getBottomMargin();

		if ((this.pullLoadEnabled) && (!this.loading)) {
			if (i > 50) {
				footer.setState(1);
			} else {
				footer.setState(0);
			}
		}

		footer.setBottomMargin(i);
	}

	private void invokeScrollListener()
	{
		// Only a ListScrollListener receives onItemVisible; any other listener gets only the
		// ordinary scroll events.
		if ((this.scrollListener instanceof ListScrollListener)) {
			((ListScrollListener) this.scrollListener)
					.onItemVisible(this);
		}
	}

	/**
	 * Springs the header back over 400 ms: to 0 when no refresh is running, or down to
	 * headerHeight while one is, so the header stays open. Example: refreshing, visible 150,
	 * headerHeight 100 scrolls by -50.
	 */
	private void resetHeader()
	{
		int i = header.getVisiableHeight();

		if (i == 0) {// not visible.
			return;
		}

		// refreshing and header isn't shown fully. do nothing.
		if ((this.refreshing) && (i <= headerHeight)) {
			return;
		}

		int target = 0; // default: scroll back to dismiss header.
		
		scrollTarget = 0;// used in computeScroll
		
		if ((!this.refreshing) || (i <= headerHeight)) {		
			// if not refreshing, scroll back to hide header.
			target = 0;
		}
		else{
			target = headerHeight;
		}
		
		// startScroll takes a start and a distance, so target - i is the distance; computeScroll
		// then applies it frame by frame.
		scroller.startScroll(0, i, 0, target - i, 400);
		invalidate();
	}

	private void resetFooter()
	{
		int i = footer.getBottomMargin();

		// Only a positive margin is animated; the scroll runs back to 0 over 400 ms.
		if (i > 0) 
		{
			scrollTarget = 1;// used in computeScroll
			scroller.startScroll(0, i, 0, -i, 400);
			invalidate();
		}
	}

	final void startLoadMore()
	{
		this.loading = true; //正在加载
		footer.setState(2);

		if (this.refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	public void stopRefresh()
	{
		// Clears the flag and springs back only while a refresh is running; calls made while idle
		// do nothing.
		if (this.refreshing)
		{
			this.refreshing = false;
			resetHeader();
		}
	}

	public void stopLoadMore()
	{
		if (this.loading)
		{
			loading = false;
			footer.setState(0);
		}
	}

	/**
	 * While the scroller runs, its current y becomes the header height or the footer margin, and
	 * postInvalidate asks for the next frame.
	 */
	public void computeScroll()
	{
		if (this.scroller.computeScrollOffset())
		{
			if (this.scrollTarget == 0)
			{
				header.setVisiableHeight(this.scroller.getCurrY());
			}
			else
			{
				footer.setBottomMargin(this.scroller.getCurrY());
			}

			postInvalidate();
			invokeScrollListener();
		}
		
		super.computeScroll();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.totalItemCount = totalItemCount;
		
		if (this.scrollListener != null)
			this.scrollListener.onScroll(view, firstVisibleItem,visibleItemCount, totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view,int scrollState)
	{
		if (this.scrollListener != null)
			this.scrollListener.onScrollStateChanged(view, scrollState);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		// A gesture's first event might not be ACTION_DOWN, so lastY is seeded from whatever event
		// arrives first.
		if (this.lastY == -1.0F)
		{
			this.lastY = event.getRawY();
		}
		
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				this.lastY = event.getRawY();
				
				if (refreshListener != null)
					refreshListener.updateRefreshTime();

				break;
			}
		
			case MotionEvent.ACTION_MOVE:
			{
				// Damping: a 90 px finger move changes the header by 50 px.
				float f = (event.getRawY() - lastY) / 1.8F;
				
				lastY = event.getRawY();
				
				// At the top, a downward move or an already open header drives the header, so an
				// upward drag can also shrink an open header.
				if ((getFirstVisiblePosition() == 0) && ((this.header.getVisiableHeight() > 0) || (f > 0.0F)))
				{
					updateHeaderHeight(f);
					invokeScrollListener();
				
					if (refreshListener != null)
					    refreshListener.updateRefreshTime();
				}
				else if ((getLastVisiblePosition() == -1 + this.totalItemCount) && ((this.footer.getBottomMargin() > 0) || (f < 0.0F)))
				{
					// Negated so that an upward drag, where f < 0, grows the margin.
					updateFooterMargin(-f);
				}

				break;
			}
		
			default:
			{
				// Any other action, such as UP or CANCEL, ends the gesture.
				this.lastY = -1.0F;

				if (getFirstVisiblePosition() == 0) 
				{
					// Releasing beyond headerHeight starts a refresh; resetHeader then holds the
					// header open at headerHeight.
					if ((this.pullRefreshEnabled) && (this.header.getVisiableHeight() > this.headerHeight)) 
					{
						this.refreshing = true;
						this.header.setState(2);
						
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					}
					
					resetHeader();
				}
				else if (getLastVisiblePosition() == -1 + this.totalItemCount)
				{
					// Load-more needs pull-load enabled, a margin over 50 and no load already
					// running.
					if ((this.pullLoadEnabled) && (this.footer.getBottomMargin() > 50) && (!this.loading))
					{
						startLoadMore();
					}
				
					resetFooter();
				}
			}
		}
		
		// The base class still receives every event, so normal list scrolling keeps working during
		// pulls.
		return super.onTouchEvent(event);
	}

	public void setAdapter(ListAdapter adapter)
	{
		if (!this.footerAdded)
		{
			this.footerAdded = true;
			addFooterView(footer);
		}
	
		super.setAdapter(adapter);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener)
	{
		// Only stores the listener; onScroll and onScrollStateChanged pass events to it.
		this.scrollListener = listener;
	}

	public void setPullLoadEnable(boolean enable)
	{
		this.pullLoadEnabled = enable;

		if (!this.pullLoadEnabled) 
		{
			footer.hide();
			footer.setOnClickListener(null);
		} 
		else {
			// Re-enabling clears any pending loading flag, shows the footer at state 0 and makes
			// it clickable.
			this.loading = false;
			this.footer.show();
			this.footer.setState(0);
			this.footer.setOnClickListener(new LoadMoreClickListener(this));			
		}
	}

	public void setPullRefreshEnable(boolean enable)
	{
		this.pullRefreshEnabled = enable;

		if (!this.pullRefreshEnabled) 
			headerContent.setVisibility(View.INVISIBLE);
		else 
			headerContent.setVisibility(View.VISIBLE);
	}

	public void setRefreshTime(String time)
	{
		this.headerTime.setText(time);
	}

	public void setXListViewListener(LoadListener l)
	{
		refreshListener = l;
	}
}
