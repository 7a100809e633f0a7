/*
 * Builds the start screen: for each entry in the type list it opens the matching bundled text
 * asset, counts the messages in it, and shows each type with its count. The reading loop appends
 * lines to a message until a separator line, then stores the message and bumps the per-file
 * counter. That counter is appended to nolines once per type, so the counts line up with
 * MESSAGE_TYPES by index. Both arrays go to product_list, whose rows open MainActivityops for the
 * tapped type.
 */
package lordevia.whatsup.messages2015;

import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {

	// message types shown in the list; each maps to an asset file
		static final String[] MESSAGE_TYPES = new String[] {

			"Anniversary", "April Fool","Attitude","Best Wishes", "Birthday", "Christmas",
			"Condolence","Diwali","Exam", "Friendship","Funny","Ganesh Chaturthi",
			"Good Morning","Good Night","Hindi","Life","Love", "Marriage","Miss you",
			"Motivational","New Year","Prayer","Smile","Santa Banta",
			"Sorry","Take Care","Thanksgiving","Valentine Day","Wise"
			};
	
	/**
	 * Message counts as strings, copied from nolines after every asset has been read; index i
	 * holds the count for MESSAGE_TYPES[i].
	 */
	String[] counts;
	/**
	 * Separators seen in the current file; reset to 0 at the start of each type.
	 */
	int no = 0;
	
	/**
	 * Every parsed message from all files, in reading order.
	 */
	ArrayList<String> lines = new ArrayList<String>();
	
	/**
	 * One count string per type, added in MESSAGE_TYPES order by either the try or the catch.
	 */
	ArrayList<String> nolines = new ArrayList<String>();


	AssetManager assetManager;
	private String message = "";
	Object emptyString;

	private String line;
	

//   AD Mob
    private AdView adView;
    AdRequest adRequest;
    private InterstitialAd interstitial;
    
	
    private ListView list;
    
	product_list adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		getSupportActionBar().setTitle(Html.fromHtml("<font style='text-align:center' color='#000000'>Whatsup Messages 2015</font>"));
		setContentView(R.layout.activity_main);

		adView = (AdView) this.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().
        		addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
        		build();
        adView.loadAd(adRequest);

        
		// Each type gets its own stream and reader; a failure in one file goes to the catch and
		// the loop moves on to the next type.
		for (int i = 0; i < MESSAGE_TYPES.length; i++) {
			InputStream fstrm = null;
			try {
				no=0;

				assetManager = getAssets();
				// The asset name is the type with spaces removed plus .txt, e.g. "Good Morning"
				// opens GoodMorning.txt; MainActivityops uses the same rule, so its list matches
				// the count shown here.
				fstrm = assetManager.open(MESSAGE_TYPES[i].replace(" ", "") + ".txt");

				String filename = Environment.getExternalStorageDirectory()
						.toString() + File.separator + "log.txt";
				
				Log.i("jj",filename);

				DataInputStream in = new DataInputStream(fstrm);

				BufferedReader br = new BufferedReader(new InputStreamReader(
						in, "UTF-8"));

				emptyString = "";

				line = br.readLine();

				// messages are separated by "slmcigoldnim", the file ends with "over"
				while (!line.equals("over")) {
					message = message + line + "\n";
					line = br.readLine();
					Log.i("jj", message);

					if (line.equals("slmcigoldnim")) {
						lines.add(message);
						Log.i("j-----------j", message);
						message = "";
						no++;
						// Skips past the separator so it never becomes part of the next message's
						// text.
						line = br.readLine();
					}

				}
				nolines.add(String.valueOf(no));
				
			} catch (Exception e) {
				// A missing file or one without "over" still gets the count read so far, so that
				// every later count stays beside its own type.
				nolines.add(String.valueOf(no));
			} finally {
				try {
					if (fstrm != null) fstrm.close();
				} catch (IOException e) {
				}
			}

		}

		
		counts = nolines.toArray(new String[nolines.size()]);

		list = (ListView) findViewById(R.id.msglist);
		// The titles and counts must have equal length, since the adapter indexes both by the same
		// position.
		adapter = new product_list(this, MESSAGE_TYPES, counts);
		list.setAdapter(adapter);



	}

}
