/*
 * Writes the PanchayatListActivity's five row lists to MasterDB on whatever thread runs it. It
 * adds three empty photo records for each work that has none, then clears the lists. The outcome
 * is posted to the UI thread, which opens WorkCodeListActivity with the activity's flowType or
 * shows saving_failed. Success needs every tracked save to return true; the non-contractor
 * beneficiary save's result is not part of it.
 */
package unnamed;

import android.content.Intent;

import com.tcs.ysrjalakala.Bean;
import com.tcs.ysrjalakala.MasterDB;
import com.tcs.ysrjalakala.PanchayatListActivity;
import com.tcs.ysrjalakala.R;
import com.tcs.ysrjalakala.WorkCodeListActivity;

import java.util.ArrayList;

/**
 * Stores a downloaded panchayat's works, form items, radio values and beneficiaries, which
 * WorksResponseHandler read from the reply into the activity's lists, then opens the work code
 * list for the chosen flow. A work without stored photos gets its three photo slots, with the
 * status the server gave for each photo.
 */
public final class WorkDataSaver implements Runnable {
    public final PanchayatListActivity activity;
    public final String response;

    public WorkDataSaver(PanchayatListActivity activity, String response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        MasterDB db = activity.masterDB;
        boolean saved = db.saveWorklist(Bean.loginUserId, Bean.districtId, Bean.districtName, Bean.mandalId,
                Bean.mandalName, Bean.panchayatId, Bean.panchayatName, activity.workRows);
        // &= still runs each later save after a failure, unlike &&, so one failed list does not
        // stop the others from being written.
        saved &= db.saveItemDetails(activity.inputRows);
        saved &= db.saveRadioList(activity.radioValueRows);
        saved &= db.saveBeneficiaries(activity.beneficiaryRows);
        db.saveNonContractorBeneficiaries(activity.nonContractorBeneficiaryRows);
        for (ArrayList<String> work : activity.workRows) {
            // Column 0 of a work row is its work code; works that already have stored photos keep
            // them.
            if (db.getSavedImages(work.get(0)).isEmpty()) {
                // Rows: image, latitude, longitude, accuracy, slot, status, work code.
                ArrayList<ArrayList<String>> slots = new ArrayList<>();
                // Slots 1 to 3 take their status from work columns 3, 4 and 5; slot 1 reads
                // work.get(3), slot 3 reads work.get(5).
                for (int slot = 1; slot <= 3; slot++) {
                    ArrayList<String> record = new ArrayList<>();
                    // Image, latitude, longitude and accuracy start as empty strings.
                    record.add("");
                    record.add("");
                    record.add("");
                    record.add("");
                    record.add(String.valueOf(slot));
                    record.add(work.get(2 + slot));
                    record.add(work.get(0));
                    slots.add(record);
                }
                saved &= db.saveImages(slots);
            }
        }
        // Cleared once saved, so that the next download from this screen saves only its own rows.
        activity.workRows.clear();
        activity.inputRows.clear();
        activity.radioValueRows.clear();
        activity.beneficiaryRows.clear();
        activity.nonContractorBeneficiaryRows.clear();
        // Copied into a final local because the anonymous Runnable below can capture only
        // effectively final variables.
        final boolean allSaved = saved;
        // Starting an activity and showing a message are UI work, so the result is posted to the
        // main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (allSaved) {
                    Intent intent = new Intent(activity, WorkCodeListActivity.class);
                    intent.putExtra("flag", activity.flowType);
                    activity.startActivity(intent);
                } else {
                    activity.showMessage(activity.getString(R.string.saving_failed));
                }
            }
        });
    }
}
