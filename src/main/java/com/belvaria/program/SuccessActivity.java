/*
 * Hosts a fixed set of portal web pages inside a full-screen WebView and shows interstitial and
 * rewarded video ads around page navigation. onCreate wires the web clients, starts both ad loads
 * and calls checkConnection, which shows either the WebView on the login page or the retry layout.
 * Menu items load a page URL and then call adsShow, while the web clients drive the progress UI
 * and fall back to the retry layout on errors. The retry button runs checkConnection again, so a
 * retry always returns to the login page rather than the page that failed.
 */
package com.belvaria.program;

import adrt.ADRTLogCatReader;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class SuccessActivity extends AppCompatActivity implements RewardedVideoAdListener {
	
	/**
	 * Created in onCreate with this activity as its listener; the callbacks below read it, so it
	 * must be set before any rewarded callback can fire.
	 */
	private RewardedVideoAd mRewardedVideoAd;

	/**
	 * Shared by ShowAdListener, ReloadAdListener and adsShow; each of them checks isLoaded before
	 * show, so a call made while no ad is ready does nothing.
	 */
	private InterstitialAd mInterstitialAd;
	
	private WebView webView;
	/**
	 * Package-private so the inner listener and client classes can toggle these views directly.
	 */
	ProgressBar progressBarWeb;
	Button btnNoInternetConnection;
	RelativeLayout relativeLayout;
	ProgressDialog progressDialog;


	/**
	 * Page addresses for the options menu; webUrl is the page checkConnection opens whenever a
	 * network is found.
	 */
	private String about = "https://portal.example/authz/about.php";
	private String webUrl = "https://portal.example/authz/login.php";
	private String dashboard = "https://portal.example/authz/home.php";
	private String genealogy = "https://portal.example/authz/genealogy.php";
	private String mathsolving = "https://portal.example/authz/mathematics-solving.php";
	private String buypmtcodes = "https://portal.example/authz/buy-codes-online.php";
	private String activationcodelist = "https://portal.example/authz/activation-code.php";
	private String encashmentrequest = "https://portal.example/authz/encashment-request.php";
	private String encashmentrecords = "https://portal.example/authz/encashment-records.php";
	private String contactsupport = "https://portal.example/authz/contact-support.php";
	private String faq = "https://portal.example/authz/frequently-asked-question.php";
	private String settings = "https://portal.example/authz/my-profile.php";
	private String logout = "https://portal.example/authz/logout.php";

	/**
	 * Shows the rewarded video as soon as it finishes loading; the isLoaded check guards against a
	 * show call with no ad ready.
	 */
	@Override
	public void onRewardedVideoAdLoaded() {

		if(mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}

	/**
	 * These callbacks repeat the same guarded show call, which has no effect unless an ad is
	 * loaded at that moment.
	 */
	@Override
	public void onRewardedVideoAdOpened() {

		if(mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}

	@Override
	public void onRewardedVideoStarted() {

		if(mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {

		if(mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

		if(mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	
	}

	/**
	 * A load failure is ignored and no new rewarded load is requested, so no further rewarded ad
	 * appears until the activity is created again.
	 */
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {

	}

	@Override
	public void onRewardedVideoAdClosed() {

	}

	/**
	 * Shows the interstitial the moment it loads and again on later ad events, as long as one is
	 * loaded.
	 */
	class ShowAdListener extends AdListener {		
		
		@Override
		public void onAdLoaded() {
			
			if (mInterstitialAd.isLoaded()) {		
				mInterstitialAd.show();		
			}	
		}
		
		@Override
		public void onAdOpened() {
			
			if (mInterstitialAd.isLoaded()) {		
				mInterstitialAd.show();		
			}	
		}
		
		@Override
		public void onAdLeftApplication() {	
			
			if (mInterstitialAd.isLoaded()) {		
				mInterstitialAd.show();		
			}	
		}
		
		@Override
		public void onAdClosed() {		
			
			if (mInterstitialAd.isLoaded()) {		
				mInterstitialAd.show();		
			}	
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
		
		}
	}

	/**
	 * On close, requests a fresh interstitial so that a later adsShow call has an ad to show.
	 */
	class ReloadAdListener extends AdListener {		
		
		@Override
		public void onAdClosed() {				
			mInterstitialAd.loadAd(
			new AdRequest.Builder().build());		
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ADRTLogCatReader.onContext(this, "com.aide.jessa");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);

		webView = findViewById(R.id.webview);
		progressBarWeb = findViewById(R.id.progressBar);
		progressDialog = new ProgressDialog(this);
		// The dialog is configured once here; ProgressChromeClient shows and dismisses it on every
		// page load.
		progressDialog.setMessage(new String(new byte[] { (byte) 76, (byte) 111, (byte) 97, (byte) 100, (byte) 105, (byte) 110, (byte) 103, (byte) 32, (byte) 80, (byte) 108, (byte) 101, (byte) 97, (byte) 115, (byte) 101, (byte) 32, (byte) 119, (byte) 97, (byte) 105, (byte) 116, (byte) 46, (byte) 46, (byte) 46 }));

		// Pages are loaded with JavaScript enabled; OfflineWebViewClient swaps to the retry layout
		// when a load reports an error.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new OfflineWebViewClient());
		
		
		// Initializing (Getting instance)
		
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		
		// The listener must be attached before loadRewardedVideoAd runs so that
		// onRewardedVideoAdLoaded receives the result.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();
		
		// InterstitialAd.
		
		mInterstitialAd = new InterstitialAd(this);		
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");		
		// The first interstitial request starts here, so adsShow calls made before it completes
		// show nothing.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());			
		mInterstitialAd.setAdListener(new ReloadAdListener());
		mInterstitialAd.setAdListener(new ShowAdListener());
		
		// ProgressChromeClient keeps the progress bar, title and dialog in step with the loading
		// page.
		webView.setWebChromeClient(new ProgressChromeClient());

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		// No internet connection view and retry button.

		btnNoInternetConnection = findViewById(R.id.btnNoConnection);
		relativeLayout = findViewById(R.id.relativeLayout);

		// Runs only after relativeLayout is found, because checkConnection changes its visibility
		// in both branches.
		checkConnection();

		btnNoInternetConnection.setOnClickListener(new RetryClickListener());	
		
	}
	
	/**
	 * Requests one rewarded video; the ad is shown by onRewardedVideoAdLoaded when the load
	 * completes.
	 */
	private void loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/2222222222",

		new AdRequest.Builder().build());
	}

	@Override
	protected void onDestroy() {
		// Releases the rewarded ad before the activity is torn down.
		mRewardedVideoAd.destroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.side_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// Side Menu.

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every page item loads its URL and then calls adsShow, so an interstitial may cover the
		// page as soon as it starts loading.
		switch (item.getItemId()) {
			case R.id.refresh:
					webView.reload();
					adsShow();
					return true;
			case R.id.about:
					webView.loadUrl(about);
					adsShow();
					return true;
			case R.id.Dashboard:
					webView.loadUrl(dashboard);
					adsShow();
					return true;
			case R.id.Genealogy:
					webView.loadUrl(genealogy);
					adsShow();
					return true;
			case R.id.MathSolving:
					webView.loadUrl(mathsolving);
					adsShow();
					return true;
			
			case R.id.BuyPMTCodes :
					webView.loadUrl(buypmtcodes);
					adsShow();
					return true;
			case R.id.ActivationCodeList:
					webView.loadUrl(activationcodelist);
					adsShow();
					return true;
			case R.id.EncashmentRequest:
					webView.loadUrl(encashmentrequest);
					adsShow();
					return true;
			case R.id.EncashmentRecords:
					webView.loadUrl(encashmentrecords);
					adsShow();
					return true;
			case R.id.ContactSupport:
					webView.loadUrl(contactsupport);
					adsShow();
					return true;
			case R.id.faq:
					webView.loadUrl(faq);
					adsShow();
					return true;
			case R.id.Settings:
					webView.loadUrl(settings);
					adsShow();
					return true;
			case R.id.Logout:
					// Loads the logout page, then opens MainActivity.
					webView.loadUrl(logout);
					// This activity stays on the back stack beneath MainActivity because it is not
					// finished here.
					startActivity(new Intent(this, MainActivity.class));
					adsShow();
					return true;
			default:
					// Items not listed above fall back to the default handling.
					return super.onOptionsItemSelected(item);
		}
	}

	// Backpress Event.

	@Override
	public void onBackPressed() {
		// The web view goes back a page; the activity only closes when there is no history to go back to.
		if (!webView.canGoBack()) {
			super.onBackPressed();  
		} else {
			webView.goBack();
		}
	}

	class RetryClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			checkConnection();
		}
	}

	/**
	 * Checks wifi, then mobile, then VPN, and the first connected one loads webUrl; for example,
	 * with wifi off and mobile connected, the second branch shows the WebView and hides
	 * relativeLayout.
	 */
	public void checkConnection() {

		ConnectivityManager con_manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		// getNetworkInfo returns null for a type the device does not support, which is why each
		// branch checks for null before isConnected.
		NetworkInfo wifi = con_manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = con_manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo vpn = con_manager.getNetworkInfo(ConnectivityManager.TYPE_VPN);


		if (wifi != null && wifi.isConnected()) {
			webView.loadUrl(webUrl);
			webView.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.GONE);
		}else if(mobile != null && mobile.isConnected()) {
			webView.loadUrl(webUrl);
			webView.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.GONE);
		}else if(vpn != null && vpn.isConnected()) {
			webView.loadUrl(webUrl);
			webView.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.GONE);
		}
		else{
			// With no connected network, the retry layout replaces the WebView and nothing is
			// loaded.
			webView.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Called after each menu navigation; it shows the interstitial only if one has finished
	 * loading.
	 */
	private void adsShow() {	
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Every progress event makes the bar visible and shows a dialog that cannot be cancelled; for
	 * example, at 40 the bar reads 40 and the title is Loading..., and only at 100 do the bar and
	 * dialog close and the title become the page title.
	 */
	class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBarWeb.setVisibility(ProgressBar.VISIBLE);
			progressBarWeb.setProgress(newProgress);
			setTitle("Loading...");
			progressDialog.show();
			progressDialog.setCancelable(false);
			// Only an exact value of 100 ends the loading state, so a load that stops short of 100
			// leaves the dialog open.
			if (newProgress == 100) {
				progressBarWeb.setVisibility(ProgressBar.GONE);
				setTitle(view.getTitle());
				progressDialog.dismiss();
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * Any reported load error hides the WebView and shows the retry layout, whose button runs
	 * checkConnection.
	 */
	class OfflineWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(
		WebView view, int errorCode, String description, String failingUrl) {
			webView.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.VISIBLE);
		}
	}
}
