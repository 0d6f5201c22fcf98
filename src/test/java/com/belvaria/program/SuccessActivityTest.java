/*
 * Drives SuccessActivity under Robolectric and checks which portal page its web view loads, when
 * the offline layout takes its place, and how the side menu, back key, progress callbacks and ads
 * behave. Each test builds a fresh activity through start() or through the launcher, and uses
 * connect() to set the network before or after. assertOnline and assertOffline read the webView
 * and activity fields, so start() or an equivalent setup must run first.
 */
package com.belvaria.program;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_VPN;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SuccessActivityTest {

	/**
	 * Every expected URL is this prefix plus a page name, for example "login.php".
	 */
	private static final String PORTAL = "https://portal.example/authz/";

	private SuccessActivity activity;
	private WebView webView;

	private void start() {
		activity = Robolectric.setupActivity(SuccessActivity.class);
		webView = activity.findViewById(R.id.webview);
	}

	/** Connects only the given network type; -1 for none. */
	private void connect(int connectedType) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {TYPE_WIFI, TYPE_MOBILE, TYPE_VPN}) {
			// Only the matching type gets a connected NetworkInfo and the other two are cleared,
			// so connect(TYPE_MOBILE) drops Wi-Fi and VPN, and connect(-1) leaves no network at
			// all.
			shadowOf(manager).setNetworkInfo(type, type != connectedType ? null : ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		}
	}

	private void assertOnline(String page) {
		// Only the most recent loadUrl counts here, so an earlier correct load cannot hide a later
		// wrong one.
		assertEquals(PORTAL + page, shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(View.GONE, activity.relativeLayout.getVisibility());
	}

	private void assertOffline() {
		assertEquals(View.GONE, webView.getVisibility());
		assertEquals(View.VISIBLE, activity.relativeLayout.getVisibility());
	}

	private void select(int itemId) {
		// performIdentifierAction returns false for an id the menu lacks or ignores, which fails
		// the test.
		assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(itemId, 0));
	}

	@Test
	public void launcherOpensSuccessActivityOnLoginPage() {
		Intent next = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
		activity = Robolectric.buildActivity(SuccessActivity.class, next).setup().get();
		webView = activity.findViewById(R.id.webview);
		assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
		assertOnline("login.php");
	}

	@Test
	public void eachConnectedNetworkTypeLoadsLoginPage() {
		start();
		for (int type : new int[] {TYPE_WIFI, TYPE_MOBILE, TYPE_VPN}) {
			connect(type);
			// Loading a blank page first resets the last URL, so the check below passes only if
			// checkConnection loads the login page again for this network type.
			webView.loadUrl("about:blank");
			activity.checkConnection();
			assertOnline("login.php");
		}
	}

	@Test
	public void offlineStartShowsRetryWhichLoadsLoginOnceOnline() {
		// The network is cut before start() so the activity already finds no connection while it
		// is being created.
		connect(-1);
		start();
		assertOffline();
		activity.btnNoInternetConnection.performClick();
		// Retrying with no network must keep the offline layout.
		assertOffline();
		connect(TYPE_WIFI);
		activity.btnNoInternetConnection.performClick();
		assertOnline("login.php");
	}

	@Test
	public void sideMenuItemsLoadTheirPagesAndRefreshReloads() {
		start();
		Menu menu = shadowOf(activity).getOptionsMenu();
		// The 11 page items below plus refresh and Logout account for all 13 entries.
		assertEquals(13, menu.size());
		int[] items = {R.id.about, R.id.Dashboard, R.id.Genealogy, R.id.MathSolving, R.id.BuyPMTCodes,
				R.id.ActivationCodeList, R.id.EncashmentRequest, R.id.EncashmentRecords, R.id.ContactSupport,
				R.id.faq, R.id.Settings};
		// This array lines up with items by index: items[1], Dashboard, expects "home.php".
		String[] pages = {"about", "home", "genealogy", "mathematics-solving", "buy-codes-online",
				"activation-code", "encashment-request", "encashment-records", "contact-support",
				"frequently-asked-question", "my-profile"};
		for (int i = 0; i < items.length; i++) {
			select(items[i]);
			assertOnline(pages[i] + ".php");
		}
		select(R.id.refresh);
		// No reload has happened before this point, so a count of 1 comes from refresh alone.
		assertEquals(1, shadowOf(webView).getReloadInvocations());
	}

	@Test
	public void logoutLoadsLogoutPageAndOpensMainActivity() {
		start();
		select(R.id.Logout);
		assertOnline("logout.php");
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Logout must both load the logout page and start the launcher, which opens
		// SuccessActivity again.
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backGoesBackInHistoryElseCloses() {
		start();
		shadowOf(webView).setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		shadowOf(webView).setCanGoBack(false);
		activity.onBackPressed();
		// With no history, the count stays at 1 and the activity finishes instead.
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void progressShowsBarTitleAndDialogUntilPageIsLoaded() {
		start();
		// The chrome client is called directly, with 40 as a partial load; 100 marks the page as
		// done.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, activity.progressBarWeb.getVisibility());
		assertEquals(40, activity.progressBarWeb.getProgress());
		assertEquals("Loading...", activity.getTitle());
		assertTrue(activity.progressDialog.isShowing());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, activity.progressBarWeb.getVisibility());
		assertEquals(webView.getTitle(), activity.getTitle());
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void loadErrorShowsOfflineLayout() {
		start();
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", PORTAL + "home.php");
		assertOffline();
	}

	@Test
	public void adsAreRequestedAtStartAndShownWhenLoaded() {
		start();
		// The ad fields are private, so they are read by name; renaming them breaks this test.
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
		assertTrue(interstitial.isLoaded());
		select(R.id.Dashboard);
		// Selecting a page shows the interstitial, and show() clears its loaded flag.
		assertFalse(interstitial.isLoaded());
		RewardedVideoAd rewarded = ReflectionHelpers.getField(activity, "mRewardedVideoAd");
		assertFalse(rewarded.isLoaded());
		rewarded.loadAd("unit", null);
		// loadAd sets loaded and then calls the listener, so false here means the activity's
		// listener showed the video as soon as it loaded.
		assertFalse(rewarded.isLoaded());
	}
}
