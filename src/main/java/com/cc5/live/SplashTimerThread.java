/*
 * Waits about two seconds on its own thread, then calls openMainTab.
 */
package com.cc5.live;

class SplashTimerThread extends Thread
{

	final SplashActivity activity;
	
	SplashTimerThread(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
        int timer = 0;
        try
        {
	        // Twenty sleeps of 100 ms make the two seconds.
	        while (timer < 2000)
	        {
	        	sleep(100);
	        	timer += 100;
	        }
        } catch (InterruptedException e){
        	// interrupted: open the main tab early
        }
        finally
        {
        	// Runs on this background thread, even after an early interrupt.
        	this.activity.openMainTab();
        }
    }
}
