/*
 * Runs the find-the-watch control while the control is resumed. A repeating alarm fires about once
 * a second, AlarmTask relays it through commondata to the Handler registered here, and
 * AlarmCallback toggles the screen state, vibrates on alternate ticks and sends a fresh frame.
 * Drawing and change detection happen in the shared commondata; this class only sends the changed
 * region it produces. Pausing cancels the alarm, and a tick limit, a touch with action code 2 or
 * onBack ends the control through stopRequest.
 */
package net.syledex.android.smartwatch2.nffindsw2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;
import com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfoHelper;

/**
 * Control that flashes the screen and vibrates so the watch can be found.
 */
class NfControl extends ControlExtension {

    private static final Bitmap.Config BITMAP_CONFIG
            = Bitmap.Config.RGB_565;

    commondata cdata = commondata.getInstance();

    private int mWidth = commondata.scwidth;
    private int mHeight = commondata.scheight;
    int tmpnum = 0;

    String lasttouch;

    private Boolean clocktimerenabled = false;
    public int mode;
    public int count;

    /**
     * Posted on mAlarmHandler by commondata.CallAlarmHandler each time the alarm fires.
     */
    private AlarmCallback mAlarm = new AlarmCallback(); //alarm定期実行

	private Handler mAlarmHandler = null; //alarm定期実行用ハンドラ

    /**
     * AlertTimer.
     */
    public class AlarmCallback implements Runnable {
        @Override
        public void run() {
        	Log.d("nffind", "Timer call");

        	// alternate the screen state, vibrating every other tick
        	if (mode == 0) {
        		setScreenState(0);
        		mode = 1;
        	}
        	else {
        		vibrate(9);
        		setScreenState(2);
        		mode = 0;
        	}

            updateDisplay();
            count++;

            // task_scheduleTimer resets mode and count, so runs 1, 3, …, 21 take the mode 0 branch
            // and runs 2, 4, …, 20 vibrate. The 21st run therefore stops the control after ten
            // vibration bursts, about 21 seconds at one-second alarms.
            if (count >=21) {
            	stopRequest();
            }

        }
    }

    NfControl(final String hostAppPackageName, final Context context) {
        super(context, hostAppPackageName);

        // Set before initall because loadpref reads shared preferences through this context;
        // initall also creates the lock that updateDisplay synchronises on.
        cdata.context = context;
        cdata.initall(context.getResources());
        
        // A Handler built without a Looper binds to the constructing thread, so each AlarmCallback
        // runs on that thread.
        if (mAlarmHandler == null) mAlarmHandler = new Handler();
        cdata.SetAlarmHandler(mAlarmHandler,mAlarm);

        DeviceInfoHelper.isSmartWatch2ApiAndScreenDetected(context,
                hostAppPackageName);

    }

    @Override
    public void onResume() {
    	starttimer();
        cdata.resetOptimize();
        updateDisplay();
     }

    @Override
    public void onPause() {
    	stoptimer();
    }

    @Override
    public void onDestroy() {
    }

    private void starttimer() {
    	task_scheduleTimer(1,true);
    }

    private void stoptimer() {
    	task_unscheduleTimer();
    }

    // Schedule Timer Events to AlarmManager
    private void task_scheduleTimer(int nexttimer, Boolean dowhilesleep)
    {
        Intent intent = new Intent(cdata.context, AlarmTask.class);
        // task_unscheduleTimer builds an equal Intent with the same request code, so it gets a
        // matching PendingIntent and can cancel this alarm.
        PendingIntent sender = PendingIntent.getBroadcast(cdata.context, 0, intent, 0);

        AlarmManager am = (AlarmManager)cdata.context.getSystemService(Context.ALARM_SERVICE);
        long firstTime = System.currentTimeMillis();

        if (dowhilesleep) {
        	mode = 0;
            count = 0;
        	// With nexttimer 1, the first alarm is due 1000 ms from now and repeats every 1000 ms,
        	// waking the device if it sleeps.
        	firstTime += nexttimer*1000;
        	am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, nexttimer*1000, sender);
            Log.d("nffind", "starting timer");
        } else {
        	firstTime += nexttimer*1000;
        	am.setRepeating(AlarmManager.RTC, firstTime, nexttimer, sender);
        }

        clocktimerenabled = true;
    }

    // Cancel AlarmManager Schedule
    private void task_unscheduleTimer()
    {
        // Cancels only when this control scheduled the alarm; the flag is cleared either way.
        if (clocktimerenabled) {
            Intent intent = new Intent(cdata.context, AlarmTask.class);
            PendingIntent sender = PendingIntent.getBroadcast(cdata.context, 0, intent, 0);
            AlarmManager am = (AlarmManager)cdata.context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
            sender.cancel();
        }
        clocktimerenabled = false;
    }

	public static boolean isWidthSupported(final Context context, final int width) {
        return (width == context.getResources().getDimensionPixelSize(
                R.dimen.smart_watch_2_control_width));
    }

    public static boolean isHeightSupported(final Context context, final int height) {
        return (height == context.getResources().getDimensionPixelSize(
                R.dimen.smart_watch_2_control_height));
    }

    @Override
    public void onTouch(final ControlTouchEvent event) {
        super.onTouch(event);
        if (event.getAction() == 2) {
            stopRequest();
        }
    }

    @Override
    public void onSwipe(final int direction) {
        switch (direction) {
            default:
        }
    }

    @Override
    public void onKey(final int action, final int keyCode, final long timeStamp) {
        // Only action code 1 is handled; key code 7 goes to onBack, and any handled event also
        // redraws.
        if (action == 1) {
            switch (keyCode) {
                case 7:
                	onBack();
                	break;
                default:
                    break;
            }
            updateDisplay();
        }
    }

    public void onBack() {
	    stopRequest();
    }

    private void updateDisplay() {

	    synchronized (commondata.lock) {

            cdata.drawFace();
    	    cdata.createOptimizedImage(false);
    	    // optx 999 means the whole frame is sent without an offset, and -1 means nothing
    	    // changed, so nothing is sent. Any other value is the top-left corner of the changed
    	    // region.
    	    if (cdata.optx==999)
    	    	showBitmap(cdata.optimizedbmp);
    	    else if (cdata.optx!=-1)
    	    	showBitmap(cdata.optimizedbmp, cdata.optx, cdata.opty);
	    }
    }

    /**
     * The value of repeat is passed as the startVibrator repeat count; without a vibrator, nothing
     * happens.
     */
    private void vibrate(int repeat) {
        if (hasVibrator()) {
        	startVibrator(100, 10, repeat); /*  on 0.1 seconds, off 0.01 seconds */
        }
    }

}
