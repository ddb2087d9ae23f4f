/*
 * Full-screen activity that plays the LED text. It reads a SavedData from the launching Intent,
 * builds a LedDisplaySurface the size of the display and places it by hand in the CustomLayout
 * container. On destroy it stops the surface and asks the main activity to realign its bottom menu
 * with the current tab.
 */
package com.application.ledshow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class LEDDisplay extends Activity {
	private CustomLayout containerLayout;
	private LedDisplaySurface displayView = null;
	
	private int screenWidth;
	private int screenHeight;
	
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,      
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
        
        setContentView(R.layout.led_layout);
        
        containerLayout = (CustomLayout) findViewById(R.id.ledayout);
        
        DisplayMetrics dm = new DisplayMetrics();       
        getWindowManager().getDefaultDisplay().getMetrics(dm);       

        screenWidth = dm.widthPixels;       
        screenHeight = dm.heightPixels;       
        
        Intent intent = getIntent();
   	 	// data must be present under this key, since its fields are read unchecked when the
   	 	// surface is built.
   	 	SavedData data = (SavedData) intent.getSerializableExtra("com.application.ledshow");
        
   	 	
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        		
        displayView = new LedDisplaySurface(this, data.items, data.width, false, screenWidth, screenHeight);
        containerLayout.addView(displayView, params);
        // CustomLayout positions no children itself, so the surface is laid out here to cover the
        // whole screen.
        displayView.layout(0, 0, screenWidth, screenHeight);
        
        return;
	}
	
	@Override
	protected void onDestroy(){
        // Null only if onCreate stopped before the surface was assigned.
        if(displayView != null){
        	displayView.stop();
        }
        
        if(ActivationManager.activity != null)
        	ActivationManager.activity.syncTabWithMenu();
        super.onDestroy();
	}
	
}
