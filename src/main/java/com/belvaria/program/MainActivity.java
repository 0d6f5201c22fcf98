package com.belvaria.program;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher, also opened by Logout: opens SuccessActivity, which shows the portal's login
 * page, and finishes.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, SuccessActivity.class));
		finish();
	}
}
