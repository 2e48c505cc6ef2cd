/*
 * Builds a settings screen from a vibration toggle, three spinners, a banner ad and an OK button
 * that closes the activity. Each choice is turned into an int or a font file name and committed to
 * one preferences file, and each control is then set back from the stored value when the screen
 * opens. For the round length and the font, three things must stay in step: the list of items, the
 * table that turns a position into a stored value, and the table that turns a stored value back
 * into a position. For the timer mode, the position is stored directly. A spinner reports its
 * selection to its listener on first layout, so a restored selection is written back unchanged.
 */
package com.brasadex.pinoyhenyo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen that keeps vibration, round time, display font and timer mode in the shared
 * preferences file "com.brasadex.pinoyhenyo"; every control writes its value at once with commit(),
 * so there is no save step.
 */
public class Settings extends Activity {

	/**
	 * Round-length spinner; its positions 0 to 4 stand for 30, 45, 60, 120 and 180 seconds, stored
	 * under the int key "time".
	 */
	Spinner time;
	/**
	 * Timer-mode spinner; the selected position itself is stored under the int key "timer".
	 */
	Spinner timer_settings;
	/**
	 * Stored as 1 when checked and 0 when not, under the int key "vibrate".
	 */
	ToggleButton switch_vibrate;
	/**
	 * Font spinner; positions 0 to 22 stand for asset file names and 23 for "default", stored
	 * under the string key "font".
	 */
	Spinner font;
	/**
	 * Built in code rather than in the layout, then placed in the banner_container layout.
	 */
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);


		 // The size comes from GlobalFunctions and the unit id from DataManager. The layout must
		 // hold a LinearLayout with the id banner_container, or the addView call below fails on
		 // null.
		 adView = new AdView(this);
	     adView.setAdSize(GlobalFunctions.getAdSize(Settings.this));
	     adView.setAdUnitId(DataManager.admobid_banner);
	     AdRequest adRequest = new AdRequest.Builder().build();
	     adView.loadAd(adRequest);
	     LinearLayout layout = (LinearLayout)findViewById(R.id.banner_container);
	     layout.addView(adView);

        // Every read and write in this class uses this same file name in private mode; using
        // another name in one place would split the settings across two files.
        SharedPreferences preferences = getSharedPreferences("com.brasadex.pinoyhenyo",MODE_PRIVATE);
        
        // The default of 1 means vibration counts as on before anything has been stored.
        int value = preferences.getInt("vibrate",1);
        
		switch_vibrate = (ToggleButton)findViewById(R.id.switch_vibrate);
		// Only an exact 1 shows as on; any other stored int shows the toggle off.
		if(value == 1)
			switch_vibrate.setChecked(true);
		else
		switch_vibrate.setChecked(false);

		// A ToggleButton flips its state before it calls onClick, so isChecked here already gives
		// the new state that gets stored.
		switch_vibrate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences("com.brasadex.pinoyhenyo",MODE_PRIVATE);
				if (switch_vibrate.isChecked()) {
					// commit() writes synchronously on the UI thread before returning.
					preferences.edit().putInt("vibrate",1).commit();
				} else {
					preferences.edit().putInt("vibrate",0).commit();
				}
			}
		});

		time = (Spinner) findViewById(R.id.time);

		// These labels also act as keys: onItemSelected matches these exact texts, so renaming one
		// here without changing its branch means that choice stores nothing.
		List<String> list = new ArrayList<String>();

		list.add("30 seconds");
		list.add("45 seconds");
		list.add("1 minute");
		list.add("2 minutes");
		list.add("3 minutes");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		time.setAdapter(dataAdapter);
				
		time.setOnItemSelectedListener(new OnItemSelectedListener() {

			// Turns the chosen label into seconds. For example, "2 minutes" at position 3 stores
			// 120. A label that matches no branch leaves the stored value as it was.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String selectedItem = parent.getItemAtPosition(position).toString();
				SharedPreferences preferences = getSharedPreferences("com.brasadex.pinoyhenyo",MODE_PRIVATE);
				if(selectedItem.equals("30 seconds")){
					preferences.edit().putInt("time", 30).commit();
				}else if(selectedItem.equals("45 seconds")){
					preferences.edit().putInt("time", 45).commit();
				}else if(selectedItem.equals("1 minute")){
					preferences.edit().putInt("time", 60).commit();
				}else if(selectedItem.equals("2 minutes")){
					preferences.edit().putInt("time", 120).commit();
				}else if(selectedItem.equals("3 minutes")){
					preferences.edit().putInt("time", 180).commit();
				}
				
			}

			// An empty selection changes nothing, so the last stored length stays.
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
        });
        // The default of 30 applies on first run. A stored value outside the five, such as 90,
        // matches no branch, so the spinner stays at position 0 and its first selection callback
        // stores 30.
        int times = preferences.getInt("time",30);
        if(times == 30 ){
        	time.setSelection(0);
        }else if(times == 45){
        	time.setSelection(1);
        }else if(times == 60){
        	time.setSelection(2);
        }else if(times == 120){
        	time.setSelection(3);
        }else if(times == 180){
        	time.setSelection(4);
        }
        
        // Font spinner; each row previews its font by drawing its label in that typeface.
        font = (Spinner) findViewById(R.id.font);

        // Holds 23 identical preview labels and then "Use System Default". Rows differ only by
        // position and typeface, so the count and order must match the three position tables
        // below.
        List<String> listfont = new ArrayList<String>();

        listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
		listfont.add("sample text");
        listfont.add("Use System Default");
        // getView draws the closed spinner and getDropDownView draws each open row. Both turn a
        // position into the same asset font so that the label previews it. createFromAsset reads
        // the font file again on every bind, and a file missing from assets/fonts makes that call
        // fail.
        ArrayAdapter<String> dataAdapterfont = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listfont){
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					TextView tv = ((TextView) v);
					// Starts from the typeface the view already has, so a position past 23 keeps
					// whatever a recycled view carried.
					Typeface externalFont=tv.getTypeface();
					if (position == 0) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/14LED.ttf");
					}else if (position == 1) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/24_LED.ttf");
					}else if (position == 2) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/4fun_lib.ttf");
					}else if (position == 3) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/ASTRONAU.TTF");
					}else if (position == 4) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/ATOMICCLOCKRADIO.TTF");
					}else if (position == 5) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/BAZARONI.TTF");
					}else if (position == 6) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/CHASD.ttf");
					}else if (position == 7) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Clubland.ttf");
					}else if (position == 8) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
					}else if (position == 9) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Dotline.ttf");
					}else if (position == 10) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/DOTSAFNI.TTF");
					}else if (position == 11) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/DOTSAFNO.TTF");
					}else if (position == 12) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Dotsalf3.ttf");
					}else if (position == 13) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Dotsalfn.ttf");
					}else if (position == 14) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/dsdots.ttf");
					}else if (position == 15) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/epson1.ttf");
					}else if (position == 16) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/ledbdrev.ttf");
					}else if (position == 17) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/MobileFont.ttf");
					}else if (position == 18) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/mobilman.ttf");
					}else if (position == 19) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/SAM_5C_27TRG_.ttf");
					}else if (position == 20) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Tetroserbogia.ttf");
					}else if (position == 21) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/TIMES_SQ.ttf");
					}else if (position == 22) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Wargames.ttf");
					}else if (position == 23) {
						// Position 23 previews "Use System Default" in the platform sans-serif
						// face.
						externalFont = Typeface.SANS_SERIF;
					}

					tv.setTypeface(externalFont);
					return v;
				}
				// Same position-to-font table as getView; a change to one must be made in the
				// other too.
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
					TextView tv = ((TextView) v);
					Typeface externalFont=tv.getTypeface();
					if (position == 0) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/14LED.ttf");
					}else if (position == 1) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/24_LED.ttf");
					}else if (position == 2) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/4fun_lib.ttf");
					}else if (position == 3) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/ASTRONAU.TTF");
					}else if (position == 4) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/ATOMICCLOCKRADIO.TTF");
					}else if (position == 5) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/BAZARONI.TTF");
					}else if (position == 6) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/CHASD.ttf");
					}else if (position == 7) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Clubland.ttf");
					}else if (position == 8) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
					}else if (position == 9) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Dotline.ttf");
					}else if (position == 10) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/DOTSAFNI.TTF");
					}else if (position == 11) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/DOTSAFNO.TTF");
					}else if (position == 12) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Dotsalf3.ttf");
					}else if (position == 13) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Dotsalfn.ttf");
					}else if (position == 14) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/dsdots.ttf");
					}else if (position == 15) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/epson1.ttf");
					}else if (position == 16) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/ledbdrev.ttf");
					}else if (position == 17) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/MobileFont.ttf");
					}else if (position == 18) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/mobilman.ttf");
					}else if (position == 19) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/SAM_5C_27TRG_.ttf");
					}else if (position == 20) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Tetroserbogia.ttf");
					}else if (position == 21) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/TIMES_SQ.ttf");
					}else if (position == 22) {
						externalFont = Typeface.createFromAsset(getAssets(), "fonts/Wargames.ttf");
					}else if (position == 23) {
						externalFont = Typeface.SANS_SERIF;
					}

					tv.setTypeface(externalFont);
					return v;
				}
		};	
		dataAdapterfont.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		font.setAdapter(dataAdapterfont);
		font.setOnItemSelectedListener(new OnItemSelectedListener() {

			// Stores the file name without the "fonts/" prefix, or "default" for position 23. For
			// example, position 8 stores "digital-7.ttf".
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String selectedItem = parent.getItemAtPosition(position).toString();
				SharedPreferences preferences = getSharedPreferences("com.brasadex.pinoyhenyo",MODE_PRIVATE);
				if(position == 0){
					preferences.edit().putString("font","14LED.ttf").commit();
				}else if(position == 1){
					preferences.edit().putString("font","24_LED.ttf").commit();
				}else if(position == 2){
					preferences.edit().putString("font","4fun_lib.ttf").commit();
				}else if(position == 3){
					preferences.edit().putString("font","ASTRONAU.TTF").commit();
				}else if(position == 4){
					preferences.edit().putString("font","ATOMICCLOCKRADIO.TTF").commit();
				}else if(position == 5){
					preferences.edit().putString("font","BAZARONI.TTF").commit();
				}else if(position == 6){
					preferences.edit().putString("font","CHASD.ttf").commit();
				}else if(position == 7){
					preferences.edit().putString("font","Clubland.ttf").commit();
				}else if(position == 8){
					preferences.edit().putString("font","digital-7.ttf").commit();
				}else if(position == 9){
					preferences.edit().putString("font","Dotline.ttf").commit();
				}else if(position == 10){
					preferences.edit().putString("font","DOTSAFNI.TTF").commit();
				}else if(position == 11){
					preferences.edit().putString("font","DOTSAFNO.TTF").commit();
				}else if(position == 12){
					preferences.edit().putString("font","Dotsalf3.ttf").commit();
				}else if(position == 13){
					preferences.edit().putString("font","Dotsalfn.ttf").commit();
				}else if(position == 14){
					preferences.edit().putString("font","dsdots.ttf").commit();
				}else if(position == 15){
					preferences.edit().putString("font","epson1.ttf").commit();
				}else if(position == 16){
					preferences.edit().putString("font","ledbdrev.ttf").commit();
				}else if(position == 17){
					preferences.edit().putString("font","MobileFont.ttf").commit();
				}else if(position == 18){
					preferences.edit().putString("font","mobilman.ttf").commit();
				}else if(position == 19){
					preferences.edit().putString("font","SAM_5C_27TRG_.ttf").commit();
				}else if(position == 20){
					preferences.edit().putString("font","Tetroserbogia.ttf").commit();
				}else if(position == 21){
					preferences.edit().putString("font","TIMES_SQ.ttf").commit();
				}else if(position == 22){
					preferences.edit().putString("font","Wargames.ttf").commit();
				}else if(position == 23){
					preferences.edit().putString("font","default").commit();
				}
				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
        });
        SharedPreferences prefs = getSharedPreferences("com.brasadex.pinoyhenyo",MODE_PRIVATE);
        // The default "Clubland.ttf" selects position 7 on first run. Matching ignores case. A
        // value that matches nothing leaves position 0, and the first selection callback then
        // stores "14LED.ttf".
        String myfont = prefs.getString("font","Clubland.ttf");
				
        if(myfont.equalsIgnoreCase("14LED.ttf")){
        	font.setSelection(0);
        }else if(myfont.equalsIgnoreCase("24_LED.ttf")){
        	font.setSelection(1);
    	}else if(myfont.equalsIgnoreCase("4fun_lib.ttf")){
    		font.setSelection(2);
    	}else if(myfont.equalsIgnoreCase("ASTRONAU.TTF")){
    		font.setSelection(3);
    	}else if(myfont.equalsIgnoreCase("ATOMICCLOCKRADIO.TTF")){
    		font.setSelection(4);
    	}else if(myfont.equalsIgnoreCase("BAZARONI.TTF")){
    		font.setSelection(5);
    	}else if(myfont.equalsIgnoreCase("CHASD.ttf")){
    		font.setSelection(6);
    	}else if(myfont.equalsIgnoreCase("Clubland.ttf")){
    		font.setSelection(7);
    	}else if(myfont.equalsIgnoreCase("digital-7.ttf")){
    		font.setSelection(8);
    	}else if(myfont.equalsIgnoreCase("Dotline.ttf")){
    		font.setSelection(9);
    	}else if(myfont.equalsIgnoreCase("DOTSAFNI.TTF")){
    		font.setSelection(10);
    	}else if(myfont.equalsIgnoreCase("DOTSAFNO.TTF")){
    		font.setSelection(11);
    	}else if(myfont.equalsIgnoreCase("Dotsalf3.ttf")){
    		font.setSelection(12);
    	}else if(myfont.equalsIgnoreCase("Dotsalfn.ttf")){
    		font.setSelection(13);
    	}else if(myfont.equalsIgnoreCase("dsdots.ttf")){
    		font.setSelection(14);
    	}else if(myfont.equalsIgnoreCase("epson1.ttf")){
    		font.setSelection(15);
    	}else if(myfont.equalsIgnoreCase("ledbdrev.ttf")){
    		font.setSelection(16);
    	}else if(myfont.equalsIgnoreCase("MobileFont.ttf")){
    		font.setSelection(17);
    	}else if(myfont.equalsIgnoreCase("mobilman.ttf")){
    		font.setSelection(18);
    	}else if(myfont.equalsIgnoreCase("SAM_5C_27TRG_.ttf")){
    		font.setSelection(19);
    	}else if(myfont.equalsIgnoreCase("Tetroserbogia.ttf")){
    		font.setSelection(20);
    	}else  if(myfont.equalsIgnoreCase("TIMES_SQ.ttf")){
    		font.setSelection(21);
    	}else  if(myfont.equalsIgnoreCase("Wargames.ttf")){
    		font.setSelection(22);
    	}else  if(myfont.equalsIgnoreCase("default")){
    		font.setSelection(23);
    	}
				
		// OK only closes the screen; there is nothing left to save because each control has
		// already committed its value.
		Button btn_ok = (Button) findViewById(R.id.ok);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Settings.this.finish();
			}
		});
		
		timer_settings = (Spinner) findViewById(R.id.timer_settings);
		  
		List<String> list_timer = new ArrayList<String>();
		// The stored int is the position, so this order sets its meaning: 0 is Ascending Timer and
		// 1 is Countdown Timer.
		list_timer.add("Ascending Timer");
		list_timer.add("Countdown Timer");
		
		ArrayAdapter<String> dataAdapter_timer = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_timer);
		dataAdapter_timer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timer_settings.setAdapter(dataAdapter_timer);
		
		SharedPreferences preferences_timer = getSharedPreferences("com.brasadex.pinoyhenyo",MODE_PRIVATE);
      
		// The default of 1 selects Countdown Timer on first run. The stored int is used directly
		// as the position.
		int value_timer = preferences_timer.getInt("timer",1);
	    // Set before the listener is attached, unlike the other two spinners. The first-layout
	    // callback still reaches the listener and stores the same position again.
	    timer_settings.setSelection(value_timer);	    
		timer_settings.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SharedPreferences preferences = getSharedPreferences("com.brasadex.pinoyhenyo",MODE_PRIVATE);
				// No mapping is applied, so adding or reordering entries in list_timer changes
				// what existing stored values mean.
				preferences.edit().putInt("timer",position).commit();								
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
        });
	}
	
}
