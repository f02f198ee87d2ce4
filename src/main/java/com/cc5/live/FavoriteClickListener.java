/*
 * Toggles a match's favourite flag when its star image is tapped in a match list row. The row's
 * MatchInfo is looked up in the adapter's shared list by the position captured at bind time. The
 * application-wide favourite set is updated, and then either the row is removed from the list or
 * its icon and flag are flipped.
 */
package com.cc5.live;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
	final MatchListAdapter2 adapter;
	private final int position;
	private final MatchViewHolder2 holder;
	
	FavoriteClickListener(MatchListAdapter2 adapterIn, int positionIn, MatchViewHolder2 holderIn) {
		adapter = adapterIn;
		position = positionIn;
		holder = holderIn;
	}

	public void onClick(View v) {
		
		MatchInfo m = (MatchInfo)adapter.matches.get(position);
	    
	    Resources r = adapter.context.getResources();
	    
	    ChaohuaApplication app = (ChaohuaApplication)adapter.context.getApplicationContext();  

	    // The decision uses the flag before it is flipped below, so favorite true here means the
	    // match is being removed.
	    if (m.favorite) {
	    	app.removeFavorite(m.matchId);
	    } else {
	    	app.addFavorite(m.matchId);
	    }
	    
	    // The favourites list drops the row instead of toggling its icon
	    if (adapter.listType == 4) {		
			adapter.matches.remove(position);
	    	adapter.notifyDataSetChanged();
		} else {
			Bitmap bitmap;
			if (m.favorite) {
				bitmap = BitmapFactory.decodeResource(r,R.drawable.favorite0);
				m.favorite = false;
			} else {
				bitmap = BitmapFactory.decodeResource(r,R.drawable.favorite1);
	        	m.favorite = true;
			}
			holder.favoriteImage.setImageBitmap(bitmap);
		}
	}

}
