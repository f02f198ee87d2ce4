package com.cc5.live;

import android.os.Message;

import java.util.TimerTask;

class SlowTickTask extends TimerTask
{
    final TodayActivity activity;

    SlowTickTask(TodayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Runs on the Timer thread; message 2 drives the league refresh countdown in
        // TickHandler.
        Message message = new Message();
        message.what = 2;
        this.activity.uiHandler.sendMessage(message);
    }
}
