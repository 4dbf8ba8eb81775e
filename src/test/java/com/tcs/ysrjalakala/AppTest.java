/*
 * Base class for Robolectric app tests. Before each test it puts Bean's non-final public fields
 * back to the values recorded when the class loaded. It then starts a BackEnd on a port the system
 * picks, points Bean.serviceUrl at it and clears the DatabaseHelper and RequestQueueProvider
 * instances so the app builds new ones. After each test it stops the queue and the back end. The
 * static helpers run the main looper and the Volley queue until replies are handled, launch
 * screens, read and press dialogs, and follow started activities.
 */
package com.tcs.ysrjalakala;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BackEnd;
import unnamed.DatabaseHelper;
import unnamed.RequestQueueProvider;

/**
 * Runs each test against its own back-end stand-in on a free loopback port, with a fresh request
 * queue and database helper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Typed by signIn as the password of every user.
     */
    public static final String PASSWORD = "Pass@123";
    /** The session values as the app starts with them, restored before each test. */
    private static final Map<Field, Object> START_VALUES = new HashMap<>();
    public BackEnd backEnd;

    static {
        try {
            // getFields returns public fields only and static ones are read with a null target;
            // final fields are skipped because they cannot be set back.
            for (Field field : Bean.class.getFields()) {
                if (!Modifier.isFinal(field.getModifiers())) {
                    // Runs once at class load, before any test changes Bean.
                    START_VALUES.put(field, field.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts the session values back as the app starts with them, as after its process restarts. */
    public static void restart() throws IllegalAccessException {
        for (Map.Entry<Field, Object> entry : START_VALUES.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    @Before
    public void startBackEnd() throws Exception {
        // Restored first, so values left by an earlier test in the same process do not carry over.
        restart();
        // Port 0 lets the system choose a free port, which url() then reports.
        backEnd = BackEnd.start(0);
        Bean.serviceUrl = backEnd.url();
        // Cleared so getInstance builds new objects for this test's application and back end.
        DatabaseHelper.instance = null;
        RequestQueueProvider.instance = null;
    }

    @After
    public void stopBackEnd() {
        // Null when the test never queued a request.
        if (RequestQueueProvider.instance != null) {
            // Stopping the queue ends its dispatcher threads before the back end shuts down.
            RequestQueueProvider.instance.requestQueue.stop();
        }
        backEnd.stop();
    }

    /** Runs the main looper until every queued request has been answered and handled. */
    public static void settle() {
        ShadowLooper.idleMainLooper();
        if (RequestQueueProvider.instance == null) {
            return;
        }
        try {
            // RequestQueue exposes no count of requests in flight, so its private mCurrentRequests
            // set is read by reflection.
            Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
            field.setAccessible(true);
            Set<?> current = (Set<?>) field.get(RequestQueueProvider.instance.requestQueue);
            // Waits at most 15 seconds and then returns without failing; the test's own asserts
            // catch unfinished work.
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                // Volley's threads change this set under its lock, so the check takes the same
                // lock.
                synchronized (current) {
                    if (current.isEmpty()) {
                        break;
                    }
                }
                Thread.sleep(5);
                // Replies are delivered on the main looper, so it is idled between checks to let
                // listeners run.
                ShadowLooper.idleMainLooper();
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        // A last idle runs work posted by the final listeners.
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume; idling then runs what those
        // steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectivityManager reports the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String dialogMessage() {
        // String.valueOf turns the CharSequence message into text and gives "null" when the dialog
        // has none.
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /** Presses a button of the latest dialog: AlertDialog.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL. */
    public static void press(int which) {
        dialog().getButton(which).performClick();
        settle();
    }

    /** Signs the user in through the login screen and returns the screen it opens. */
    public Intent signIn(String user) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // The device is registered and settled before the captcha is read from backEnd.captchas
        // under Bean.uniqueDeviceId.
        login.registerDevice();
        settle();
        login.userNameInput.setText(user);
        login.passwordInput.setText(PASSWORD);
        login.captchaInput.setText(backEnd.captchas.get(Bean.uniqueDeviceId));
        settle();
        return nextScreen(login);
    }

    /** Waits for the screen an activity opens from a background thread. */
    public static Intent awaitScreen(Activity activity) {
        long end = System.currentTimeMillis() + 15000;
        // Settles repeatedly for up to 15 seconds; peek leaves the intent in place for nextScreen
        // to take.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            settle();
        }
        return nextScreen(activity);
    }

    public static Intent nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the
        // following one or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
