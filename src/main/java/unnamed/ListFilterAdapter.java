/*
 * Adapter over rows of string lists in which index 0 is an id and index 1 a name. It keeps two
 * lists: rows, which is the caller's own list and is indexed by both the view and the caller, and
 * allRows, a snapshot copy taken at construction from which filter rebuilds rows. Subclasses only
 * pick the row layout, and that layout decides in bind whether one field or two are shown.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows list rows of [id, name, ...] by name. filter() narrows the very list object it was given,
 * so the screen's click handler, which indexes that list, sees the same rows as the view.
 */
public class ListFilterAdapter extends BaseAdapter {
    public final Activity activity;
    /**
     * This is the caller's list itself, not a copy; filter clears and refills it in place.
     */
    public final ArrayList<ArrayList<String>> rows;
    /**
     * The copy is taken once, so rows added to the caller's list after construction disappear on
     * the next filter call.
     */
    public final ArrayList<ArrayList<String>> allRows;
    public final int rowLayout;

    public ListFilterAdapter(Activity activity, ArrayList<ArrayList<String>> rows) {
        this(activity, rows, android.R.layout.simple_list_item_1);
    }

    public ListFilterAdapter(Activity activity, ArrayList<ArrayList<String>> rows, int rowLayout) {
        this.activity = activity;
        this.rows = rows;
        this.allRows = new ArrayList<>(rows);
        this.rowLayout = rowLayout;
    }

    /** Keeps the rows whose id or name contains the text, ignoring case; empty text keeps all. */
    public final void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        // Rows are cleared, then matches are added back in allRows order. For example, rows [1,
        // Alpha] and [2, Beta] filtered with "al" leave only [1, Alpha].
        rows.clear();
        for (ArrayList<String> row : allRows) {
            // Every row needs at least two entries, or get(1) throws.
            if (row.get(0).toLowerCase(Locale.getDefault()).contains(query)
                    || row.get(1).toLowerCase(Locale.getDefault()).contains(query)) {
                rows.add(row);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return rows.size();
    }

    @Override
    public final Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever filtering changes the rows.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is given; otherwise it inflates the adapter's layout
        // without attaching it to the parent.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(rowLayout, parent, false);
        bind(view, rows.get(position));
        return view;
    }

    /** A one-line row shows the name; a two-line row shows the id over the name. */
    public final void bind(View view, ArrayList<String> row) {
        TextView text1 = view.findViewById(android.R.id.text1);
        TextView text2 = view.findViewById(android.R.id.text2);
        // Layouts without a text2 view, such as simple_list_item_1, have only text1.
        if (text2 == null) {
            text1.setText(row.get(1));
        } else {
            text1.setText(row.get(0));
            text2.setText(row.get(1));
        }
    }
}
