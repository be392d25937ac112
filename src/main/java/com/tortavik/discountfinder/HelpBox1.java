/*
 * Shows the help layout and closes itself when its close button is tapped; onCreate registers this
 * activity as that button's listener, so onClick only checks the id.
 */
package com.tortavik.discountfinder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tortavik.discountforamazon.R;

public class HelpBox1 extends Activity implements View.OnClickListener{
	Button btnClose;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnHelpClose) {
			finish();
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpbox);
		
		btnClose = (Button) findViewById(R.id.btnHelpClose);
		btnClose.setOnClickListener(this);
		
		}

}
