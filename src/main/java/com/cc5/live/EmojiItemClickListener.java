/*
 * Inserts a chosen face into ChatActivity's message input when an item of the face grid is
 * clicked, then closes the face dialog.
 */
package com.cc5.live;

import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    EmojiItemClickListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view,
            final int position, final long id) {
        // Grid positions start at zero while the tag counts from one: position 0 gives face1 and
        // position 4 gives face5; formatFaces turns the tag into the text that is inserted.
        final String emojiCode = "<img src='face"
                + String.valueOf(position + 1) + "'>";
        final int start = this.activity.messageInput.getSelectionStart();
        final Editable et = this.activity.messageInput.getEditableText();
        // With no cursor (-1) or the cursor at the end, the face is appended; otherwise it goes in
        // at the cursor, e.g. start 3 in a 10-character text inserts before index 3.
        if ((start < 0) || (start >= et.length())) {
            et.append(this.activity.formatFaces(emojiCode));
        } else {
            et.insert(start, this.activity.formatFaces(emojiCode));
        }
        this.activity.messageInput.setMovementMethod(LinkMovementMethod
                .getInstance());
        this.activity.faceDialog.dismiss();
    }
}
