/*
 * Process-wide singleton that holds the watch frame buffers and the timer hook. initall must run
 * first: it creates lock, the bitmaps and pixel arrays, and loads the template drawable. drawFace
 * then paints the template into bufbmp, and createOptimizedImage compares it with the last frame
 * kept in prevbmp, cutting only the changed rectangle into optimizedbmp, with optx and opty giving
 * its position. SetAlarmHandler and CallAlarmHandler link the alarm receiver to the control's
 * Handler.
 */
package net.syledex.android.smartwatch2.nffindsw2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;

public class commondata {
	private static commondata instance = null;
	/**
	 * Created in initall and held by NfControl.updateDisplay around drawing and diffing.
	 */
	static Object lock;
    
	public boolean initialized;

    /**
     * All buffers, pixel arrays and scan loops are sized from these, so each frame has 220 x 176 =
     * 38720 pixels.
     */
    public static int scwidth=220;
    public static int scheight=176;

    public boolean pref_invertcolor;

    public Context context;

    public Bitmap bufbmp;
    public Canvas bufcanvas;
    public Bitmap ibufbmp;
    public Canvas ibufcanvas;

    private Bitmap prevbmp;
    private Canvas prevcanvas;

   	private int[] prevpixel;
   	private int[] nextpixel;

    public Bitmap optimizedbmp;
    public int optx;
    public int opty;


    public Bitmap stylebmp;
    
    private Handler alarm_handler;
    private Runnable alarm_listener;

    private commondata() { initialized = false; }

    public static commondata getInstance(){
    	if(instance == null){
            instance = new commondata();
    	}
    	return instance;
    }
    
    public void initall(Resources r) {
    	lock = new Object();
    	
        initResource(r);

        resetOptimize();

        loadpref();

        pref_invertcolor = false;

        initialized = true;
    }

    public void initResource(Resources r) {

        bufbmp = Bitmap.createBitmap(scwidth, scheight, Bitmap.Config.RGB_565);
        bufcanvas = new Canvas(bufbmp);

        prevbmp = Bitmap.createBitmap(scwidth, scheight, Bitmap.Config.RGB_565);
        prevcanvas = new Canvas(prevbmp);

        prevpixel=new int[scwidth * scheight];
        nextpixel=new int[scwidth * scheight];

    	// inScaled false keeps the drawable at its stored pixel size. An OutOfMemoryError while
    	// decoding leaves stylebmp unchanged, possibly null.
    	try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inScaled = false;

	        stylebmp = BitmapFactory.decodeResource(r, R.drawable.template, option);
    	} catch (java.lang.OutOfMemoryError ex) {
    	}
    }

    public void loadpref() {
        PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void drawFace() {
    	if (!initialized) return;

        bufcanvas.drawColor(Color.WHITE);

        // Copies the top-left 220 x 176 of the template, unscaled, over the white background.
        bufcanvas.drawBitmap(stylebmp, new Rect(0,0,scwidth, scheight), new Rect(0,0,scwidth, scheight), null);

    }

    public void resetOptimize() {
        prevcanvas.drawColor(0xff00ff00);
    }

    public void createOptimizedImage(Boolean sendall) {

    	if (pref_invertcolor) {
	        Paint p = new Paint();
	        ColorMatrix cm = new ColorMatrix(new float[] {
	        		-1.0f, 0.0f, 0.0f, 1.0f, 0.0f,
	        		0.0f, -1.0f, 0.0f, 1.0f, 0.0f,
	        		0.0f, 0.0f, -1.0f, 1.0f, 0.0f,
	        		1.0f, 1.0f, 1.0f, 1.0f, 0.0f });
	        p.setColorFilter(new ColorMatrixColorFilter(cm));
	
	    	ibufcanvas.drawBitmap(bufbmp, 0, 0, p);
    	}

        // Each call discards the previous optimizedbmp, so callers must send it before calling
        // again.
        optx=-1;
        opty=-1;
        if (optimizedbmp!=null) {
	        optimizedbmp.recycle();
	        optimizedbmp=null;
        }

        if (!sendall) {
	        // Starts inverted at (221, 177, -1, -1) so the first differing pixel sets all four
	        // edges. If no pixel differs, top stays 177 and the method returns with optx still -1.
	        Rect rarea=new Rect(scwidth+1, scheight+1, -1, -1);

	        prevbmp.getPixels(prevpixel,0,scwidth,0,0,scwidth,scheight);
	        if (pref_invertcolor)
	        	ibufbmp.getPixels(nextpixel,0,scwidth,0,0,scwidth,scheight);
	        else
		        bufbmp.getPixels(nextpixel,0,scwidth,0,0,scwidth,scheight);

		    for (int i=0; i<scwidth; i+=1) {
		        for (int j=0; j<scheight; j+=1) {
		        	if (prevpixel[scwidth * j + i]!=nextpixel[scwidth * j + i]) {
		        		rarea.left = Math.min(rarea.left, i);
		        		rarea.top = Math.min(rarea.top, j);
		        		rarea.right = Math.max(rarea.right, i);
		        		rarea.bottom = Math.max(rarea.bottom, j);
		        	}
		        }
		    }
		    if (rarea.top==scheight+1) return;	// no update

		    // The edges are inclusive: if only pixels (5,10) and (7,12) differ, the crop is 3 x 3
		    // at (5,10).
		    if (pref_invertcolor)
		    	optimizedbmp = Bitmap.createBitmap(ibufbmp, rarea.left, rarea.top, rarea.right-rarea.left+1, rarea.bottom-rarea.top+1);
		    else
		    	optimizedbmp = Bitmap.createBitmap(bufbmp, rarea.left, rarea.top, rarea.right-rarea.left+1, rarea.bottom-rarea.top+1);
		    optx = rarea.left;
		    opty = rarea.top;

        } else {

	    	if (pref_invertcolor)
	    		optimizedbmp = Bitmap.createBitmap(ibufbmp);
	    	else
	    		optimizedbmp = Bitmap.createBitmap(bufbmp);

	    	// The value 999 tells the caller to send the whole frame without an offset.
	    	optx=999;
        }

        // keep the current frame for the next comparison
	    if (pref_invertcolor)
	    	prevcanvas.drawBitmap(ibufbmp, 0, 0, null);
	    else
	    	prevcanvas.drawBitmap(bufbmp, 0, 0, null);

    }
    
    /**
     * NfControl registers its Handler and AlarmCallback here; until then, CallAlarmHandler does
     * nothing.
     */
    public void SetAlarmHandler( Handler _handler, Runnable _listener ) {
    	alarm_handler = _handler;
    	alarm_listener = _listener;
    }
    
    public void CallAlarmHandler() {
    	if (alarm_handler != null) {
    		alarm_handler.post(alarm_listener);
    	}
    }
}
