/*
 * Serves as a runner, not a check: it builds MainActivity with no launch intent, then prints the
 * action bar title and each row's type name with its bracketed count. It asserts nothing, so it
 * passes whenever the screen builds and every row inflates.
 */
package lordevia.whatsup.messages2015;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does and prints what its start screen lists. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.msglist);
		ListAdapter adapter = list.getAdapter();
		System.out.println(activity.getSupportActionBar().getTitle());
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null makes the adapter inflate a fresh row for each position.
			View row = adapter.getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.grid_text)).getText() + " "
					+ ((TextView) row.findViewById(R.id.no_text)).getText());
		}
	}
}
