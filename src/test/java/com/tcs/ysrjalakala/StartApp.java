/*
 * Prints what the app shows at start, for a person reading the console, and makes no assertions.
 * start points Bean.serviceUrl at a freshly started back end, then builds LoginActivity through
 * its lifecycle and drains the main looper. It then walks the activity's view tree and every
 * dialog still showing with print, listing each dialog's buttons separately. The back end is
 * stopped at the end.
 */
package com.tcs.ysrjalakala;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BackEnd;

/**
 * The app's start under Robolectric, its host here: starts the back-end stand-in on a free loopback
 * port, points the app at it, launches LoginActivity, the launcher, and prints what its screen
 * shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackEnd backEnd = BackEnd.start(0);
        // Set before the activity is built, so any request the start makes goes to this back end.
        Bean.serviceUrl = backEnd.url();
        System.out.println("=== Back end: " + Bean.serviceUrl);
        // setup runs the activity through create, start and resume; idleMainLooper then runs
        // whatever the start posted, such as dialogs.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("=== Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("=== Dialog");
                print(dialog.getWindow().getDecorView(), "  ");
                if (dialog instanceof AlertDialog) {
                    // The constants run from BUTTON_NEUTRAL (-3) to BUTTON_POSITIVE (-1), so the
                    // loop covers neutral, negative and positive; absent, hidden or blank buttons
                    // are skipped.
                    for (int which = AlertDialog.BUTTON_NEUTRAL; which <= AlertDialog.BUTTON_POSITIVE; which++) {
                        Button button = ((AlertDialog) dialog).getButton(which);
                        if (button != null && button.getVisibility() == View.VISIBLE && button.getText().length() > 0) {
                            System.out.println("  [" + button.getText() + "]");
                        }
                    }
                }
            }
        }
        backEnd.stop();
    }

    /** Prints the texts, hints and image descriptions of the visible views, in layout order. */
    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are left out of the view print, and only dialog buttons are listed, separately.
        // This check must come before the TextView one because Button is a TextView.
        if (view instanceof Button) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println(indent + text.getText());
            } else if (text.getHint() != null) {
                System.out.println(indent + "(" + text.getHint() + ")");
            }
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println(indent + "<" + view.getContentDescription() + ">");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
