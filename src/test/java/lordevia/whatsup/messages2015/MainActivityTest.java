/*
 * Robolectric tests of the start screen, launched through the app's launcher intent. Each row of
 * the type list is checked against the asset file of its type. The lines helper reads a type's
 * asset the way the tests expect the app to: spaces dropped from the name, .txt appended, decoded
 * as UTF-8. A row's count is the number of lines equal to the marker line. The second test changes
 * the shared static MESSAGE_TYPES array, so it restores the entry in a finally block.
 */
package lordevia.whatsup.messages2015;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The lines of a type's message file, read as the app reads it. */
	static List<String> lines(String type) throws Exception {
		// For example "April Fool" opens AprilFool.txt, and a missing asset makes open throw,
		// which this helper passes on.
		BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication()
				.getAssets().open(type.replace(" ", "") + ".txt"), "UTF-8"));
		List<String> lines = new ArrayList<String>();
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			lines.add(line);
		}
		return lines;
	}

	private MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("lordevia.whatsup.messages2015");
		// Fails early if the manifest's launcher entry is not MainActivity, before the activity is
		// built from that intent.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	private View row(MainActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.msglist);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsEveryTypeWithTheCountOfItsFile() throws Exception {
		MainActivity activity = launch();
		assertEquals("Whatsup Messages 2015", activity.getSupportActionBar().getTitle().toString());
		// The adapter must hold 29 rows, and the loop below checks the first MESSAGE_TYPES.length
		// of them by position.
		assertEquals(29, ((ListView) activity.findViewById(R.id.msglist)).getAdapter().getCount());
		for (int i = 0; i < MainActivity.MESSAGE_TYPES.length; i++) {
			List<String> lines = lines(MainActivity.MESSAGE_TYPES[i]);
			// Every type file must end with the line "over", or the test fails before that row is
			// checked.
			assertEquals("over", lines.get(lines.size() - 1));
			View row = row(activity, i);
			assertEquals(MainActivity.MESSAGE_TYPES[i], ((TextView) row.findViewById(R.id.grid_text)).getText());
			// The count column shows the number of marker lines in parentheses, so a file with
			// three marker lines gives "(3)".
			assertEquals("(" + Collections.frequency(lines, "slmcigoldnim") + ")",
					((TextView) row.findViewById(R.id.no_text)).getText());
		}
	}

	@Test
	public void typeWithoutAFileKeepsLaterCountsInPlace() throws Exception {
		// Gives row 0 a name with no asset file. Its row must show (0), and row 1 must still show
		// April Fool's own count.
		MainActivity.MESSAGE_TYPES[0] = "No Such Type";
		try {
			MainActivity activity = launch();
			assertEquals("(0)", ((TextView) row(activity, 0).findViewById(R.id.no_text)).getText());
			assertEquals("(" + Collections.frequency(lines("April Fool"), "slmcigoldnim") + ")",
					((TextView) row(activity, 1).findViewById(R.id.no_text)).getText());
		} finally {
			// Restores the shared entry so later tests in the same run see the first type as
			// Anniversary again.
			MainActivity.MESSAGE_TYPES[0] = "Anniversary";
		}
	}

	@Test
	public void tapOnRowOpensItsType() {
		MainActivity activity = launch();
		row(activity, 1).performClick();
		// Robolectric records started activities instead of running them, so this returns the
		// intent the row click sent.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivityops.class.getName(), started.getComponent().getClassName());
		assertEquals("April Fool", started.getStringExtra("type"));
	}
}
