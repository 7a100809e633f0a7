/*
 * Adapter for the start screen that pairs each type title with its count by index, and opens the
 * message list when a row is tapped. Each getView call inflates a new row and alternates two
 * backgrounds by position. The tap passes the row's displayed title as the "type" extra, which
 * MainActivityops uses both as its title and to find the asset.
 */
package lordevia.whatsup.messages2015;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

@SuppressLint("ViewHolder")
public class product_list extends BaseAdapter {
	private final String[] titles;
	/**
	 * Must be at least as long as titles: getCount uses the titles length, and getView reads
	 * counts at the same position.
	 */
	private final String[] counts;
	LayoutInflater inflater;

	private Context mContext;

	public product_list(Context c, String[] titles, String[] counts) {
		mContext = c;
		this.counts = counts;
		this.titles = titles;

	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are provided; rows are built straight from the two arrays.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View row;
		Typeface custom_fonts_regular = Typeface.createFromAsset(
				mContext.getAssets(), "nexalight.otf");
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(R.layout.list, parent, false);
		// Even rows (0, 2, …) get one background and odd rows get the other, giving a striped
		// list.
		if (position % 2 == 0) {
			row.setBackgroundResource(R.drawable.newedittextback_other);
		} else {
			row.setBackgroundResource(R.drawable.newedittextback);
		}
		// set value into textview
		TextView grid_text = row.findViewById(R.id.grid_text);
		TextView no_text = row.findViewById(R.id.no_text);
		grid_text.setText(titles[position]);
		// E.g. a count of "12" shows as (12).
		no_text.setText("(" + counts[position] + ")");

		// open the message list of the clicked type
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent detail = new Intent(mContext, MainActivityops.class);
				// Sends the text shown in the row, which is the title from MESSAGE_TYPES; the
				// spaces in it are removed only when the asset is opened.
				detail.putExtra("type", grid_text.getText().toString());

				mContext.startActivity(detail);
			}
		});

		return row;
	}

}
