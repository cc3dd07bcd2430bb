/*
 * Shows the level that was picked as a heading of the form "Level chapter-level", built from the
 * launching intent's two string extras.
 */
package com.renranex.satellitespylite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The screen of the level that MainActivity's play button hands on as theChapter and theLevel. */
public class MenuActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		TextView levelText = findViewById(R.id.level_text);
		// The extras are concatenated as strings, so a missing one prints as "null", e.g. "Level
		// null-2".
		levelText.setText("Level " + getIntent().getStringExtra("theChapter") + "-"
				+ getIntent().getStringExtra("theLevel"));
	}
}
