/*
 * Fetches league XML off the UI thread. When the XML carries the expected header and differs from
 * the last stored copy, each item body is queued on activity.pendingUpdates, and TickHandler
 * applies the queue on later ticks. On completion it sets leagueLoading, which enables
 * TickHandler's periodic league refetch.
 */
package com.cc5.live;

import android.os.AsyncTask;

class ParseXmlTask extends AsyncTask
{
    final TodayActivity activity;

    ParseXmlTask(TodayActivity activity)
    {
        this.activity = activity;
    }

    protected String parseResponse(Integer[] params)
    {
        String response = this.activity.fetchLeagueXml();
        // A response identical to todayData is skipped, so the same items are not queued twice.
        if ((response.indexOf("<?xml version=\"1.0\" encoding=\"utf-8\" ?><c><i>") != -1)&&(!this.activity.todayData.equals(response)))
        {
            this.activity.todayData = response;
            // strip the envelope and queue each <i> item
            this.activity.leagueData = response.replace("<?xml version=\"1.0\" encoding=\"utf-8\" ?><c><i>", "");
            this.activity.leagueData = this.activity.leagueData.replace("</i></c>", "");
            if (this.activity.leagueData.indexOf("</i><i>") != -1)
            {
                // Example: after stripping, "A</i><i>B" splits into "A" and "B", queued in that
                // order; with no separator the whole string is one item.
                for (int i = 0; i < this.activity.leagueData.split("</i><i>").length; i++)
                {                   
                        this.activity.pendingUpdates.add(this.activity.leagueData.split("</i><i>")[i]);
                }
            }
            else
            {
                this.activity.pendingUpdates.add(this.activity.leagueData);
            }
        }

        return "执行完毕";
    }

    protected void markParsed(String result)
    {
        this.activity.leagueLoading = true;
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return this.parseResponse((Integer[])params);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        this.markParsed((String)o);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();       
    }
}
