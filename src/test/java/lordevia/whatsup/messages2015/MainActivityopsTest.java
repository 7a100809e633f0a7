/*
 * Robolectric tests of the per-type message screen, opened with the type name as the "type" extra.
 * They check three things: the list splits the type's asset at marker lines, and checked rows open
 * an action mode whose share items send the selected text (WhatsApp only when that package is
 * installed). They also check when the instruction dialog and the interstitial appear. Rows are
 * selected through setItemChecked, and the action mode is read from the list's private field
 * because ListView offers no getter for it.
 */
package lordevia.whatsup.messages2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ActionMode;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityopsTest {

	private MainActivityops open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityops.class);
		return Robolectric.buildActivity(MainActivityops.class, intent.putExtra("type", type)).setup().get();
	}

	/** Checks the rows as a user does and returns the action mode that the selection opened. */
	private ActionMode select(MainActivityops activity, int... positions) {
		for (int position : positions) {
			activity.list.setItemChecked(position, true);
		}
		// Reads ListView's private mChoiceActionMode, which stays null until a checked row starts
		// the action mode.
		return ReflectionHelpers.getField(activity.list, "mChoiceActionMode");
	}

	private String message(MainActivityops activity, int position) {
		return activity.listviewadapter.getItem(position).getMessage();
	}

	@Test
	public void listsTheMessagesOfItsType() throws Exception {
		MainActivityops activity = open("April Fool");
		assertEquals("April Fool", activity.getSupportActionBar().getTitle());
		List<String> lines = MainActivityTest.lines("April Fool");
		assertEquals(Collections.frequency(lines, "slmcigoldnim"), activity.list.getAdapter().getCount());
		int first = lines.indexOf("slmcigoldnim");
		int second = first + 1 + lines.subList(first + 1, lines.size()).indexOf("slmcigoldnim");
		String secondMessage = TextUtils.join("\n", lines.subList(first + 1, second)) + "\n";
		assertEquals(secondMessage, message(activity, 1));
		assertEquals(secondMessage, ((TextView) activity.list.getAdapter().getView(1, null, activity.list)).getText());
	}

	@Test
	public void typeWithoutAFileOpensEmpty() {
		assertEquals(0, open("No Such Type").list.getAdapter().getCount());
	}

	@Test
	public void shareSendsTheSelectedMessagesAndClearsTheSelection() {
		MainActivityops activity = open("Love");
		ActionMode mode = select(activity, 0, 2);
		// The action mode title is the number of checked rows followed by " Selected".
		assertEquals("2 Selected", mode.getTitle());
		// Runs the share item as if it were tapped in the action bar.
		mode.getMenu().performIdentifierAction(R.id.share, 0);

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		// No package is set, so any app that takes plain text may receive it.
		assertNull(sent.getPackage());
		String text = sent.getStringExtra(Intent.EXTRA_TEXT);
		// Message 2 comes first and message 0 after it, so selections are sent from the highest
		// position down. The unselected message 1 must be absent.
		assertTrue(text.startsWith(message(activity, 2)));
		assertTrue(text.indexOf(message(activity, 0)) > message(activity, 2).length());
		assertFalse(text.contains(message(activity, 1)));
		// Sharing also ends the selection: no list row stays checked and the adapter's own map is
		// emptied.
		assertEquals(0, activity.list.getCheckedItemCount());
		assertEquals(0, activity.listviewadapter.getSelectedIds().size());
	}

	@Test
	public void whatsAppShareNeedsWhatsApp() {
		MainActivityops activity = open("Wise");
		select(activity, 1).getMenu().performIdentifierAction(R.id.sharewhatapp, 0);
		// Without com.whatsapp installed, nothing is started and only a toast reports it.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		// Registers com.whatsapp with Robolectric's package manager, then reopens the screen and
		// repeats the same share.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
		activity = open("Wise");
		select(activity, 1).getMenu().performIdentifierAction(R.id.sharewhatapp, 0);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// This time the intent is aimed at that one package.
		assertEquals("com.whatsapp", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(message(activity, 1)));
	}

	@Test
	public void instructionShowsOnTheFirstVisitOnly() {
		open("Sorry");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The first-visit dialog ignores back and closes only through its OK button.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.findViewById(R.id.buttonOK).performClick();
		assertFalse(dialog.isShowing());

		open("Life");
		// Opening another type shows no second dialog, so the first-visit state carries across
		// screens and types.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void interstitialShowsAfterFiveSeconds() {
		// Marks the first visit as done in advance, so no instruction dialog appears and the
		// latest dialog can only be the interstitial.
		RuntimeEnvironment.getApplication().getSharedPreferences("novisit", Context.MODE_PRIVATE).edit().putString("no", "1").commit();
		long created = SystemClock.uptimeMillis();
		open("Smile");
		// Idles the main looper to 4999 ms after creation, counting the time already spent
		// opening. If created is 1000 and now is 1020, it idles 4979 ms, reaching 5999.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4999 - SystemClock.uptimeMillis()));
		assertNull(ShadowDialog.getLatestDialog());
		// One more millisecond reaches five seconds, and the interstitial must now be showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
