/*
 * Supplies the 28 face images of a picker grid, one per position, named face1 through face28 and
 * resolved to drawable resources through the owning ChatActivity.
 */
package com.cc5.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The 28 faces of ChatActivity's face picker, face1 to face28, each found as ChatActivity finds
 * them (getFaceResId).
 */
class FaceGridAdapter extends BaseAdapter {

	final ChatActivity activity;
	final int screenWidth;

	FaceGridAdapter(ChatActivity activity, int screenWidth) {
		this.activity = activity;
		this.screenWidth = screenWidth;
	}

	public int getCount() {
		return 28;
	}

	public Object getItem(int position) {
		// Position 0 maps to "face1" and position 27 to "face28"; getView passes this name to
		// getFaceResId.
		return "face" + (position + 1);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// A recycled cell already has its size, so only newly created cells get layout params.
		if (imageView == null) {
			imageView = new ImageView(activity);
			// Cells scale from 80 px on a 640 px-wide screen: 720 px gives 80*720/640 = 90 px
			// square. Multiplying before dividing keeps the integer result exact.
			int size = 80 * screenWidth / 640;
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		imageView.setImageResource(activity.getFaceResId((String) getItem(position)));
		return imageView;
	}
}
