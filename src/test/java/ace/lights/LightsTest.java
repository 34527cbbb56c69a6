/*
 * Robolectric tests that drive the app through its UI from the activity the manifest marks as
 * launcher. tap() clicks the one view showing a label. next() follows the intent the current
 * screen started, checks that the screen finished, destroys it through the screens map and starts
 * the new one. Bulbs are read back as a string of 0 and 1 from the drawable each ImageView was
 * built from. Free play, the challenge lists and timed challenge wins are checked end to end, with
 * best times read and seeded through dbAdapter.
 */
package ace.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Taps through the app from the launcher that the manifest names, the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class LightsTest {

	/**
	 * Both arrays are indexed by bulb number 0 to 7; games with fewer bulbs use only the first n
	 * entries.
	 */
	private static final int[] BULBS = {R.id.imageView0, R.id.imageView1, R.id.imageView2, R.id.imageView3,
			R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7};
	private static final int[] TOGGLES = {R.id.toggleButton0, R.id.toggleButton1, R.id.toggleButton2,
			R.id.toggleButton3, R.id.toggleButton4, R.id.toggleButton5, R.id.toggleButton6, R.id.toggleButton7};
	/** The open screens, so that a finished one is destroyed as Android would. */
	private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

	/** The MAIN/LAUNCHER activity, resolved through the package manager and started. */
	Activity launcher() throws Exception {
		// setPackage limits resolution to this app, so exactly one match is expected.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("ace.lights");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		return start(main.setClassName("ace.lights", found.get(0).activityInfo.name));
	}

	Activity start(Intent intent) throws Exception {
		// The class is loaded from the intent's component name, so next() can start whatever the
		// app asked for; a non-Activity class fails in asSubclass.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the screen through create, start and resume, so its views exist and accept
		// clicks.
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
		screens.put(screen.get(), screen);
		return screen.get();
	}

	/** The screen that {@code from} started last, which must have finished {@code from}. */
	Activity next(Activity from, Class<?> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		assertTrue(from.isFinishing());
		// A finished screen gets the pause, stop and destroy calls Android would make, and leaves
		// the map.
		screens.remove(from).pause().stop().destroy();
		return start(intent);
	}

	void tap(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Matching is case-insensitive and on a substring, so the label must appear in exactly one
		// view; the assertion message names the label when it does not.
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(text, 1, found.size());
		found.get(0).performClick();
	}

	Activity open(Activity screen, String button, Class<?> expected) throws Exception {
		tap(screen, button);
		return next(screen, expected);
	}

	/**
	 * Clicks happen in the order given, and each one counts as a click in the game.
	 */
	void press(Activity game, int... bulbs) {
		for (int i : bulbs)
			game.findViewById(TOGGLES[i]).performClick();
	}

	/** The bulbs as a string of 0 (bulb0) and 1 (bulb1). */
	String bulbs(Activity game, int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// A bulb reads 1 for bulb1 and 0 for bulb0, and any other drawable fails; six dark
			// bulbs read "000000".
			int res = shadowOf(((ImageView) game.findViewById(BULBS[i])).getDrawable()).getCreatedFromResId();
			assertTrue(res == R.drawable.bulb0 || res == R.drawable.bulb1);
			s.append(res == R.drawable.bulb1 ? '1' : '0');
		}
		return s.toString();
	}

	String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	void restart(Activity game, int n, String start) {
		// R.id.button is the Restart control. Afterwards the start pattern, a zero click count,
		// unchecked toggles, a black chronometer and a base equal to the current clock must all
		// hold. Equality is possible because the Robolectric clock only moves through advance().
		game.findViewById(R.id.button).performClick();
		assertEquals(start, bulbs(game, n));
		assertEquals("Clicks: 0", text(game, R.id.textView));
		for (int i = 0; i < n; i++)
			assertFalse(((ToggleButton) game.findViewById(TOGGLES[i])).isChecked());
		Chronometer chronometer = game.findViewById(R.id.chronometer);
		assertEquals(SystemClock.elapsedRealtime(), chronometer.getBase());
		assertEquals(Color.BLACK, chronometer.getCurrentTextColor());
	}

	void advance(long ms) {
		// Moves the main looper's clock forward and runs the tasks that fall due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void launcherOpensEachMenuEntryAndChallengeSizes() throws Exception {
		// A fresh launcher is started for each step because open() finishes and destroys the
		// screen it leaves.
		assertTrue(launcher() instanceof ChoiceActivity);
		open(launcher(), "6 Lights", Lights6Activity.class);
		open(launcher(), "7 Lights", Lights7Activity.class);
		open(launcher(), "8 Lights", MenuActivity.class);
		String[] sizes = {"6 Lights", "7 Lights", "8 Lights"};
		for (int i = 0; i < 3; i++) {
			Activity sizeMenu = open(launcher(), "Challenges", ChallChoiceActivity.class);
			Activity list = open(sizeMenu, sizes[i], ChallengeActivity.class);
			// Loop index 0, 1, 2 must arrive as lightsNum 6, 7, 8.
			assertEquals(6 + i, list.getIntent().getIntExtra("lightsNum", -1));
		}
		open(open(launcher(), "Challenges", ChallChoiceActivity.class), "Back", ChoiceActivity.class);
	}

	/** Free play: presses, edges, Restart, no win when all are lit, and Back. */
	private void freePlay(String button, Class<?> type, int n, int... allLit) throws Exception {
		Activity game = open(launcher(), button, type);
		// Cut from an eight-character string, so n may be at most 8; the edge checks below also
		// assume n is at least 6.
		String dark = "00000000".substring(0, n);
		assertEquals(dark, bulbs(game, n));
		press(game, 0);
		// A press flips the pressed bulb and its neighbours, with no wrap at the ends. For n = 6,
		// pressing 0 gives "110000". Pressing 5 then gives "110011". Pressing 2 flips bulbs 1 to
		// 3, giving "101111".
		assertEquals("11" + dark.substring(2), bulbs(game, n));
		press(game, n - 1);
		assertEquals("11" + dark.substring(4) + "11", bulbs(game, n));
		press(game, 2);
		assertEquals("1011" + dark.substring(6) + "11", bulbs(game, n));
		assertEquals("Clicks: 3", text(game, R.id.textView));
		advance(3000);
		restart(game, n, dark);
		// allLit lights every bulb from dark. For 6 bulbs, 1 and 4 flip bulbs 0–2 and 3–5. For 7
		// or 8 bulbs, 0, 3 and 6 cover bulbs 0–1, 2–4 and 5–7.
		press(game, allLit);
		assertEquals("11111111".substring(0, n), bulbs(game, n));
		// Free play shows no congratulation dialog when all bulbs are lit.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		open(game, "Back", ChoiceActivity.class);
	}

	@Test
	public void freePlay6() throws Exception {
		freePlay("6 Lights", Lights6Activity.class, 6, 1, 4);
	}

	@Test
	public void freePlay7() throws Exception {
		freePlay("7 Lights", Lights7Activity.class, 7, 0, 3, 6);
	}

	@Test
	public void freePlay8() throws Exception {
		freePlay("8 Lights", MenuActivity.class, 8, 0, 3, 6);
	}

	Activity list(String size) throws Exception {
		return open(open(launcher(), "Challenges", ChallChoiceActivity.class), size, ChallengeActivity.class);
	}

	Activity tapRow(Activity list, int row, Class<?> type, int challNum) throws Exception {
		ListView rows = ((ChallengeActivity) list).getListView();
		// The row position doubles as the item id; no row view is needed for the click.
		rows.performItemClick(null, row, row);
		Activity game = next(list, type);
		// Challenge numbers run across sizes: 6 bulbs 0–16, 7 bulbs 17–38, 8 bulbs 39–59. So row
		// 21 of the 7-bulb list opens 38, and row 0 of the 8-bulb list opens 39.
		assertEquals(challNum, game.getIntent().getIntExtra("challangeNum", -1));
		return game;
	}

	@Test
	public void challengeListsShowBestTimesAndOpenTheirChallenge() throws Exception {
		// Seeded so that challenge 0 has no best time, challenge 1 shows 5 sec, and a time of 0
		// shows as less than 1 sec; row labels number from 1.
		dbAdapter db = new dbAdapter(RuntimeEnvironment.getApplication()).open();
		db.challSetDone(1, 5);
		db.challSetDone(2, 0);
		db.close();
		Activity list = list("6 Lights");
		ListView rows = ((ChallengeActivity) list).getListView();
		assertEquals(17, rows.getCount());
		assertEquals("Challenge 1\n6 Lights", rows.getItemAtPosition(0));
		assertEquals("Challenge 2\n6 Lights\nBest time: 5 sec", rows.getItemAtPosition(1));
		assertEquals("Challenge 3\n6 Lights\nBest time: less than 1 sec", rows.getItemAtPosition(2));
		tapRow(list, 1, Lights6Activity.class, 1);
		tapRow(list("6 Lights"), 0, Lights6Activity.class, 0);
		list = list("7 Lights");
		assertEquals(22, ((ChallengeActivity) list).getListView().getCount());
		tapRow(list, 21, Lights7Activity.class, 38);
		list = list("8 Lights");
		assertEquals(21, ((ChallengeActivity) list).getListView().getCount());
		tapRow(list, 0, MenuActivity.class, 39);
		open(list("8 Lights"), "Back", ChallChoiceActivity.class);
	}

	/** Plays a challenge from its list: start pattern, Back, Restart, a timed win, OK and the best time. */
	private void win(String size, Class<?> type, int n, int challNum, int... presses) throws Exception {
		// Subtracts the first challenge number of the size; for example, challenge 17 with 7 bulbs
		// is row 0.
		int row = challNum - new int[] {0, 17, 39}[n - 6];
		Activity game = tapRow(list(size), row, type, challNum);
		challengeTabClass table = new challengeTabClass();
		StringBuilder pattern = new StringBuilder();
		// The table's state for the challenge is its start pattern, built as a string of 0 and 1
		// to compare with the bulbs.
		for (int bulb : table.getLightsState4Challenge(challNum))
			pattern.append(bulb);
		assertEquals(pattern.toString(), bulbs(game, n));
		Activity list = open(game, "Back", ChallengeActivity.class);
		assertEquals(n, list.getIntent().getIntExtra("lightsNum", -1));
		game = tapRow(list, row, type, challNum);

		// One press before Restart shows that Restart puts back the challenge pattern and not a
		// dark board.
		press(game, 0);
		restart(game, n, pattern.toString());
		// 5.5 s of play must be stored and listed as a best time of 5 sec.
		advance(5500);
		press(game, presses);
		assertEquals("11111111".substring(0, n), bulbs(game, n));
		Chronometer chronometer = game.findViewById(R.id.chronometer);
		// A red chronometer marks the win, and the win is written to the database before OK is
		// pressed.
		assertEquals(Color.RED, chronometer.getCurrentTextColor());
		dbAdapter db = new dbAdapter(RuntimeEnvironment.getApplication()).open();
		assertEquals(1, db.getChallDone(challNum));
		assertEquals(5, db.getChallTime(challNum));
		db.close();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Congratulations!", shadowOf(dialog).getTitle().toString());
		assertEquals("Your clicks: " + presses.length + "\nMinimal number of clicks: "
				+ table.getSteps4Challenge(challNum) + "\nTime: " + chronometer.getText(),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the OK click, so the game has started the list before next()
		// looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		list = next(game, ChallengeActivity.class);
		assertEquals(n, list.getIntent().getIntExtra("lightsNum", -1));
		assertEquals(table.getname4Challenge(challNum) + "\nBest time: 5 sec",
				((ChallengeActivity) list).getListView().getItemAtPosition(row));
	}

	@Test
	public void winChallenge6() throws Exception {
		win("6 Lights", Lights6Activity.class, 6, 1, 2, 3);
	}

	@Test
	public void winChallenge7() throws Exception {
		win("7 Lights", Lights7Activity.class, 7, 17, 1, 4, 6);
	}

	@Test
	public void winChallenge8() throws Exception {
		win("8 Lights", MenuActivity.class, 8, 39, 0, 4);
	}
}
