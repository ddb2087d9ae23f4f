/*
 * Queries an NTP pool server, passing 10000 as the timeout, and on success stores the date as
 * yyyy-MM-dd in ActivationManager.testDate and logs it; on failure it only logs.
 */
package com.application.ledshow;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

class NetworkDateTask implements Runnable
{
    @SuppressLint("SimpleDateFormat")
	@Override
	public void run()
	{
		NtpClient client = new NtpClient();
		boolean ret = client.queryServer("pool.ntp.org", 10000);
		if(ret)
		{
			long destTime = System.nanoTime()/1000 + client.getOffset() - client.getLastReceived();  
			Date date = new Date(destTime);  
			// SimpleDateFormat uses the device's default time zone, so the stored date follows
			// local time.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			if (date != null)
			{
				ActivationManager.testDate = dateFormat.format(date);
				ActivationManager.logMessage("get std date=" + ActivationManager.testDate);
			}
		}
		else
		{
			ActivationManager.logMessage("grap date fail");
		}
	}
}
