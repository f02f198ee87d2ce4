package com.cc5.live;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Turns a face name of ChatActivity's input (img src="faceN") into its drawable, sized to show.
 */
class FaceImageGetter implements Html.ImageGetter {

	final ChatActivity activity;

	FaceImageGetter(ChatActivity activity) {
		this.activity = activity;
	}

	public Drawable getDrawable(String source) {
		Drawable drawable = activity.getResources().getDrawable(activity.getFaceResId(source));
		// 48/640 of the screen width, so 54 px at 720; multiplying first keeps the integer
		// division from truncating early.
		int size = 48 * activity.screenWidth / 640;
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}
}
