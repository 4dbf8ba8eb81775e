/*
 * OK handler for the beneficiary list's empty-data alert: it closes the dialog, then finishes the
 * Beneficiary screen it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.tcs.ysrjalakala.Beneficiary;

/**
 * OK on the "No Data" alert of the beneficiary list: the empty list closes.
 */
public final class BeneficiaryDialogListener implements DialogInterface.OnClickListener {
    public final Beneficiary activity;

    public BeneficiaryDialogListener(Beneficiary beneficiary) {
        this.activity = beneficiary;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Finishing returns to the screen beneath, since the list has nothing to show.
        activity.finish();
    }
}
