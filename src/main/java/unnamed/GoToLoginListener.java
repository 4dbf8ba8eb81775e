package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tcs.ysrjalakala.LoginActivity;
import com.tcs.ysrjalakala.MandalActivity;

/**
 * Closes the dialog, then starts LoginActivity from MandalActivity. No intent flags are set.
 */
public final class GoToLoginListener implements DialogInterface.OnClickListener {

    public final MandalActivity activity;

    public GoToLoginListener(MandalActivity mandalActivity) {
        this.activity = mandalActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Context context = this.activity;
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
