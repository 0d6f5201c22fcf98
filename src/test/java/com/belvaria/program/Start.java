package com.belvaria.program;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would: builds the launcher activity, follows the activity it opens and
 * prints what the screen then shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Intent next = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
		SuccessActivity activity = Robolectric.buildActivity(SuccessActivity.class, next).setup().get();
		WebView webView = activity.findViewById(R.id.webview);
		System.out.println("Opened: " + next.getComponent().getClassName());
		System.out.println("Web view URL: " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("Web view visible: " + (webView.getVisibility() == View.VISIBLE));
		System.out.println("Offline layout visible: " + (activity.relativeLayout.getVisibility() == View.VISIBLE));
		System.out.println("Title: " + activity.getTitle());
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; menu != null && i < menu.size(); i++) {
			System.out.println("Side menu: " + menu.getItem(i).getTitle());
		}
	}
}
