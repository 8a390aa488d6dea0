/*
 * Shows saved rate entries from the "savedratesdata" preferences as an expandable list, with one
 * group per key and one child row per newline-separated line of its value. Keys are sorted by a
 * TreeMap and then reversed, so groups appear in descending key order, and the "playAlertSound"
 * key is skipped. The clear button empties those preferences and swaps in an empty adapter. Back
 * closes this screen and opens the home screen.
 */
package com.almevex.quickquotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ViewSavedActivity extends Activity {

	private SharedPreferences sharedPrefs, clearPrefs;
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	private ExpandableListView mExpandableList;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_view_main);
		sharedPrefs = this.getApplication().getSharedPreferences(
				"savedratesdata", PRIVATE_MODE);

		mExpandableList = (ExpandableListView) findViewById(R.id.expandable_list);

		Button clearButton = (Button) findViewById(R.id.qbtnclear);

		ArrayList<Parent> arrayParents = new ArrayList<Parent>();

		// The TreeMap sorts keys by natural String order, so keys "a" and "b" come out as "a", "b"
		// and are reversed to "b", "a" below.
		Map<String, ?> savedRates = new TreeMap<String, Object>(
				sharedPrefs.getAll());
		Iterator<String> itr = savedRates.keySet().iterator();

		String key = null, value = null;
		while (itr.hasNext()) {

			key = itr.next();

			if (key != null
					&& !(key.equalsIgnoreCase("playAlertSound") == true)) {

				// The cast expects every stored value other than "playAlertSound" to be a String;
				// any other type throws ClassCastException.
				value = ((String) savedRates.get(key));
				ArrayList<String> array = new ArrayList<String>();
				Parent parent = new Parent();
				parent.setTitle(key);

				// A value with no newline gives a single child row.
				String[] splitString = value.split("\n");
				for (int counter = 0; counter < splitString.length; counter++) {
					array.add(splitString[counter]);
				}

				parent.setArrayChildren(array);

				arrayParents.add(parent);
			}
		}

		// parent list need to be in reverse order of the treemap sort
		Collections.reverse(arrayParents);
		MyCustomAdapter mAdapter = new MyCustomAdapter(this, arrayParents,
				mExpandableList);
		mExpandableList.setAdapter(mAdapter);

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearPrefs = getSharedPreferences("savedratesdata",
						PRIVATE_MODE);
				SharedPreferences.Editor e = clearPrefs.edit();
				e.clear();
				e.commit();

				ArrayList<Parent> arrayParents = new ArrayList<Parent>();

				arrayParents.clear();

				// A new empty adapter is set because the current adapter still holds the groups
				// that were just cleared.
				mExpandableList.setAdapter(new MyCustomAdapter(
						ViewSavedActivity.this, arrayParents, mExpandableList));
				Toast.makeText(getApplicationContext(),
						"All saved data cleared.", Toast.LENGTH_SHORT).show();

			}
		});
	}

	@Override
	public void onBackPressed() {

		// Finishing before starting the home screen keeps this screen off the back stack.
		this.finish();
		Intent it = new Intent(ViewSavedActivity.this, HomeScreenActivity.class);
		startActivity(it);

	}

}
