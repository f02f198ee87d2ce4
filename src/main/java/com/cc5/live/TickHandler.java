/*
 * Handles timer messages on the handler's thread. Message 1 first shows freshly loaded data;
 * failing that, it applies queued league updates; failing that, it counts down to a full refresh.
 * Message 2 counts down to a league refetch.
 */
package com.cc5.live;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler
{
    final TodayActivity activity;

    TickHandler(TodayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            // Each tick takes one action only: loaded data comes before pending updates, and the
            // countdown moves only on ticks with neither.
            if (this.activity.loaded)
            {
                this.activity.loaded = false;
                this.activity.parseTodayData();
                this.activity.showMatches();
            }
            else if (this.activity.pendingUpdates.size() > 0)
            {
                this.activity.applyPendingUpdates();
            }
            else
            {
                // count down ticks until the next full refresh
                this.activity.refreshCountdown--;
                // Refreshing gates the refresh; if it is unset at zero, the counter keeps falling
                // below zero and the refresh fires on the first tick after refreshing is set.
                if ((this.activity.refreshCountdown <= 0) && (this.activity.refreshing))
                {
                    this.activity.refreshMatches();
                    // canPullLoad is cleared only after refreshMatches returns, and the countdown
                    // restarts at 3000 ticks.
                    this.activity.canPullLoad = false;
                    this.activity.refreshCountdown = 3000;
                }
            }
            break;
        case 2:
            this.activity.leagueCountdown--;
            if((this.activity.leagueCountdown <= 0)&&(this.activity.leagueLoading))
            {
                this.activity.refreshLeagueData();
                // League data is refetched every 300 ticks while leagueLoading is set.
                this.activity.leagueCountdown = 300;
            }
             break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
