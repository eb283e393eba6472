/*
 * Sends the launch to BackLight when the device reports a camera flash and to BlankScreen
 * otherwise, both without a transition animation, then finishes so this activity is not left
 * behind.
 */
package com.ca9295925.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (utils.hasFlash(this)) {
        	Intent i = new Intent(this, BackLight.class);
        	i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            
            startActivity(i);
        } else {
        	Intent i = new Intent(this, BlankScreen.class);
        	i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);        }
        
       finish();
    }
	
}
