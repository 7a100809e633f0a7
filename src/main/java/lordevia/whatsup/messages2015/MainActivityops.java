/*
 * Shows the messages of one type, named by the "type" intent extra, in a list where several can be
 * checked and then shared as one text. entries() reads the asset into messages, then onCreate
 * wraps each message in a WorldPopulation for ListViewAdapter. The adapter's selection set decides
 * what is joined and sent; the multi-choice callbacks toggle it, and it is cleared when the action
 * mode ends. Sharing goes either to any app that takes plain text or, if the WhatsApp package was
 * found at creation, straight to that package. A banner ad loads at once, an interstitial is
 * requested after five seconds, and a one-time instruction dialog appears on the first visit.
 */
package lordevia.whatsup.messages2015;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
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
import java.util.List;

public class MainActivityops extends ActionBarActivity {


	AssetManager assetManager;
	private String message = "";
	Object emptyString;

	private String line;

	/**
	 * Messages from the current asset, in file order; entries() appends to it and then copies it
	 * into messages.
	 */
	ArrayList<String> lines = new ArrayList<String>();
	
	
	// AD Mob
	private AdView adView;
	AdRequest adRequest;
	private InterstitialAd interstitial;
	// List view
	// Declare Variables
	ListView list;
	ListViewAdapter listviewadapter;

	/**
	 * One wrapper per message, in the same order as messages, so adapter positions follow file
	 * order.
	 */
	List<WorldPopulation> worldpopulationlist = new ArrayList<WorldPopulation>();

	
	private ArrayAdapter adapter;
	
	/**
	 * Set by entries(); it must be filled before the wrapping loop in onCreate, which is why
	 * entries() runs first.
	 */
	String[] messages;
	
	/**
	 * Holds the "no" key that marks the instruction dialog as already shown.
	 */
	SharedPreferences noofvisit;
	
