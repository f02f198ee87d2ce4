/*
 * Runs the splash screen's version fetch off the main thread. doInBackground hands off to
 * loadData, which calls fetchVersionXml. onPostExecute then passes the result to finishLoading,
 * which calls checkVersion, so the check always follows a completed fetch.
 */
package com.cc5.live;

import android.os.AsyncTask;

class SplashLoadTask extends AsyncTask
{

	final SplashActivity activity;
	SplashLoadTask(SplashActivity activity)
	{
		this.activity = activity;
	}
   
       protected String loadData(Integer[] params){
    	   this.activity.fetchVersionXml();
           // The returned text is only passed on to the superclass's onPostExecute.
           return "执行完毕";
       }
       
       protected void finishLoading(String result) {
          this.activity.checkVersion();
          super.onPostExecute(result);
       }
       
          @Override
           protected void onPreExecute() {
              super.onPreExecute();
           }

           @Override
           protected Object doInBackground(Object[] params){
              return loadData((Integer[]) params);
           }

           @Override
           protected void onPostExecute(Object result) {
              finishLoading((String)result);
           }

}
