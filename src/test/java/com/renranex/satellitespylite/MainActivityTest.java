/*
 * Drives MainActivity under Robolectric to check its layout choice, offline dialog, level list,
 * play button, instructions, reset and return behaviour. Progress is seeded into the default
 * shared preferences under "storedInt" before an activity is built, and is read back afterwards to
 * see what the activity wrote. The dialog helpers click a view, take the newest AlertDialog the
 * shadow recorded, and idle the main looper so that work posted by a button has run before the
 * assertions.
 */
package com.renranex.satellitespylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * commit writes synchronously, so the value is already in place when the next activity is
	 * built.
	 */
	private static void store(int progress) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putInt("storedInt", progress).commit();
	}

	private static int stored() {
		// -1 is returned when nothing has been stored under the key.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt("storedInt", -1);
	}

	/**
	 * The seed must be stored before setup, because setup runs the activity through create, start
	 * and resume, and the spinner's selection is checked afterwards.
	 */
	private static MainActivity start(int progress) {
		store(progress);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static Spinner spinner(MainActivity activity) {
		return activity.findViewById(R.id.spinner1);
	}

	/**
	 * This returns the latest dialog shown in the whole run, so it relies on this click showing
	 * one; otherwise an earlier dialog would come back.
	 */
	private static AlertDialog clickForDialog(MainActivity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static int buttonRowOrientation(MainActivity activity) {
		// The row's orientation is the visible difference between the two layouts the activity can
		// choose, so it stands in for which layout was inflated.
		return ((LinearLayout) activity.findViewById(R.id.the_button).getParent()).getOrientation();
	}

	@Test
	public void tallScreenOpensActivitySplashWideAndSquareOpenActivitySplash2() {
		// Here the height is greater than the width (470 > 320), so the layout is vertical; the
		// 400x400 case matches the wide one, so a tie does not count as tall.
		RuntimeEnvironment.setQualifiers("w320dp-h470dp");
		assertEquals(LinearLayout.VERTICAL, buttonRowOrientation(start(0)));
		RuntimeEnvironment.setQualifiers("w470dp-h320dp");
		assertEquals(LinearLayout.HORIZONTAL, buttonRowOrientation(start(0)));
		RuntimeEnvironment.setQualifiers("w400dp-h400dp");
		assertEquals(LinearLayout.HORIZONTAL, buttonRowOrientation(start(0)));
	}

	@Test
	public void noNetworkShowsNotConnectedDialogWhoseOkClosesTheApp() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// The network info has to be cleared on the unstarted instance before setup, because the
		// check runs while the activity is being created.
		shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		controller.setup();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Not Connected", shadowOf(dialog).getTitle().toString());
		// The dialog cannot be cancelled, so back cannot dismiss it; only OK moves on, and OK
		// finishes the activity.
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(controller.get().isFinishing());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void levelListHoldsSeventyLevelsPreselectsProgressAndMarksEachRow() {
		Spinner spinner = spinner(start(11));
		// The list has 70 rows, which is 14 chapters of 5 levels each: position 0 is 1-1 and
		// position 69 is 14-5.
		assertEquals(70, spinner.getCount());
		assertEquals("Level 1-1", spinner.getItemAtPosition(0).toString().trim());
		assertEquals("Level 14-5", spinner.getItemAtPosition(69).toString().trim());
		assertEquals(11, spinner.getSelectedItemPosition());
		// With progress 11, row 10 is below it (check), row 11 is equal (circle) and row 12 is
		// above it (lock).
		int[] icons = {R.drawable.check, R.drawable.circle, R.drawable.lock};
		for (int i = 0; i < 3; i++) {
			ImageView icon = spinner.getAdapter().getView(10 + i, null, spinner).findViewById(R.id.icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		assertEquals(0, spinner(start(0)).getSelectedItemPosition());
	}

	@Test
	public void playStartsMenuActivityForUnlockedLevelsAndRefusesLockedOnes() {
		// With progress 12, position 11 maps to chapter 11/5+1 = 3 and level 11%5+1 = 2, which
		// gives "3-2".
		MainActivity activity = start(12);
		spinner(activity).setSelection(11);
		activity.findViewById(R.id.the_button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("theChapter"));
		assertEquals("2", intent.getStringExtra("theLevel"));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// The intent is fed into a real MenuActivity to prove that the extras reach its heading.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
		assertEquals("Level 3-2", ((TextView) menu.findViewById(R.id.level_text)).getText().toString());

		// Position 12 equals the progress, so it is still playable (chapter 3).
		spinner(activity).setSelection(12);
		activity.findViewById(R.id.the_button).performClick();
		assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("theChapter"));

		spinner(activity).setSelection(13);
		activity.findViewById(R.id.the_button).performClick();
		assertEquals("Locked", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes each intent as it is read, so null here means the locked
		// row started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void instructionsDialogShowsTheWholeTextInAScrollingTextmsg() {
		AlertDialog dialog = clickForDialog(start(0), R.id.the_button2);
		assertEquals("Instructions", shadowOf(dialog).getTitle().toString());
		TextView text = dialog.findViewById(R.id.textmsg);
		assertTrue(text.getText().toString().endsWith("Thanks for playing and have fun."));
		// The parent is a ScrollView so that text longer than the dialog can still be read.
		assertTrue(text.getParent() instanceof ScrollView);
		assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void resetAsksFirstThenStoresZeroAndRelaunchesAtLevelOne() {
		MainActivity activity = start(11);
		// The negative button leaves the stored progress and the activity untouched.
		click(clickForDialog(activity, R.id.the_button3), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(11, stored());
		assertFalse(activity.isFinishing());

		// The positive button writes 0, finishes the activity and starts a new one; building from
		// that intent shows that the selection falls back to row 0.
		click(clickForDialog(activity, R.id.the_button3), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, stored());
		assertTrue(activity.isFinishing());
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		MainActivity again = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
		assertEquals(0, spinner(again).getSelectedItemPosition());
	}

	@Test
	public void returningRelaunchesTheScreenWithProgressSavedWhileAway() {
		store(4);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The progress changes while the activity is stopped; on restart the activity relaunches
		// itself, and the new instance picks up 5 rather than the 4 it started with.
		controller.pause().stop();
		store(5);
		controller.restart();
		assertTrue(controller.get().isFinishing());
		Intent relaunch = shadowOf(controller.get()).getNextStartedActivity();
		MainActivity again = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
		assertEquals(5, spinner(again).getSelectedItemPosition());
	}
}
