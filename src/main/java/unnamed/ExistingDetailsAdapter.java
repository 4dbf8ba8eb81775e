/*
 * List adapter for the nearby-works rows, differing from its base only in the row layout it picks.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The works the server found near a borewell location, one row each: the work code over its
 * distance from the location.
 */
public final class ExistingDetailsAdapter extends ListFilterAdapter {

    public ExistingDetailsAdapter(Activity activity, ArrayList<ArrayList<String>> items) {
        // The two-line layout makes bind put row[0] on the first line and row[1] on the second.
        super(activity, items, android.R.layout.simple_list_item_2);
    }
}
