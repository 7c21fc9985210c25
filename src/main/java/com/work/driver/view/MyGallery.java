/*
 * Gallery variant that turns each fling into at most one item step and claims move gestures from
 * its children. Setting isFling lets LimitGallery skip its next automatic step after a user fling.
 */
package com.work.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.library.app.instrument.Config;

public class MyGallery extends Gallery{  
	public boolean isFling ;
	private float lastX, lastY;
    
    public MyGallery(Context context)  
    {  
        super(context);  
    }  
  
    public MyGallery(Context context, AttributeSet attrs)  
    {  
        super(context, attrs);  
    }  
  

    @Override  
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
            float velocityY)  
      {  
        try  
        {  
        	isFling = true ;
            int kEvent;  
            // A rightward drag sends DPAD_LEFT, moving toward the previous item; a leftward drag
            // moves to the next one.
            if (isScrollingLeft(e1, e2))  
            { // Check if scrolling left  
                kEvent = KeyEvent.KEYCODE_DPAD_LEFT;  
            }  
            else  
            { // Otherwise scrolling right  
                kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;  
            }  
            // Only flings shorter than half the screen width, as reported by Config, trigger a
            // step. Longer ones are still consumed by returning true, so no multi-item scroll
            // happens.
            if(Math.abs(e2.getX()-e1.getX())<Config.getScreenWidth()/2)
             onKeyDown(kEvent, null);  
        }  
        catch (Exception e)  
        {  
            e.printStackTrace();  
        }  
        return true;  
      }  
      /** 
       * Returns true if the second event lies to the right of the first one 
       */  
      private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2)  
      {  
        return e2.getX() > e1.getX();  
      }  

    //拦截触摸事件  
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {  
	    switch (ev.getAction()) {  
	    case MotionEvent.ACTION_DOWN:
			// Remembers the down point so that later moves are measured from it.
			lastX = ev.getX();  
	        lastY = ev.getY();  
	        break;  
	    case MotionEvent.ACTION_MOVE:  
		    float x_distance = Math.abs(ev.getX() - lastX);  
		    float y_distance = Math.abs(ev.getY() - lastY);  
		    float slop;  
		    // slop is the larger axis distance, so any movement intercepts the gesture and
		    // children lose it. For example, 3 px horizontally and 0 vertically gives a slop of 3.
		    if(x_distance > y_distance){  
		    	slop = x_distance;  
		    }else{  
		    	slop = y_distance;  
		    }  
		    if (slop > 0) {  
		    	return true;		   
		    }  
	    }    
	        
	    return super.onInterceptTouchEvent(ev);    
	} 
}
