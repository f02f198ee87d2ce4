/*
 * Feeds a chat ListView with ChatMessage rows and turns [faceN] codes in message text into inline
 * images. getView inflates a row once, scales its face image, text sizes, paddings and widths from
 * the screen width, and keeps the reused views in a ChatViewHolder set as the tag; recycled rows
 * only get new username, time and message text. Message text goes through toFaceHtml, which
 * rewrites the codes as img tags and hands them to a FaceImageGetter2 through Html.fromHtml.
 */
package com.cc5.live;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

	Context context;
	/**
	 * Pixel width that every size and padding in getView is derived from.
	 */
	int screenWidth;
	private ArrayList items;
	private LayoutInflater inflater;

	public MessageAdapter(Context context, ArrayList items, int width) {
		this.context = context;
		this.items = items;
		this.screenWidth = width;
		this.inflater = LayoutInflater.from(context);
	}

	// Replaces [faceN] codes with inline face images
	public CharSequence toFaceHtml(String content) {
		// Only face1 to face28 are replaced; the trailing ']' in each pattern keeps [face1] from
		// matching inside [face12].
		for (int i = 1; i < 29; i++) {
			String code = "\\[face" + i + "]";
			String img = "<img src='face" + i + "'>";
			content = content.replaceAll(code, img);
		}
		// The whole message is parsed as HTML, so tags or entities in it are rendered rather than
		// shown as typed; each img src such as 'face3' is passed to the getter.
		return Html.fromHtml(content, new FaceImageGetter2(this), null);
	}

	// Looks up a drawable id by its field name, 0 if it is missing
	public int getFaceId(String name) {
		int i = 0;
		try {
			// Reads a public static field of DrawableIds by name; any failure, including a
			// non-numeric value, also leaves 0.
			i = Integer.parseInt(DrawableIds.class.getField(name).get(null).toString());
		} catch (Exception e) {
		}
		return i;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage chatMessage = (ChatMessage) this.items.get(position);
		ChatViewHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.chatlistview, null);
			ImageView faceView = (ImageView) convertView.findViewById(R.id.imageView_face);
			ViewGroup.LayoutParams params = faceView.getLayoutParams();
			// At 720 px wide the face is 720*80/640 = 90 px high, the time text 20 px and the
			// message text 32 px; integer division rounds down.
			params.height = (this.screenWidth * 80 / 640);
			faceView.setLayoutParams(params);
			TextView usernameView = (TextView) convertView.findViewById(R.id.TextView_username);
			TextView msgView = (TextView) convertView.findViewById(R.id.TextView_msg);
			TextView addTimeView = (TextView) convertView.findViewById(R.id.TextView_addtime);
			LinearLayout msgLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_msg);
			LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_chat);
			LinearLayout logoLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_logo);
			LinearLayout arrowLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_arrow);
			usernameView.setTextColor(Color.parseColor("#13661e"));
			addTimeView.setTextColor(Color.parseColor("#666666"));
			addTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 20/720);
			msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 32/720);
			msgLayout.setBackgroundColor(Color.parseColor("#c6e4c3"));
			msgLayout.setPadding(this.screenWidth * 15/480, this.screenWidth * 15/480, this.screenWidth * 15/480, this.screenWidth * 15/480);
			msgView.setTextColor(Color.parseColor("#222222"));
			linearLayout.setPadding(this.screenWidth * 10/480, this.screenWidth * 26/480, this.screenWidth * 26/480, 0);
			arrowLayout.setPadding(0, this.screenWidth * 15/480, 0, 0);
			ViewGroup.LayoutParams params2 = logoLayout.getLayoutParams();
			params2.width = (this.screenWidth * 114/640);
			logoLayout.setLayoutParams(params2);
			ViewGroup.LayoutParams params3 = usernameView.getLayoutParams();
			params3.width = (this.screenWidth * 104/640);
			usernameView.setLayoutParams(params3);
			// Only five views are kept; the logo, arrow and outer layouts are styled once here and
			// not touched on rebind.
			viewHolder = new ChatViewHolder();
			viewHolder.faceView = faceView;
			viewHolder.usernameView = usernameView;
			viewHolder.addTimeView = addTimeView;
			viewHolder.messageView = msgView;
			viewHolder.messageLayout = msgLayout;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatViewHolder) convertView.getTag();
		}
		viewHolder.usernameView.setText(chatMessage.username);
		viewHolder.addTimeView.setText(chatMessage.addTime);
		// toFaceHtml needs a non-null message, since replaceAll on null throws.
		viewHolder.messageView.setText(toFaceHtml(chatMessage.message));
		convertView.setFocusable(true);
		return convertView;
	}
}
