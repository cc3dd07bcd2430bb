/*
 * Shows the start screen of a level-pick game: it picks a layout by screen shape, closes through a
 * dialog when no network is active, and otherwise lets the player choose among 70 levels in a
 * spinner. Progress is the single int stored under "storedInt" in the default shared preferences.
 * onCreate reads it into highestUnlocked, which both the play button and the adapter's icon choice
 * compare spinner positions against. Play launches MenuActivity with chapter and level strings cut
 * from the chosen label, and reset writes 0 back. Both reset and onRestart finish and relaunch
 * this activity so onCreate reads the stored value again.
 */
package com.renranex.satellitespylite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {

	Integer userLevel = 5;
	/**
	 * The stored progress index: the position of the highest unlocked level. It is read once in
	 * onCreate and compared against spinner positions.
	 */
	int highestUnlocked;
	Spinner mySpinner;
	SharedPreferences preferences;

	
	/**
	 * Spinner labels, 14 chapters of 5, indexed 0 to 69. The play handler parses the text after
	 * "evel ", so every entry must keep the "Level C-L" form; the leading spaces are only padding.
	 */
	String[] levels = {
			"   Level 1-1",
			"   Level 1-2",
			"   Level 1-3",
			"   Level 1-4",
			"   Level 1-5",
			"   Level 2-1",
			"   Level 2-2",
			"   Level 2-3",
			"   Level 2-4",
			"   Level 2-5",
			"   Level 3-1",
			"   Level 3-2",
			"   Level 3-3",
			"   Level 3-4",
			"   Level 3-5",
			"   Level 4-1",
			"   Level 4-2",
			"   Level 4-3",
			"   Level 4-4",
			"   Level 4-5",
			"   Level 5-1",
			"   Level 5-2",
			"   Level 5-3",
			"   Level 5-4",
			"   Level 5-5",
			"   Level 6-1",
			"   Level 6-2",
			"   Level 6-3",
			"   Level 6-4",
			"   Level 6-5",
			"   Level 7-1",
			"   Level 7-2",
			"   Level 7-3",
			"   Level 7-4",
			"   Level 7-5",
			"   Level 8-1",
			"   Level 8-2",
			"   Level 8-3",
			"   Level 8-4",
			"   Level 8-5",
			"   Level 9-1",
			"   Level 9-2",
			"   Level 9-3",
			"   Level 9-4",
			"   Level 9-5",
			"   Level 10-1",
			"   Level 10-2",
			"   Level 10-3",
			"   Level 10-4",
			"   Level 10-5",
			"   Level 11-1",
			"   Level 11-2",
			"   Level 11-3",
			"   Level 11-4",
			"   Level 11-5",
			"   Level 12-1",
			"   Level 12-2",
			"   Level 12-3",
			"   Level 12-4",
			"   Level 12-5",
			"   Level 13-1",
			"   Level 13-2",
			"   Level 13-3",
			"   Level 13-4",
			"   Level 13-5",
			"   Level 14-1",
			"   Level 14-2",
			"   Level 14-3",
			"   Level 14-4",
			"   Level 14-5"
			
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = getWindowManager().getDefaultDisplay();

		// Square and landscape screens share activity_splash2; only a width smaller than the
		// height picks activity_splash.
		if(display.getWidth()==display.getHeight()){
		    setContentView(R.layout.activity_splash2);
		}
		else if(display.getWidth()<display.getHeight()){
		    setContentView(R.layout.activity_splash);
		}else{
             setContentView(R.layout.activity_splash2);
		}
		// Check for a live connection
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active. In that case the rest of
		// onCreate is skipped, so preferences stays null and none of the buttons get listeners.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// No connection close game.
		if (activeNetInfo == null) {
			// The dialog cannot be dismissed with back or an outside touch, so OK, which finishes
			// the activity, is the only way out.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			// set title
			alertDialogBuilder.setTitle("Not Connected");

			// set dialog message
			alertDialogBuilder
					.setMessage(
							"It appears that you are not connected to a Network. Please connect and try again.  Satellite Spy will have to close.")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									// if this button is clicked, close
									// current activity									
									finish();
								}
							});
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
		} else {

			preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			// "storedInt" is the index of the highest unlocked level in levels. It is 0 when
			// the key is absent, which unlocks only Level 1-1.
			highestUnlocked = preferences.getInt("storedInt", 0);// 0 is the
															// default
															// value
			// store the default value on first run
			if (highestUnlocked == 0) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("storedInt", 0);
				editor.commit();
				
			}
			

			// Layout initializations
			mySpinner = findViewById(R.id.spinner1);
			// Spinner positions match indices into levels, which is what lets highestUnlocked be
			// compared to them directly.
			mySpinner.setAdapter(new MyCustomAdapter(this,
					R.layout.row, levels));

			// Opens the spinner on the current level rather than on Level 1-1.
			mySpinner.setSelection(highestUnlocked);
			Button playButton = findViewById(R.id.the_button);
			playButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
			int selectedPosition = mySpinner.getSelectedItemPosition();
			// Anything past the highest unlocked index only shows a toast. With highestUnlocked at
			// 6 (Level 2-2), positions 0 through 6 play and position 7 (Level 2-3) is locked.
			if (selectedPosition > highestUnlocked){
				Toast.makeText(MainActivity.this, "Locked", Toast.LENGTH_SHORT).show();
			}
			else{
					Intent intent = new Intent(getBaseContext(),
							MenuActivity.class);
					// CLEAR_TOP removes any activities above an existing MenuActivity in the task
					// instead of stacking another copy on top of them.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					String selection=mySpinner.getSelectedItem().toString();
					// Example: "   Level 3-4" splits on "evel " into "   L" and "3-4", then on "-"
					// into "3" and "4". So theChapter is "3" and theLevel is "4", both passed as
					// strings.
					String[] selectionParts = selection.split("evel ");
					String[] chapterAndLevel = selectionParts[1].split("-");
					intent.putExtra("theLevel", chapterAndLevel[1]);
					intent.putExtra("theChapter", chapterAndLevel[0]);
					startActivity(intent);
					return;
			}
			
				}
			});
			Button directionsButton = findViewById(R.id.the_button2);
			directionsButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					// The instructions layout is inflated with no parent and handed to the dialog
					// through setView, after its textmsg view is filled in.
					View dialogView = LayoutInflater.from(MainActivity.this)
							   .inflate(R.layout.instructions, null);
					
					TextView instructionText = dialogView.findViewById(R.id.textmsg);
					instructionText.setText("Satellite Spy is a search game that uses real objects from locations around the globe.  Each level will begin by showing you an item that you will need to find on satellite imagery.  To pass the level you need to find and click on the item.\n\nIf you are having trouble there are two kinds of hints.  The first is a 'Text Hint' which will let you see the picture again and tells you more about the item's location.  The second is a 'Direction Hint'.  This will allow you to click on the screen and then tells you what direction the item is from the point that you clicked.  Use this hint with caution...it will cost you a 20 second penalty each time you use it. \n\nIf you like Satellite Spy please let me know.  If I get enough good reviews I will add another 50 levels.  You can also send comments and questions to feedback@mail.example.  Be sure to check out our other apps which are available in the Market.  Thanks for playing and have fun.");

					// alert builders class initialize
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							MainActivity.this);
					// sets the title of the dialog
					alertDialogBuilder.setTitle("Instructions");
					alertDialogBuilder.setView(dialogView);
					// sets a postive button
					alertDialogBuilder.setPositiveButton("Ok", null);
					// make it an alert message
					AlertDialog alert = alertDialogBuilder.create();
					// The Ok button has a null listener, so pressing it only dismisses the dialog.
					alert.show();
				}
			});
			Button resetButton = findViewById(R.id.the_button3);
			resetButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// alert builders class initialize
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MainActivity.this);
					// sets the title of the dialog
					builder.setTitle("Instructions.");

					// sets the message of the dialog
					builder.setMessage(
							"Are you sure you want to reset?  You will have to start over from Level 1-1 again.")
							.setCancelable(false)
							.setPositiveButton("Reset",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											SharedPreferences.Editor editor = preferences
													.edit();
											// Writing 0 brings back the first-run state where only
											// Level 1-1 is open. commit writes synchronously, so
											// the value is saved before the relaunch below reads
											// it.
											editor.putInt("storedInt", 0);
											editor.commit();
											

											dialog.cancel();
											// Finishing and starting the same intent rebuilds the
											// activity, so onCreate reads the reset value and
											// redraws the spinner icons.
											finish();
											startActivity(getIntent());
											return;
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											// cancels and does nothing
											dialog.cancel();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = builder.create();

					// show alert
					alertDialog.show();

				}
			});
		}

	}

	/**
	 * Coming back from a stopped state, the activity relaunches itself. The spinner and the locked
	 * check then use the value stored now, not the one read when the activity was first created.
	 */
	public void onRestart() {
		super.onRestart();
		finish();
		startActivity(getIntent());
	}

	/**
	 * An inner class, so it can read the activity's levels array and highestUnlocked field
	 * directly. The array passed to super is that same levels array, so the row count matches the
	 * labels.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		/**
		 * The closed spinner and its dropdown both use the same icon-and-text row.
		 */
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		// Builds the view for one spinner row
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			// Inflating the layout for the custom Spinner
			LayoutInflater inflater = getLayoutInflater();
			// convertView is never reused: each call inflates a new row. Passing parent with false
			// gives it layout params without attaching it.
			View layout = inflater.inflate(R.layout.row, parent, false);

			// Declaring the textview in the inflated layout
			TextView levelText = layout
					.findViewById(R.id.weekofday);

			// Setting the text using the array
			levelText.setText(levels[position]);

			// Declaring the imageview in the inflated layout
			ImageView img = layout.findViewById(R.id.icon);

			// Completed levels get a check, the current one a circle, the rest a lock
			if (position < highestUnlocked){
			// With highestUnlocked at 6, rows 0 to 5 get the check, row 6 the circle and rows 7 to
			// 69 the lock. The three comparisons together cover every position.
			img.setImageResource(R.drawable.check);
			}
			else if (position == highestUnlocked){
				img.setImageResource(R.drawable.circle);
			}
			else if (position > highestUnlocked) {
				img.setImageResource(R.drawable.lock);
			}
			// The row depends only on position and highestUnlocked, so it is redrawn correctly
			// however often the spinner asks for it.
			return layout;
		}

	}

}
