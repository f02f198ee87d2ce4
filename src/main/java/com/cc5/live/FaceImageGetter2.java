package com.cc5.live;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Turns a face name of a listed chat message (img src='faceN') into its drawable, sized to show.
 */
class FaceImageGetter2 implements Html.ImageGetter {

	final MessageAdapter adapter;

	FaceImageGetter2(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	public Drawable getDrawable(String source) {
		Drawable drawable = adapter.context.getResources().getDrawable(adapter.getFaceId(source));
		// The same rule as FaceImageGetter: 48/640 of the screen width, so 54 px on a 720 px
		// screen.
		int size = 48 * adapter.screenWidth / 640;
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}
}