	LayoutInflater inflater;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// The same extra also selects the asset in entries(), so the title and the content always
		// match.
		getSupportActionBar().setTitle(getIntent().getStringExtra("type"));
		
		
				LayoutInflater inflator = getLayoutInflater();
				View v = inflator.inflate(R.layout.hader, null);
				ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				    ActionBar.LayoutParams.MATCH_PARENT,
				    ActionBar.LayoutParams.MATCH_PARENT);


		LayoutInflater inflater = getLayoutInflater();
		View headerView = inflater.inflate(R.layout.hader, null);
		
		setContentView(R.layout.list_msg_main);
		
	// Checked only once here: installing or removing WhatsApp while this screen is open is not
	// seen by the share action.
	boolean installed   =  appInstalledOrNot("com.whatsapp");

		
		
		noofvisit = getSharedPreferences("novisit", MODE_PRIVATE);
		
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		adView = (AdView) this.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		
      // After 5000 ms the interstitial request starts; the listener shows the ad once it has
      // loaded.
      final Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
          @Override
          public void run() {
         	
         	interstitial.loadAd(adRequest);
         	interstitial.setAdListener(new AdListener() {
         		
         		@Override
         		public void onAdLoaded() {
         			displayInterstitial();
         		}
         	});
          }
      }, 5000);	
		
		
		
		entries();
		

		for (int ij = 0; ij < messages.length; ij++) {
			
			
			WorldPopulation worldpopulation = new WorldPopulation(messages[ij]);
			// Binds all strings into an array
			worldpopulationlist.add(worldpopulation);
		}

		list = (ListView) findViewById(R.id.msglist);

		// Pass results to ListViewAdapter Class
		listviewadapter = new ListViewAdapter(this, R.layout.listview_item, worldpopulationlist);

		// Binds the Adapter to the ListView
		list.setAdapter(listviewadapter);
		// Modal multi-choice: a long press starts the action mode, and further taps add or remove
		// checks.
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

		    @Override
		    public void onItemCheckedStateChanged(ActionMode mode, int position,
		                                          long id, boolean checked) {
		        // The count comes from the ListView's own checked state, e.g. "3 Selected".
		        final int checkedCount = list.getCheckedItemCount();

		        // Set the CAB title according to total checked items
		        mode.setTitle(checkedCount + " Selected");

		        // Calls toggleSelection method from ListViewAdapter Class
		        listviewadapter.toggleSelection(position);
		    }



			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		        switch (item.getItemId()) {
		        case R.id.share: {
		            // Calls getSelectedIds method from ListViewAdapter Class
		            SparseBooleanArray selected = listviewadapter
		                    .getSelectedIds();
		            
		            String sendmessages = "";
		            // Captures all selected ids with a loop
		            for (int i = (selected.size() - 1); i >= 0; i--) {
		                if (selected.valueAt(i)) {
		                    WorldPopulation selecteditem = listviewadapter
		                            .getItem(selected.keyAt(i));
		                    sendmessages = sendmessages + selecteditem.getMessage() + "\n -  -  -  -  -  -  -  -  -  -  -  - \n\n";
		                }
		            }
		            
		    		// No package is set, so any app that handles plain-text ACTION_SEND can
		    		// receive it.
		    		Intent i = new Intent(Intent.ACTION_SEND);
		    		i.putExtra(Intent.EXTRA_TEXT, sendmessages);
		    		i.setType("text/plain");
		    		MainActivityops.this.startActivity(i);
		                
		            // Close CAB
		            mode.finish();
		            return true;
		        }
		        case R.id.sharewhatapp: {
		            // Calls getSelectedIds method from ListViewAdapter Class
		            SparseBooleanArray selected = listviewadapter
		                    .getSelectedIds();
		            
		            String sendmessages = "";
		            // Captures all selected ids with a loop
		            for (int i = (selected.size() - 1); i >= 0; i--) {
		                if (selected.valueAt(i)) {
		                    WorldPopulation selecteditem = listviewadapter
		                            .getItem(selected.keyAt(i));
		                    sendmessages = sendmessages + selecteditem.getMessage() + "\n -  -  -  -  -  -  -  -  -  -  -  -  \n\n";
		                }
		            }
	                // Uses the flag from onCreate; when it is false, only a toast is shown, but
	                // the action mode is still closed.
	                if(installed){
		            
		    		Intent i = new Intent(Intent.ACTION_SEND);
		    		// setPackage limits the send to that one package.
		    		i.setPackage("com.whatsapp");
		    		i.putExtra(Intent.EXTRA_TEXT, sendmessages);
		    		i.setType("text/plain");
		    		MainActivityops.this.startActivity(i);
	                }else{
	                	Toast.makeText(MainActivityops.this, "WhatsApp not Installed", 100).show();
	                }
		                
		            // Close CAB
		            mode.finish();
		            return true;
		        }
		        default:
		            // Other menu items are not handled here and report false.
		            return false;
		        }
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				// Inflate the menu resource to show the CAB
		        mode.getMenuInflater().inflate(R.menu.activity_main, menu);
		        return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				// Runs whenever the mode ends, including after mode.finish() in both share
				// actions, so the next action mode starts with an empty selection.
				listviewadapter.removeSelection();
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// False: the menu is left unchanged after creation.
				return false;
			}
			
		});
		
		// First visit only. The key is committed before the dialog is shown, so the dialog appears
		// once per install even if the activity is closed before OK is pressed.
		if(!noofvisit.contains("no")){
			SharedPreferences.Editor editor = noofvisit.edit();
			 editor.putString("no", "1");
			 editor.commit(); 
			
			 final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.instruction);
				dialog.setTitle("This is my custom dialog box");
				// Not cancelable, so back and outside taps do nothing; only the OK button closes
				// it.
				dialog.setCancelable(false);

				// if button is clicked, close the custom dialog
				Button dialogButton = dialog.findViewById(R.id.buttonOK);
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();

		}
	}
	/**
	 * Shows the ad only after it has finished loading; otherwise does nothing.
	 */
	public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

	/**
	 * Counts the package as installed when its package info lookup succeeds; NameNotFoundException
	 * means it is absent.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	
	/**
	 * Parses the asset the same way as the start screen: text is split at separator lines and
	 * reading stops at "over". A last message without a separator before "over" is left out, so
	 * the number of entries matches the count shown on the start screen.
	 */
	private void entries(){
		InputStream fstrm = null;
		try {
		assetManager = getAssets();
		// Asset name is the type with spaces removed plus .txt, e.g. "Best Wishes" becomes
		// BestWishes.txt.
		fstrm = assetManager.open(getIntent().getStringExtra("type").replace(" ", "") + ".txt");
		Log.i("jj",getIntent().getStringExtra("type"));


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
				// Skips the separator so the next message starts at the following line.
				line = br.readLine();
			}
		}
		messages = lines.toArray(new String[lines.size()]);

		}catch (Exception e) {
			// A missing file or one without "over" keeps the messages read so far.
			messages = lines.toArray(new String[lines.size()]);
		} finally {
			try {
				if (fstrm != null) fstrm.close();
			} catch (IOException e) {
			}
		}
		
	}
}
