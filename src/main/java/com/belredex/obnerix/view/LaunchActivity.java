package com.belredex.obnerix.view;

import android.os.Bundle;
import android.os.Handler;

import com.belredex.obnerix.R;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

/**
 * Launch screen that closes itself after a delay read from resources.
 */
public class LaunchActivity extends GEAppCompatActivity
{
	public static final int DEFAULT_VALUE = 0;
	
	// runs the launch step; cleared on each resume and at destroy
	private final Handler handler = new Handler();
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_launch_view);
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
	}

	@Override
	public final void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public final void onStart() {
		
		super.onStart();
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		// get the launch screen delay
		final int launchDelayMilliseconds = getResources().getInteger(
			R.integer.launch_screen_delay_ms);
		
		// run the launch step once the delay has passed
		// Each onResume replaces the launch step posted by an earlier one.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new androidx.activity.DeferredAction(this, 17), launchDelayMilliseconds);
	}

}
