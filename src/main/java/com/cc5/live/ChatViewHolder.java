/*
 * Holds one chat row's child views; MessageAdapter stores it as the row's tag so recycled rows
 * skip findViewById.
 */
package com.cc5.live;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatViewHolder {
	public ImageView faceView;
	public TextView usernameView;
	public TextView addTimeView;
	public TextView messageView;
	public LinearLayout messageLayout;
}
