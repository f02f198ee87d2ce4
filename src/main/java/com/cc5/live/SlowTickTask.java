package com.cc5.live;

import android.os.Message;

import java.util.TimerTask;

class SlowTickTask extends TimerTask
{
    final TodayActivity activity;

    SlowTickTask(TodayActivity param)
    {
        this.activity = param;
    }

    @Override
    public void run()
    {
        // Runs on the Timer thread; message 2 drives the slower league refresh countdown in
        // TickHandler.
        Message localMessage = new Message();
        localMessage.what = 2;
        this.activity.uiHandler.sendMessage(localMessage);
    }
}
