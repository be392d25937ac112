/*
 * Shows the URL that MainActivity passes under LinkFromMain in a WebView, with buttons for back,
 * forward, opening the current page in another app and sharing it. onCreate wires the buttons,
 * applies the stored orientation, loads the link, then starts loading an Audience Network
 * interstitial that is shown as soon as it loads. Both the open and share buttons act on whatever
 * page the WebView shows at that moment.
 */
package com.tortavik.discountfinder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.tortavik.discountforamazon.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SearchActivity extends Activity implements View.OnClickListener{
	
	private InterstitialAd interstitialAd;

	
    Button backButton,forwardButton,openButton,shareButton;
    private WebView webView;

	

	/**
	 * With no LinkFromMain extra the WebView stays empty; setting a plain WebViewClient keeps
	 * followed links inside this WebView.
	 */
	private void loadSearchLink()
	{
		
		 Intent intent = getIntent();

		// Getting the search link sent by MainActivity
		 if(intent.hasExtra("LinkFromMain"))
		 { String s = intent.getExtras().getString("LinkFromMain");
			 
			 webView.getSettings().setJavaScriptEnabled(true);
			 webView.setWebViewClient(new WebViewClient());
			 webView.loadUrl(s);
		 }
		
	}
	
	/**
	 * As in MainActivity, 2 requests landscape and any other stored value, including the empty
	 * default, requests portrait.
	 */
	public void applyOrientation(){
		String strList;
		String orijentacija;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		strList = prefs.getString("lista","");
		orijentacija=strList;
		if (orijentacija.equals("2")) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}
		else if (orijentacija.equals(strList)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
	}

	
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btnBack: 	
			webView.goBack();break;
		case R.id.btnForward:
			webView.goForward();break;
		case R.id.btnOpen:
			
						
			// getUrl returns null before any page loads, and Uri.parse then throws; that and a
			// missing handler are both caught here and ignored.
			try{
				String linkCopy ="";
				
				linkCopy = webView.getUrl();
				
			
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkCopy));
				startActivity(i);
			} catch (Exception ex) {}
			
			break;
		case R.id.btnShare:
			
			
			String linkCopy ="";
		
			linkCopy = webView.getUrl();
			// Nothing has loaded yet, so there is nothing to share.
			if (linkCopy == null) break;
			
			try {
				Toast.makeText(this, "Share link", Toast.LENGTH_SHORT).show();
			
				Intent sendIntent = new Intent();
				sendIntent.setAction(android.content.Intent.ACTION_SEND);
				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, linkCopy);
				sendIntent.setType("text/plain");
				startActivity(android.content.Intent.createChooser(sendIntent, getResources().getText(R.string.send_via)));
			}
			catch (ActivityNotFoundException ex) 
			{
				Toast.makeText(this, "No application can handle this request,", Toast.LENGTH_SHORT).show();
				ex.printStackTrace();
			}
			
			

			break;
		default: break;
		}
		
	}
	
	String logTag="InterstitialADLog";
	String adPlacementId = "YOUR_PLACEMENT_ID";
	@Override
    public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.search_page);

			
			backButton = (Button) findViewById(R.id.btnBack);
			forwardButton = (Button) findViewById(R.id.btnForward);
			openButton = (Button) findViewById(R.id.btnOpen);
			shareButton = (Button) findViewById(R.id.btnShare);
			webView = (WebView) findViewById(R.id.webView1);
		
			backButton.setOnClickListener(this);
			forwardButton.setOnClickListener(this);
			openButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			
			applyOrientation();
			
			
			// The SDK is initialized before the interstitial below is created.
			AudienceNetworkAds.initialize(this);
			
			// A failure while loading the link is ignored, so the ad setup still runs.
			try {
				loadSearchLink();
				
			}
			catch (Exception ex) {
				
			}
			
			interstitialAd = new InterstitialAd(this, adPlacementId);
			interstitialAd.setAdListener(new InterstitialAdListener() {
			
			    @Override

			    public void onInterstitialDisplayed(Ad ad) {
			        // Interstitial ad displayed callback
			        Log.e(logTag, "Interstitial ad displayed.");
			    }

			    @Override
			    public void onInterstitialDismissed(Ad ad) {
			        // Interstitial dismissed callback
			        Log.e(logTag, "Interstitial ad dismissed.");
			    }

			    @Override
			    public void onError(Ad ad, AdError adError) {
			        // Ad error callback
			        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
			    }

			    // Showing the ad inside this callback displays it the moment loading finishes.
			    @Override
			    public void onAdLoaded(Ad ad) {
			        // Interstitial ad is loaded and ready to be displayed
			        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
			        // Show the ad
			        interstitialAd.show();
			    }

			    @Override
			    public void onAdClicked(Ad ad) {
			        // Ad clicked callback
			        Log.d(logTag, "Interstitial ad clicked!");
			    }

			    @Override
			    public void onLoggingImpression(Ad ad) {
			        // Ad impression logged callback
			        Log.d(logTag, "Interstitial ad impression logged!");
			    }
			});

			interstitialAd.loadAd();
			// Reads the Name key that MainActivity.onCreate writes, with an empty default when it
			// is absent.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		    String strName = prefs.getString("Name", "");
		    if (!strName.equalsIgnoreCase(""))
		    {
		    	strName = strName+"  Hale";
		    }
			
			
			
		}

}
