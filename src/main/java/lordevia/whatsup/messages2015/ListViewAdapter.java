/*
 * Adapts message objects to rows, each row being the text view ArrayAdapter inflates, filled with
 * the message text. Alongside it a sparse map from position to a selected flag is flipped by
 * toggleSelection, exposed by getSelectedIds and replaced by removeSelection.
 */
package lordevia.whatsup.messages2015;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one message a row and keeps which positions the user has selected.
 */
public class ListViewAdapter extends ArrayAdapter<WorldPopulation> {
	private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

	public ListViewAdapter(Context context, int resource, List<WorldPopulation> worldpopulationlist) {
		super(context, resource, worldpopulationlist);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The cast holds because ArrayAdapter built with this constructor needs the row layout to
		// be a TextView.
		TextView text = (TextView) super.getView(position, view, parent);
		text.setText(getItem(position).getMessage());
		return text;
	}

	public void toggleSelection(int position) {
		// get gives false for an absent position, so the first toggle stores true. A second toggle
		// leaves an explicit false entry, which still counts in size().
		mSelectedItemsIds.put(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// The map is replaced rather than cleared, so a map returned earlier by getSelectedIds
		// keeps its old entries.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}
}
