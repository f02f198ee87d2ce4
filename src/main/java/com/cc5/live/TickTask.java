/*
 * Timer task that posts a message with what 1 to activity.uiHandler, driving TickHandler's data
 * display and refresh countdown.
 */
package com.cc5.live;

import android.os.Message;

import java.util.TimerTask;

class TickTask extends TimerTask
{
    final TodayActivity activity;

    TickTask(TodayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Message message = new Message();
        message.what = 1;
        this.activity.uiHandler.sendMessage(message);
    }
}
