/*
 * Spinner adapter for the security questions.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The security questions [id, text] of the reset-password spinner, shown by their text.
 */
public final class QuestionSpinnerAdapter extends ListFilterAdapter {

    public QuestionSpinnerAdapter(Activity activity, ArrayList<ArrayList<String>> questions) {
        // The dropdown layout has only text1, so bind shows index 1, the question text.
        super(activity, questions, android.R.layout.simple_spinner_dropdown_item);
    }
}
