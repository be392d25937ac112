/*
 * Builds a product-search URL from the chosen country, category, sort order, discount and price
 * range, and opens it in SearchActivity. The spinners set the base URL and category alias, the
 * seek bars set the percent-off bound, and onClick reads the text fields and joins everything. A
 * purchase flag in the in-app preferences picks between the bar capped at 30% and the unrestricted
 * one. When the flag is missing, billing is set up and its callbacks can store the flag and swap
 * the bars. Orientation is read from the default preferences on create and resume.
 */
package com.tortavik.discountfinder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tortavik.discountforamazon.R;
import com.b.a.a.a.c;
import com.b.a.a.a.g;
import com.b.a.a.a.h;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener,SeekBar.OnSeekBarChangeListener{
	private Spinner countriesSpinner,sortSpinner,categorySpinner;
	private AdView adView;
	Button searchButton;
	EditText keywordsInput,priceMinInput,priceMaxInput;
	SeekBar minDiscountBar,maxDiscountBar,fullDiscountBar;
	CheckBox newOnlyCheckBox;
	TextView discountLabel,categoryLabel,sortLabel,setLabel,keywordsLabel;
	
	/**
	 * Each country's category display list gets its own adapter, and onItemSelected swaps the
	 * matching one into categorySpinner.
	 */
	public ArrayAdapter countriesAdapter,usAdapter,ukAdapter,
							spainAdapter,franceAdapter,sortAdapter,
							itemsAdapterCanada,itemsAdapterItaly,itemsAdapterGermany; 
	/**
	 * Assigned only in setupBilling, which onCreate calls only while purchase_flag12 is not
	 * stored.
	 */
	c billingProcessor; 
    private Button unlockButton;

	/**
	 * URL parts that the spinner and seek bar callbacks update and onClick reads; the defaults
	 * match the first selections, so a search with untouched controls still gives a full URL.
	 */
	public String searchUrl,priceMin,priceMax;
	public String baseUrl = "http://www.amazon.com";
	public String searchAlias = "instant-video";
	/**
	 * Lower discount bound followed by a hyphen with nothing after it, such as 30-; every seek bar
	 * branch keeps this form.
	 */
	public String percentOff = "30-";
	public String keywords="";
	public String sortBy = "relevancerank";
	public String priceRange="";
	

	

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

	}
	

	  /**
	   * The click passes this activity and the product id bigdiscountfull2 to billingProcessor.a,
	   * so billingProcessor must exist before the button is tapped.
	   */
	  private void setUnlockClickListener() {
	        unlockButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                billingProcessor.a(MainActivity.this, "bigdiscountfull2");

	            }
	        });
	    }

	    /**
	     * When the static check c.a(this) is false the activity toasts and finishes; otherwise
	     * billingProcessor is built from the license_key string resource with callbacks that
	     * update the unlock state.
	     */
	    private void setupBilling() {
	        if (!c.a(this)) {
	            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
	            finish();
	        } else {
	            // Create the BillingProcessor and put the needed values
	            billingProcessor = new c(this, getString(R.string.license_key), null, new c.b() {

	                // Only when billingProcessor.d() is non-empty does this store the flag and
	                // swap the capped bar for the unrestricted one; the same steps recur in the
	                // other callbacks and in onCreate.
	                @Override
	                public void a() {
	                    if (billingProcessor.d().size() > 0) {
	                    	IabPreferences.getIabPrefs(MainActivity.this).edit().putBoolean("purchase_flag12", true).apply();
	                        unlockButton.setVisibility(View.GONE);
	                        minDiscountBar.setVisibility(View.VISIBLE);
	    	                fullDiscountBar.setVisibility(View.GONE);
				 
	                    }
	                }

	                // Unlike a(), this unlocks with no d() check.
	                @Override
	                public void a(String productId, h details) {
	                    showToast("Thank you for Unlocking full access.");
	                    IabPreferences.getIabPrefs(MainActivity.this).edit().putBoolean("purchase_flag12", true).apply();
	                    unlockButton.setVisibility(View.GONE);
	                	minDiscountBar.setVisibility(View.VISIBLE);
	                    fullDiscountBar.setVisibility(View.GONE);
				 
	                }

	                // The listing branch applies the capped layout first, and the d() check runs
	                // after it, so an existing purchase overrides that layout within the same
	                // call.
	                @Override
	                public void b() {
	                    
	                	setUnlockClickListener();	 
	                	
	                    final g listing = billingProcessor.c("bigdiscountfull2");
	    				 
	    				    if (listing != null) {
	    				        final String price = listing.o;
	    				        unlockButton.setText("Unlock FULL, unlimited app (Over 30% discount search) ");
	    				        fullDiscountBar.setVisibility(View.VISIBLE);
	    		                minDiscountBar.setVisibility(View.GONE);
	    				    }
	                        if (billingProcessor.d().size() > 0) {
	                        	IabPreferences.getIabPrefs(MainActivity.this).edit().putBoolean("purchase_flag12", true).apply();
	                            unlockButton.setVisibility(View.GONE);
	                            minDiscountBar.setVisibility(View.VISIBLE);
	        	                fullDiscountBar.setVisibility(View.GONE);
					 
	                        }
	                }

	    
					// Only reports the failure, leaving the flag and the visible bars unchanged.
					@Override
					public void a(int arg0, Throwable arg1) {
						showToast("User has cancelled the purchase or something went wrong!");
						
					}

	               
	            });
	        }
	    }

	 
	
	/**
	 * Layout for the last country entry, whose URL ignores category, sort and discount: those
	 * controls and both range bars are hidden, and the new-only box is shown.
	 */
	public void showAnyDiscountFilters()
	{
		categoryLabel.setVisibility(View.GONE);
		sortLabel.setVisibility(View.GONE);
		setLabel.setVisibility(View.GONE);
		
		discountLabel.setText("0% - 99%");
        minDiscountBar.setVisibility(View.GONE);
        maxDiscountBar.setVisibility(View.GONE);
        
        categorySpinner.setVisibility(View.GONE);
        sortSpinner.setVisibility(View.GONE);
        
        keywordsLabel.setText("Keyword/s");
        newOnlyCheckBox.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Setting the bars to 30 and 100 goes through onProgressChanged when a value changes, which
	 * resets percentOff to 30- for the newly chosen country.
	 */
	public void showPercentFilters()
	{
		categoryLabel.setVisibility(View.GONE);
		sortLabel.setVisibility(View.GONE);
		setLabel.setVisibility(View.GONE);
		keywordsLabel.setVisibility(View.GONE);
		discountLabel.setText("30%");
        minDiscountBar.setProgress(30);
        if (IabPreferences.getIabPrefs(this).getBoolean("purchase_flag12", false))
        { minDiscountBar.setVisibility(View.VISIBLE); }
        maxDiscountBar.setVisibility(View.GONE);
        maxDiscountBar.setProgress(100);
		categorySpinner.setVisibility(View.VISIBLE);
		sortSpinner.setVisibility(View.VISIBLE);
		keywordsLabel.setText("Keyword/s (optional)");
		newOnlyCheckBox.setVisibility(View.GONE);
		
	}
	
	/**
	 * The value 2 requests landscape; the second test compares the value with itself, so any other
	 * value, including the empty default, requests portrait.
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
		try {
			keywords = keywordsInput.getText().toString();
			priceMin = priceMinInput.getText().toString();
			priceMax = priceMaxInput.getText().toString();
			
			// Two zeros are appended to each given bound: min 10 and max 50 give 1000-5000, only
			// max 50 gives -5000, only min 10 gives 1000-, and both empty give an empty string.
			if(priceMinInput.getText().toString().isEmpty() && priceMaxInput.getText().toString().isEmpty())
			{ priceRange = ""; }
			else if(priceMinInput.getText().toString().isEmpty())
			{ priceRange = "-"+priceMax+"00"; }
			else if(priceMaxInput.getText().toString().isEmpty())
			{ priceRange = priceMin+"00-"; }
			else 
			{ priceRange = priceMin+"00-"+priceMax+"00"; }
			
			
			
		}catch(Exception ex) {}
		    // Keywords go in as typed; with untouched controls this gives
		    // search-alias=instant-video, field-pct-off=30-, sort=relevancerank and an empty
		    // field-price.
		    searchUrl = baseUrl+"/gp/aw/search/?search-alias="+searchAlias+"&redirect=true&field-pct-off="+percentOff+"&field-keywords="+keywords+"&sort="+sortBy+"&field-price="+priceRange;
    	
		// The == test matches only because baseUrl is only ever assigned string literals, which
		// Java interns; a built or resource string would never match here or in onItemSelected.
		if(baseUrl=="http://www.google.com")
		{ 
			// The whole URL is replaced: alias, sort and discount are dropped, and the raw price
			// fields are used without the added zeros.
			searchUrl = baseUrl+"/search?hl=en&tbm=shop&q="+keywords+"&tbs=%2Cprice:1%2Cppr_min%3A"+priceMin+"%2Cppr_max%3A"+priceMax;
			if(newOnlyCheckBox.isChecked()){searchUrl += ",new:1";}
		}
		Intent i2 = new Intent(this, SearchActivity.class);
		i2.putExtra("LinkFromMain", searchUrl);
		startActivityForResult(i2, 0);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		 getWindow().setSoftInputMode(
			     WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 
		 
			adView = (AdView) findViewById(R.id.adView1);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		
		 searchUrl = "http://www.amazon.com/gp/aw/search/?search-alias=appliances&redirect=true&field-pct-off=20-80&field-keywords=&sort=relevancerank&field-price=";
		 
		discountLabel = (TextView) findViewById(R.id.textView1);
		categoryLabel = (TextView) findViewById(R.id.textViewCat);
		sortLabel = (TextView) findViewById(R.id.textViewSort);
		setLabel=(TextView) findViewById(R.id.textViewSet);
		keywordsLabel = (TextView) findViewById(R.id.textView2);

		
		newOnlyCheckBox = (CheckBox) findViewById(R.id.checkBox1);
	
		searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(this);

		keywordsInput = (EditText) findViewById(R.id.editKeywords);
		priceMinInput = (EditText) findViewById(R.id.editPriceMin);
		priceMaxInput = (EditText) findViewById(R.id.editPriceMax);

		minDiscountBar = (SeekBar) findViewById(R.id.seekBar1);
		maxDiscountBar = (SeekBar) findViewById(R.id.seekBar2);
		fullDiscountBar = (SeekBar) findViewById(R.id.seekBar3);
		
		minDiscountBar.setOnSeekBarChangeListener(this);
		maxDiscountBar.setOnSeekBarChangeListener(this);
		fullDiscountBar.setOnSeekBarChangeListener(this);
		
		// The listeners are already set, so these calls can run onProgressChanged; either branch
		// leaves percentOff at 30-.
		minDiscountBar.setMax(100);
		maxDiscountBar.setMax(100);
		minDiscountBar.setProgress(30);
		maxDiscountBar.setProgress(100);

		countriesSpinner = (Spinner) findViewById(R.id.spinnerCountries);
		categorySpinner = (Spinner) findViewById(R.id.spinnerCategory);
		sortSpinner = (Spinner) findViewById(R.id.spinnerSort);
		countriesSpinner.setOnItemSelectedListener(this);
		sortSpinner.setOnItemSelectedListener(this);
		categorySpinner.setOnItemSelectedListener(this);
		
		countriesAdapter = ArrayAdapter.createFromResource(this,
				R.array.countrylist1, R.layout.my_spinner_textview);
		countriesAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		countriesSpinner.setAdapter(countriesAdapter);

		usAdapter = ArrayAdapter.createFromResource(this,
				R.array.uslist1, R.layout.my_spinner_textview);
		usAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		ukAdapter = ArrayAdapter.createFromResource(this,
				R.array.uklist1, R.layout.my_spinner_textview);
		ukAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spainAdapter = ArrayAdapter.createFromResource(this,
				R.array.eslist1, R.layout.my_spinner_textview);
		spainAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		franceAdapter = ArrayAdapter.createFromResource(this,
				R.array.frlist1, R.layout.my_spinner_textview);
		franceAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		
		
		itemsAdapterItaly = ArrayAdapter.createFromResource(this, R.array.itlist1, R.layout.my_spinner_textview);
		itemsAdapterItaly.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		
		itemsAdapterGermany = ArrayAdapter.createFromResource(this, R.array.delist1, R.layout.my_spinner_textview);
		itemsAdapterGermany.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		
		itemsAdapterCanada = ArrayAdapter.createFromResource(this, R.array.calist1, R.layout.my_spinner_textview);
		itemsAdapterCanada.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		
		// Starts on the US categories to match the default baseUrl and the first country entry.
		categorySpinner.setAdapter(usAdapter);

		sortAdapter = ArrayAdapter.createFromResource(this,
				R.array.sortbylist1, R.layout.my_spinner_textview);
		sortAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		sortSpinner.setAdapter(sortAdapter);
		
		applyOrientation();
		
	

		
		
		ScrollView scroll1 = (ScrollView) findViewById(R.id.scroll1);
	
		scroll1.requestFocus();
		
		
		
		keywordsInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		keywordsInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

		keywordsInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
		        // The action is set to DONE above, so this SEND test never matches it, and
		        // returning false leaves DONE to the default handling.
		        if (actionId == EditorInfo.IME_ACTION_SEND) {
		        
					
		            return true;
		        }
		        return false;
		    }
		});
		
		
		
		   // Writes the Name key that SearchActivity.onCreate reads back.
		   SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		   SharedPreferences.Editor editor = prefs.edit();
		    editor.putString("Name", "Robin"); // Storing string
		    editor.apply(); // commit changes
		    
		    
		    unlockButton = (Button) findViewById(R.id.btnUnlock1);
		    
		    
		    
		    // Once purchased, the unrestricted bar is shown without creating billingProcessor;
		    // otherwise the capped bar is shown and setupBilling's callbacks may change it.
		    if (IabPreferences.getIabPrefs(this).getBoolean("purchase_flag12", false)) {
		    	unlockButton.setVisibility(View.GONE);
		    	minDiscountBar.setVisibility(View.VISIBLE);
		    	fullDiscountBar.setVisibility(View.GONE);
   	                  setUnlockClickListener();
   	             
		     } else {
		    	 unlockButton.setVisibility(View.VISIBLE);
		    	 minDiscountBar.setVisibility(View.GONE);
	    		 fullDiscountBar.setVisibility(View.VISIBLE);
		         setupBilling();
		     }
		    
		    
		  
		

		
		
	}
	
	
	


	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.izbornikhelp, menu);
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {


	
    	// Choosing country position 3 sets the .de base URL, then falls through to set searchAlias
    	// to delist2[3]; position 7 matches no alias branch, so searchAlias keeps its old value.
    	switch(parent.getId())
		{
		case R.id.spinnerCountries: 
			
			switch (position) {
			case 0:
			    categorySpinner.setAdapter(usAdapter);
			    baseUrl = "http://www.amazon.com";
			    showPercentFilters();
				break;
			case 1:
				categorySpinner.setAdapter(ukAdapter);
				baseUrl = "http://www.amazon.co.uk";
				showPercentFilters();
				break;
			case 2:
				categorySpinner.setAdapter(itemsAdapterCanada);
				baseUrl = "http://www.amazon.ca";
				showPercentFilters();
				break;
			case 3:
				categorySpinner.setAdapter(itemsAdapterGermany);
				baseUrl = "http://www.amazon.de";
				showPercentFilters();
				break;
			case 4:
				categorySpinner.setAdapter(spainAdapter);
				baseUrl = "http://www.amazon.es";
				showPercentFilters();
				break;
			case 5:
				categorySpinner.setAdapter(franceAdapter);
				baseUrl = "http://www.amazon.fr";
				showPercentFilters();
				break;
			case 6:
				categorySpinner.setAdapter(itemsAdapterItaly);
				baseUrl = "http://www.amazon.it";
				showPercentFilters();
				break;
			case 7:
				baseUrl = "http://www.google.com";
				showAnyDiscountFilters();
				break;
			
				}
			
			// no break: the category alias is also taken for the same position
		
		
		case R.id.spinnerCategory: 
			// Each *list2 array holds the values for the matching *list1 display entries in the
			// same order, and position must be within it or the lookup throws.
			if (baseUrl=="http://www.amazon.com")
			{searchAlias = getResources().getStringArray(R.array.uslist2)[position];}
			else if(baseUrl=="http://www.amazon.co.uk")
			{searchAlias = getResources().getStringArray(R.array.uklist2)[position];}		    
			else if(baseUrl=="http://www.amazon.ca")
			{searchAlias = getResources().getStringArray(R.array.calist2)[position];}		    
			else if(baseUrl=="http://www.amazon.de")
			{searchAlias = getResources().getStringArray(R.array.delist2)[position];}		    
			else if(baseUrl=="http://www.amazon.es")
			{searchAlias = getResources().getStringArray(R.array.eslist2)[position];}		    
			else if(baseUrl=="http://www.amazon.fr")
			{searchAlias = getResources().getStringArray(R.array.frlist2)[position];}
			else if(baseUrl=="http://www.amazon.it")
			{searchAlias = getResources().getStringArray(R.array.itlist2)[position];}
			
		break;
		
		case R.id.spinnerSort: 

			// sortbylist2 pairs with the sortbylist1 entries shown in sortSpinner, index by index.
			sortBy = getResources().getStringArray(R.array.sortbylist2)[position];
			

		break;
		
		
		}	
		

	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.izb_about:
			Intent i1 = new Intent(this, Postavke.class);
			startActivity(i1);
			return true;
		case R.id.izb_help:
			Intent i2 = new Intent(this, HelpBox1.class);
			startActivity(i2);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	


	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


		switch(seekBar.getId())
		{
		// If this bar reaches or passes the hidden max bar, that bar is moved up with it; moving
		// to 45 with max at 100 gives label 45% and percentOff 45-.
		case R.id.seekBar1: 
			
			if(progress<maxDiscountBar.getProgress()){	discountLabel.setText(progress+"%");	}
			else{ maxDiscountBar.setProgress(progress);	discountLabel.setText(progress+"%"); }
			
			percentOff = Integer.toString(progress)+"-";
			
			break;
		// Moving at or below the min bar pushes it down, and percentOff takes only the min value,
		// so the upper bound never reaches the URL.
		case R.id.seekBar2: 
			
		
			if(progress>minDiscountBar.getProgress()){	discountLabel.setText(minDiscountBar.getProgress()+"% - "+progress+"%");	}
			else{ minDiscountBar.setProgress(progress);	discountLabel.setText(minDiscountBar.getProgress()+"% - "+progress+"%"); }
			
			percentOff = Integer.toString(minDiscountBar.getProgress())+"-";
			
			break;
		// Progress 20 gives label 20% and 20-; progress 50 shows 30%, a toast and 30-; exactly 30
		// passes the below-31 test without a toast.
		case R.id.seekBar3: 
			
			
			if(progress<31){	discountLabel.setText(progress+"%");	}
			else{ discountLabel.setText("30%");	Toast.makeText(this,"Enable Full App for discounts over 30%", Toast.LENGTH_SHORT).show();}
			
			percentOff = Integer.toString(Math.min(progress, 30))+"-";
			
			break;
		
		}	
		
	

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}


	
	
	
	/**
	 * Reapplied so a changed lista value takes effect each time the activity returns to the
	 * foreground.
	 */
	@Override
	protected void onResume() {
		applyOrientation();
			super.onResume();
		
	}
	
	/**
	 * The View parameter gives the signature a layout onClick attribute needs.
	 */
	public void otvoriPostavke(View view){
		Intent i = new Intent(getApplicationContext(), Postavke.class);
		startActivity(i);
	}

	 




}
