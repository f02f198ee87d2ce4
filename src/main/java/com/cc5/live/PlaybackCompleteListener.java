/*
 * Once playback completes, rewinds activity.mediaPlayer, not the passed player, to position zero.
 */
package com.cc5.live;

import android.media.MediaPlayer;

class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener
{
    final TodayActivity activity;

    PlaybackCompleteListener(TodayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        this.activity.mediaPlayer.seekTo(0);
    }
}
