/*
 * Shows the stored words in a list, filtered by a category spinner, and lets the user add, edit or
 * delete words through pop-up dialogs. Each spinner choice runs a DatabaseHelper query through
 * loadwords or reloadwords. Those methods turn the result rows into maps for a LazyAdapter. The
 * add, save and delete handlers write through DatabaseHelper and then re-run the query that
 * matches the filter spinner's current position, so the list shows the change while keeping the
 * active filter. The back key starts MainNew rather than simply returning.
 */
package com.brasadex.pinoyhenyo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Words extends Activity {
	private AdView adView;
	static final String URL = "http://api.androidhive.info/music/music.xml";
	static final String KEY_SONG = "song";
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";
	static final String KEY_ARTIST = "artist";
	static final String KEY_DURATION = "duration";
	static final String KEY_THUMB_URL = "thumb_url";
	ListView listView1;
	LazyAdapter adapter;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.words);

		// Create an ad.
		this.adView = new AdView(this);
		// The banner's size comes from GlobalFunctions.getAdSize and its unit id from
		// DataManager.admobid_banner; both are set before loadAd is called.
		this.adView.setAdSize(GlobalFunctions.getAdSize(this));
		this.adView.setAdUnitId(DataManager.admobid_banner);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.banner_container);
		layout.addView(this.adView);

		listView1 = (ListView) findViewById(R.id.listView1);

		final Spinner filterSpinner = (Spinner) findViewById(R.id.category);
		// The order of these labels is what onItemSelected and the three refresh blocks below
		// depend on: position 0 means every word and positions 1 to 6 map to category strings.
		// Reordering or inserting a label shifts every one of those branches.
		List<String> list = new ArrayList<String>();
		list.add("Show All");
		list.add("Hayop");
		list.add("Bagay");
		list.add("Lugar");
		list.add("Tao");
		list.add("Pagkain");
		list.add("Super Henyo Word");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		filterSpinner.setAdapter(dataAdapter);

		// onCreate never calls loadwords itself, so the first filling of the list comes from this
		// listener when the spinner reports its initial selection of position 0.
		filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				if (position == 0) {
					loadwords();
				} else if (position == 1) {
					reloadwords("HAYOP");
				} else if (position == 2) {
					reloadwords("BAGAY");
				} else if (position == 3) {
					reloadwords("LUGAR");
				} else if (position == 4) {
					reloadwords("TAO");
				} else if (position == 5) {
					reloadwords("PAGKAIN");
				} else if (position == 6) {
					// The label "Super Henyo Word" is stored as "SUPER"; every other category is
					// its label in upper case, e.g. "Pagkain" becomes "PAGKAIN".
					reloadwords("SUPER");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// The id, category and word are read back from tags on the clicked row view, not
				// from the adapter's data. The id tag must hold a numeric string or
				// Integer.parseInt throws.
				final int id = Integer.parseInt((String) view.getTag(R.id.title));
				final String cat = (String) view.getTag(R.id.artist);
				final String word = (String) view.getTag(R.id.list_image);

				final Dialog dlg = new Dialog(Words.this, R.style.Theme_Dialog);
				dlg.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View vv = inflater.inflate(R.layout.edit_word, null, false);
				// requestWindowFeature has to come before setContentView on the dialog, or Android
				// throws.
				dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg.setContentView(vv);

				Button cancel = (Button) dlg.findViewById(R.id.cancel);
				final Button save = (Button) dlg.findViewById(R.id.save);
				final Button delete = (Button) dlg.findViewById(R.id.delete);
				final EditText txt1 = (EditText) dlg.findViewById(R.id.word);
				final Spinner spinner = (Spinner) dlg.findViewById(R.id.category);

				txt1.setText(word);

				// This list has no "Show All" entry, so its indices are one lower than the filter
				// spinner's for the same category (Hayop is 0 here but 1 there).
				List<String> list = new ArrayList<String>();
				list.add("Hayop");
				list.add("Bagay");
				list.add("Lugar");
				list.add("Tao");
				list.add("Pagkain");
				list.add("Super Henyo Word");
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Words.this,
						android.R.layout.simple_spinner_item, list);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(dataAdapter);
                                
                                // The stored category is matched ignoring case. If it matches none
                                // of these, the spinner keeps its default position 0, so saving
                                // would silently set the category to HAYOP.
                                if (cat.equalsIgnoreCase("hayop")) {
                                    spinner.setSelection(0);
                                } else if (cat.equalsIgnoreCase("bagay")) {
                                    spinner.setSelection(1);
                                } else if (cat.equalsIgnoreCase("lugar")) {
                                    spinner.setSelection(2);
                                } else if (cat.equalsIgnoreCase("tao")) {
                                    spinner.setSelection(3);
                                } else if (cat.equalsIgnoreCase("pagkain")) {
                                    spinner.setSelection(4);
                                } else if (cat.equalsIgnoreCase("super")) {
                                    spinner.setSelection(5);
                                }

				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});

				save.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DatabaseHelper db = new DatabaseHelper(Words.this);
						// The selected label goes back to its stored form the same way as in the
						// filter: "Super Henyo Word" becomes "SUPER", any other label is simply
						// upper-cased. The word text is upper-cased too, and an empty text is
						// passed on as it is.
						if (spinner.getSelectedItem().toString().equalsIgnoreCase("super henyo word")) {
							db.updateWord(id,
									txt1.getText().toString().toUpperCase(),
									"SUPER");
						} else {
							db.updateWord(id,
									txt1.getText().toString().toUpperCase(),
									spinner.getSelectedItem().toString().toUpperCase());
						}

						dlg.dismiss();

						// The filter spinner's position picks the same query that produced the
						// list, so the edited row appears, moves out or drops out according to the
						// active filter.
						int i = filterSpinner.getSelectedItemPosition();
						if (i == 0) {
							loadwords();
						} else if (i == 1) {
							reloadwords("HAYOP");
						} else if (i == 2) {
							reloadwords("BAGAY");
						} else if (i == 3) {
							reloadwords("LUGAR");
						} else if (i == 4) {
							reloadwords("TAO");
						} else if (i == 5) {
							reloadwords("PAGKAIN");
						} else if (i == 6) {
							reloadwords("SUPER");
						}
					}
				});

				delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DatabaseHelper db = new DatabaseHelper(Words.this);
						// Deletion is by the numeric id taken from the row tag, and there is no
						// confirmation step before it runs.
						db.remove_word(id);
						Toast.makeText(Words.this, "Word has been deleted.",
								Toast.LENGTH_SHORT).show();

						dlg.dismiss();

						int i = filterSpinner.getSelectedItemPosition();
						if (i == 0) {
							loadwords();
						} else if (i == 1) {
							reloadwords("HAYOP");
						} else if (i == 2) {
							reloadwords("BAGAY");
						} else if (i == 3) {
							reloadwords("LUGAR");
						} else if (i == 4) {
							reloadwords("TAO");
						} else if (i == 5) {
							reloadwords("PAGKAIN");
						} else if (i == 6) {
							reloadwords("SUPER");
						}
					}
				});

				dlg.show();
			}
		});

		Button add = (Button) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The add dialog uses the same layout pattern as the edit dialog, minus the delete
				// button and the preselection. Its category therefore starts at Hayop, position 0.
				final Dialog dlg = new Dialog(Words.this, R.style.Theme_Dialog);
				dlg.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View vv = inflater.inflate(R.layout.add_word, null, false);
				dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg.setContentView(vv);

				Button cancel = (Button) dlg.findViewById(R.id.cancel);
				final Button add = (Button) dlg.findViewById(R.id.add);
				final EditText txt1 = (EditText) dlg.findViewById(R.id.word);
				final Spinner spinner = (Spinner) dlg.findViewById(R.id.category);

				List<String> list = new ArrayList<String>();
				list.add("Hayop");
				list.add("Bagay");
				list.add("Lugar");
				list.add("Tao");
				list.add("Pagkain");
				list.add("Super Henyo Word");
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Words.this,
						android.R.layout.simple_spinner_item, list);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(dataAdapter);

				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});

				add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DatabaseHelper db = new DatabaseHelper(Words.this);
						// Category and word are converted exactly as on save, so new rows use the
						// same upper-case category strings that reloadwords filters on.
						if (spinner.getSelectedItem().toString().equalsIgnoreCase("super henyo word")) {
							db.add_word(
									txt1.getText().toString().toUpperCase(),
									"SUPER");
						} else {
							db.add_word(
									txt1.getText().toString().toUpperCase(),
									spinner.getSelectedItem().toString().toUpperCase());
						}

						dlg.dismiss();

						// Refreshing through the current filter means a word added under another
						// category won't appear until the filter is changed.
						int i = filterSpinner.getSelectedItemPosition();
						if (i == 0) {
							loadwords();
						} else if (i == 1) {
							reloadwords("HAYOP");
						} else if (i == 2) {
							reloadwords("BAGAY");
						} else if (i == 3) {
							reloadwords("LUGAR");
						} else if (i == 4) {
							reloadwords("TAO");
						} else if (i == 5) {
							reloadwords("PAGKAIN");
						} else if (i == 6) {
							reloadwords("SUPER");
						}
					}
				});

				dlg.show();
			}
		});
	}

	/**
	 * Clears the list, then rebuilds it from every stored row. Each row is read positionally:
	 * index 0 is the id, 1 the category and 2 the word. These are stored under KEY_ID, KEY_ARTIST
	 * and KEY_TITLE for LazyAdapter. A row with a null at any of those indices throws on toString.
	 * An empty result gives an empty list.
	 */
	public void loadwords() {
		listView1.setAdapter(null);
		ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
		DatabaseHelper db = new DatabaseHelper(Words.this);
		ArrayList<ArrayList<Object>> data = db.getAllWords();
		for (int k = 0; k < data.size(); k++) {
			ArrayList<Object> row = data.get(k);
			HashMap<String, String> map = new HashMap<String, String>();
			// The word goes under KEY_TITLE and the category under KEY_ARTIST; the row mapping in
			// the two methods below follows the same scheme.
			map.put(KEY_ID, row.get(0).toString());
			map.put(KEY_TITLE, row.get(2).toString());
			map.put(KEY_ARTIST, row.get(1).toString());
			songsList.add(map);
		}
		// A fresh LazyAdapter replaces the old one each time instead of updating its data in
		// place.
		adapter = new LazyAdapter(this, songsList);
		listView1.setAdapter(adapter);
	}
	
	/**
	 * Same row mapping as loadwords, but only rows for the given category string, which callers
	 * pass in upper case such as "TAO" or "SUPER".
	 */
	public void reloadwords(String cat) {
		listView1.setAdapter(null);
		ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
		DatabaseHelper db = new DatabaseHelper(Words.this);
		ArrayList<ArrayList<Object>> data = db.getWordsCat(cat);
		for (int k = 0; k < data.size(); k++) {
			ArrayList<Object> row = data.get(k);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(KEY_ID, row.get(0).toString());
			map.put(KEY_TITLE, row.get(2).toString());
			map.put(KEY_ARTIST, row.get(1).toString());
			songsList.add(map);
		}
		adapter = new LazyAdapter(this, songsList);
		listView1.setAdapter(adapter);
	}
	
	/**
	 * Same row mapping again, with the rows chosen by DatabaseHelper.getWordsSearch for the given
	 * search text.
	 */
	public void reloadwordssearch(String search) {
		listView1.setAdapter(null);
		ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
		DatabaseHelper db = new DatabaseHelper(Words.this);
		ArrayList<ArrayList<Object>> data = db.getWordsSearch(search);
		for (int k = 0; k < data.size(); k++) {
			ArrayList<Object> row = data.get(k);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(KEY_ID, row.get(0).toString());
			map.put(KEY_TITLE, row.get(2).toString());
			map.put(KEY_ARTIST, row.get(1).toString());
			songsList.add(map);
		}
		adapter = new LazyAdapter(this, songsList);
		listView1.setAdapter(adapter);
	}

	/**
	 * Finishes this screen and explicitly starts MainNew, so back always lands on MainNew whatever
	 * screen opened this one.
	 */
	public void onBackPressed() {
		finish();
		Intent str = new Intent(Words.this, MainNew.class);
		startActivity(str);
	}
}
