/*
 * List adapter for WorkCodeListActivity that hands its rows to ListFilterAdapter with the
 * platform's two-line list item layout.
 */
package unnamed;

import com.tcs.ysrjalakala.WorkCodeListActivity;

import java.util.ArrayList;

/**
 * Rows of the work code list: the work code or application id over the work name.
 */
public final class WorkCodeAdapter extends ListFilterAdapter {

    public WorkCodeAdapter(WorkCodeListActivity activity, ArrayList<ArrayList<String>> rows, String flag) {
        super(activity, rows, android.R.layout.simple_list_item_2);
    }
}
