/*
 * Robolectric tests that drive the capture screen from sign-in to submission, with simulated GPS
 * readings and camera results and a fake back end. Each test reaches the screen through open,
 * which signs in, downloads the first panchayat, answers the flow prompt with a dialog button when
 * one is given, and taps a work. locate taps a photo slot, feeds a GPS reading and accepts the
 * location prompt; camera then writes a JPEG to the file the activity chose and returns OK, so the
 * two must run in that order. Form rows are looked up by cat_id, and results are checked in
 * activity fields, the local database and backEnd.
 */
package com.tcs.ysrjalakala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The capture screen, opened from the work code list as the app opens it.
 */
public class CaptureTest extends AppTest {
    /**
     * Running offset added to each simulated reading's elapsed-realtime stamp; it grows by 20 s
     * per reading, so every reading in a test is stamped later than the one before even though the
     * device clock does not move.
     */
    private long fixTime;

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /** Signs the user in, downloads panchayat 111 in the flow chosen by the button and opens a work. */
    private CaptureActivity open(String user, int flowButton, int work) {
        // Uses the intent that signIn returns, so the path starts at whichever screen the user's
        // role opens.
        return open(signIn(user), flowButton, work);
    }

    /** Opens a work from the screen that a sign-in opened. */
    private CaptureActivity open(Intent next, int flowButton, int work) {
        // Only some roles land on the mandal list first, as contractor1 does; for them the first
        // mandal is picked, and the panchayat list intent comes from that screen.
        if (next.getComponent().getClassName().equals(MandalActivity.class.getName())) {
            MandalActivity mandals = launch(MandalActivity.class, next);
            shadowOf(mandals.mandalListView).performItemClick(0);
            next = nextScreen(mandals);
        }
        PanchayatListActivity panchayats = launch(PanchayatListActivity.class, next);
        shadowOf(panchayats.panchayatListView).performItemClick(0);
        // The download starts on the tap, and any flow prompt must be showing before press can
        // answer it.
        settle();
        // A flowButton of 0 means the role gets no flow prompt, as contractor1 and jqco1 do;
        // officers answer it with POSITIVE, NEGATIVE or NEUTRAL, which these tests use for the
        // borewell, verify or energization, and motor-installation flows.
        if (flowButton != 0) {
            press(flowButton);
        }
        // awaitScreen waits for the download to open the work list rather than reading the next
        // started screen at once; work is a list position, not a work code.
        WorkCodeListActivity works = launch(WorkCodeListActivity.class, awaitScreen(panchayats));
        shadowOf(works.workCodeListView).performItemClick(work);
        return launch(CaptureActivity.class, nextScreen(works));
    }

    /** A fix from the platform's GPS provider, as the device reports one. */
    private void fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        // Example: the first reading in a test is stamped 20 s after
        // SystemClock.elapsedRealtimeNanos(), the second 40 s after it, and so on.
        fixTime += TimeUnit.SECONDS.toNanos(20);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + fixTime);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Lets the activity handle the reading before the test looks at its dialogs.
        settle();
    }

    /** Taps a photo slot and answers the location and capture prompts; returns the camera's request. */
    private Intent locate(CaptureActivity activity, int slot, double latitude, double longitude) {
        // Slot numbers start at 1 and map to imageContainer1 to imageContainer3; any other value
        // throws ArrayIndexOutOfBoundsException.
        View[] slots = {activity.imageContainer1, activity.imageContainer2, activity.imageContainer3};
        slots[slot - 1].performClick();
        settle();
        // Accuracy 5 m is used so the reading is accepted at once; the energization test shows
        // that a 30 m reading only updates the wait message.
        fix(latitude, longitude, 5);
        // NEGATIVE is the button that goes on to the camera in these flows; when the location
        // check refuses the photo, a refusal message shows instead and no camera request is
        // started, so the result is null.
        press(AlertDialog.BUTTON_NEGATIVE);
        return cameraRequest(activity);
    }

    /** The camera request among the screens started since the last look. */
    private static Intent cameraRequest(Activity activity) {
        Intent started;
        // Drains started activities in order and drops any that are not ACTION_IMAGE_CAPTURE, so
        // earlier screens are gone once this returns; null means no camera request was started
        // since the last check.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction()));
        return started;
    }

    /** The camera writes its picture to the file the app gave it and returns OK. */
    private void camera(CaptureActivity activity, Intent request) throws Exception {
        // The picture must exist in activity.photoFile before the result arrives, because the
        // result carries no data and the activity reads the picture from that file.
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", activity.photoFile);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        settle();
    }

    /**
     * One full photo: locate followed by camera. If the location check refuses, camera gets a null
     * request, so call this only with coordinates the check accepts.
     */
    private void photo(CaptureActivity activity, int slot, double latitude, double longitude) throws Exception {
        camera(activity, locate(activity, slot, latitude, longitude));
    }

    /** The form row of an item, by its cat_id. */
    private static View row(CaptureActivity activity, String catId) {
        // Position i in formItems is the same as child i of photoList, and element 2 of each item
        // holds its cat_id; child views exist only after the list has been laid out.
        for (int i = 0; i < activity.formItems.size(); i++) {
            if (activity.formItems.get(i).get(2).equals(catId)) {
                return activity.photoList.getChildAt(i);
            }
        }
        // Fails the test at once rather than returning null, since the callers look up views on
        // the row right away.
        throw new AssertionError("no row " + catId);
    }

    /**
     * Returns the item's current value from element 12, or null when no item has that cat_id,
     * which lets tests check that a row has been added or removed.
     */
    private static String value(CaptureActivity activity, String catId) {
        for (java.util.ArrayList<String> item : activity.formItems) {
            if (item.get(2).equals(catId)) {
                return item.get(12);
            }
        }
        return null;
    }

    /**
     * Soil-type rows show radio_layout2 and use radioGroupSoil; other rows use radioGroup. button
     * must be an id in the chosen group.
     */
    private static void check(CaptureActivity activity, String catId, int button) {
        View row = row(activity, catId);
        RadioGroup group = row.findViewById(row.findViewById(R.id.radio_layout2).getVisibility() == View.VISIBLE
                ? R.id.radioGroupSoil : R.id.radioGroup);
        group.check(button);
        settle();
    }

    /**
     * Replaces the text of the row's edit field; settle lets the activity react, for example by
     * showing or hiding dependent rows.
     */
    private static void type(CaptureActivity activity, String catId, String text) {
        ((EditText) row(activity, catId).findViewById(R.id.edit)).setText(text);
        settle();
    }

    /** The message of the existing-details dialogs, which show it above their list. */
    private static String listMessage() {
        // These dialogs show their message in the custom view textViewId, so dialogMessage is not
        // used for them.
        return ((android.widget.TextView) dialog().findViewById(R.id.textViewId)).getText().toString();
    }

    /** What the back end recorded for a work's photo of the given type. */
    private JSONObject sent(String work, String type) {
        // backEnd.photos maps a work code to a map of photo types to the JSON received; null means
        // nothing was sent for that work or that type.
        return backEnd.photos.containsKey(work) ? backEnd.photos.get(work).get(type) : null;
    }

    @Test
    public void officerPhotoSlotIsGeotagged() throws Exception {
        CaptureActivity activity = open("officer1", AlertDialog.BUTTON_POSITIVE, 0);
        assertEquals("WorkId : W1001", activity.captureHeader.getText().toString());
        activity.imageContainer1.performClick();
        settle();
        fix(16.2401, 80.6401, 5);
        // The location prompt shows the reading's latitude before the camera opens.
        assertTrue(dialogMessage().contains("Latitude : 16.2401"));
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent request = cameraRequest(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The camera gets a content URI from the app's provider authority rather than a file path.
        assertEquals("com.tcs.ysrjalakala.provider", ((android.net.Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        camera(activity, request);
        assertEquals("16.2401", activity.latitudeText1.getText().toString());
        assertFalse(activity.photoRecords.get(0).get(0).isEmpty());
        assertEquals(View.VISIBLE, activity.imageLayout2.getVisibility());
        assertNotNull(activity.photoView1.getDrawable());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // After the photo the activity has no GPS listeners left registered.
        assertTrue(shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        activity.benefDetailsButton.performClick();
        // The beneficiary button passes the work code under the extra workId.
        assertEquals("W1001", nextScreen(activity).getStringExtra("workId"));
    }

    @Test
    public void offlineSignInAfterRestartUsesTheStoredRoleAndLimits() throws Exception {
        open("officer1", AlertDialog.BUTTON_POSITIVE, 0);
        restart();
        goOffline();
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.generateCaptcha();
        login.userNameInput.setText("officer1");
        login.passwordInput.setText(PASSWORD);
        // The captcha answer is read from the activity's own captchaAnswers at captchaIndex, after
        // generateCaptcha has set them.
        login.captchaInput.setText(String.valueOf(login.captchaAnswers[login.captchaIndex]));
        CaptureActivity activity = open(nextScreen(login), AlertDialog.BUTTON_POSITIVE, 0);
        assertEquals("BOREWELL", activity.workFlag);
        // A reading at 16.2410, 80.6400 is refused with the 50 m message, so the limit is there
        // without a network.
        assertNull(locate(activity, 1, 16.2410, 80.6400));
        assertEquals("Distance between two photos can not be greater than 50 meters", dialogMessage());
        photo(activity, 1, 16.2401, 80.6401);
        activity.saveButton.performClick();
        assertEquals(activity.getString(R.string.data_saved_successfully), dialogMessage());
        // Element 5 of the saved image row is its status; "S" after a save.
        assertEquals("S", activity.database.getSavedImages("W1001").get(0).get(5));
    }

    @Test
    public void distanceRulesAndLocationSettings() throws Exception {
        CaptureActivity activity = open("officer1", AlertDialog.BUTTON_POSITIVE, 0);
        // The first photo is checked as well: 16.2410, 80.6400 is refused before any photo exists.
        assertNull(locate(activity, 1, 16.2410, 80.6400));
        assertEquals("Distance between two photos can not be greater than 50 meters", dialogMessage());
        photo(activity, 1, 16.2401, 80.6401);
        // 16.2410 is about 100 m north of the first photo at 16.2401 (0.0009 degrees of latitude
        // at about 111 km per degree), so it is refused; 16.2402 is about 11 m away and is
        // accepted.
        assertNull(locate(activity, 2, 16.2410, 80.6401));
        assertEquals("Distance between two photos can not be greater than 50 meters", dialogMessage());
        photo(activity, 2, 16.2402, 80.6401);
        assertEquals(View.VISIBLE, activity.imageLayout3.getVisibility());

        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // With the GPS provider disabled, a slot tap opens LOCATION_SOURCE_SETTINGS and shows no
        // progress dialog.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.imageContainer3.performClick();
        settle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.progressDialog.isShowing());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Delivering the result for request code 1001 by hand after the provider is back on makes
        // the activity ask for a location again, so the following reading reaches the prompt.
        activity.onActivityResult(1001, Activity.RESULT_OK, null);
        settle();
        fix(16.2402, 80.6402, 5);
        press(AlertDialog.BUTTON_NEGATIVE);
        camera(activity, cameraRequest(activity));
        // The form list appears only after the third photo, with item 1001 already filled with the
        // flow name.
        assertEquals(View.VISIBLE, activity.photoList.getVisibility());
        assertEquals("BOREWELL", value(activity, "1001"));
    }

    @Test
    public void energizationWaitsForAccuracyThenSavesAndReopens() throws Exception {
        CaptureActivity activity = open("officer2", AlertDialog.BUTTON_NEGATIVE, 0);
        activity.imageContainer1.performClick();
        settle();
        fix(16.2401, 80.6401, 30);
        // A reading with 30 m accuracy keeps the progress dialog open and its message shows the
        // accuracy, formatted as a float such as 30.0.
        assertEquals(activity.getString(R.string.please_wait_accuracy_is) + " 30.0 " + activity.getString(R.string.meters),
                shadowOf(activity.progressDialog).getMessage().toString());
        assertTrue(activity.progressDialog.isShowing());
        // A second reading at 10 m is accepted and the location prompt follows.
        fix(16.2401, 80.6401, 10);
        press(AlertDialog.BUTTON_NEGATIVE);
        camera(activity, cameraRequest(activity));
        // This flow takes one photo, so slot 2 stays hidden.
        assertEquals(View.GONE, activity.imageLayout2.getVisibility());

        activity.saveButton.performClick();
        assertEquals(activity.getString(R.string.data_saved_successfully), dialogMessage());
        assertEquals("S", activity.database.getSavedImages("W1001").get(0).get(5));
        press(AlertDialog.BUTTON_NEGATIVE);
        // NEGATIVE in the saved dialog goes back to the work list with the flow under the extra
        // flag.
        Intent list = nextScreen(activity);
        assertEquals("ENERGIZATION", list.getStringExtra("flag"));

        // Relaunching with the same intent loads the saved photo and its latitude from the local
        // database.
        CaptureActivity reopened = launch(CaptureActivity.class, activity.getIntent());
        assertEquals("16.2401", reopened.latitudeText1.getText().toString());
        assertNotNull(reopened.photoView1.getDrawable());

        // The back end already has an "E" photo for W1001, so the submit is refused with a message
        // naming the type and work.
        backEnd.photos.put("W1001", new java.util.HashMap<>());
        backEnd.photos.get("W1001").put("E", new JSONObject());
        reopened.submitButton.performClick();
        settle();
        assertEquals("Photo E of W1001 was already submitted", dialogMessage());
        // After that refusal the local row's element 0 is empty and its status element 5 is back
        // to "N".
        assertEquals("", reopened.database.getSavedImages("W1001").get(0).get(0));
        assertEquals("N", reopened.database.getSavedImages("W1001").get(0).get(5));
    }

    @Test
    public void contractorCaptureVerifiesLocationThenSubmits() throws Exception {
        // The back end lists input 3008 last, right after 3009.
        org.json.JSONArray inputs = backEnd.seed.getJSONObject("Inputs").getJSONArray("");
        backEnd.seed.getJSONObject("Inputs").put("", new org.json.JSONArray().put(inputs.get(0)).put(inputs.get(1))
                .put(inputs.get(2)).put(inputs.get(4)).put(inputs.get(3)));
        // A flowButton of 0: contractor1 gets no flow prompt and goes through the mandal list.
        CaptureActivity activity = open("contractor1", 0, 0);
        assertEquals("Application Id : W1001", activity.captureHeader.getText().toString());
        photo(activity, 1, 16.2401, 80.6401);
        // "ALLOW" is the GPS status when no borewell is found nearby; the near-borewell tests get
        // "NA" instead.
        assertEquals("ALLOW", activity.gpsStatus);
        assertEquals(3, activity.formItems.size());

        check(activity, "3006", R.id.hardRadioSoil);
        assertEquals("Hard Rock", activity.rockType);
        // A value of 200 in 3001 shows the reason spinner in row 3007, 90 hides it again, and 200
        // brings it back; the assert below shows the field keeps its text through these changes.
        type(activity, "3001", "200");
        Spinner reasons = row(activity, "3007").findViewById(R.id.spinner);
        assertTrue(reasons.isShown());
        type(activity, "3001", "90");
        assertFalse(reasons.isShown());
        type(activity, "3001", "200");
        assertTrue(reasons.isShown());
        assertEquals("200", ((EditText) row(activity, "3001").findViewById(R.id.edit)).getText().toString());
        // Spinner position 3 stores the reason text itself as the item's value.
        reasons.setSelection(3);
        settle();
        assertEquals("If any other than the above reason", value(activity, "3007"));
        type(activity, "3008", "Rocky layer");

        activity.submitButton.performClick();
        settle();
        assertEquals("Details of W1001 submitted successfully", dialogMessage());
        JSONObject sent = sent("W1001", "C");
        assertEquals("ALLOW", sent.getString("GPS_Status"));
        assertFalse(sent.getString("image").isEmpty());
        // backEnd.items keeps the JSON of the items sent for each work; each item is sent as
        // cat_id and Item_Value.
        assertTrue(backEnd.items.get("W1001").toString().contains("{\"cat_id\":\"3008\",\"Item_Value\":\"Rocky layer\"}"));
        assertEquals("Y", activity.database.getSavedImages("W1001").get(0).get(5));
        // After a successful submit, status element 5 becomes "Y" and element 0 of the image row
        // is emptied.
        assertEquals("", activity.database.getSavedImages("W1001").get(0).get(0));
    }

    @Test
    public void borewellFormSectionsAndRules() throws Exception {
        CaptureActivity activity = open("officer1", AlertDialog.BUTTON_POSITIVE, 0);
        photo(activity, 1, 16.2401, 80.6401);
        // Saving is allowed after just one photo; the form appears only after the third, with 2
        // items.
        activity.saveButton.performClick();
        assertEquals(activity.getString(R.string.data_saved_successfully), dialogMessage());
        press(AlertDialog.BUTTON_NEGATIVE);
        photo(activity, 2, 16.2402, 80.6401);
        photo(activity, 3, 16.2402, 80.6402);
        assertEquals(2, activity.formItems.size());

        activity.saveButton.performClick();
        assertEquals("Please select Borewell_Status", dialogMessage());
        // Answering No adds one item, making 3, and Yes adds another, making 4.
        check(activity, "1002", R.id.noRadio);
        assertEquals(3, activity.formItems.size());
        check(activity, "1002", R.id.yesRadio);
        assertEquals(4, activity.formItems.size());
        activity.saveButton.performClick();
        assertEquals("Remarks cannot be empty", dialogMessage());
        type(activity, "1003", "Good yield");
        type(activity, "1004", "9000");
        activity.saveButton.performClick();
        // 9000 is over the 5000 limit; "12a" is not a number and gets the general error instead of
        // the range message.
        assertEquals("Water_Yield value has to be less than 5000", dialogMessage());
        type(activity, "1004", "12a");
        activity.saveButton.performClick();
        assertEquals("Something went wrong, Please try again", dialogMessage());
        type(activity, "1004", "1200");
        activity.saveButton.performClick();
        assertEquals(activity.getString(R.string.data_saved_successfully), dialogMessage());
        press(AlertDialog.BUTTON_NEGATIVE);

        CaptureActivity reopened = launch(CaptureActivity.class, activity.getIntent());
        assertEquals(4, reopened.formItems.size());
        // After reopening, the Yes answer is stored as "Success" and element 13 of each item holds
        // the save status "S".
        assertEquals("Success", value(reopened, "1002"));
        assertEquals("1200", value(reopened, "1004"));
        assertEquals("S", reopened.formItems.get(0).get(13));
        reopened.submitButton.performClick();
        settle();
        // On submit, element 12 of the saved item at position 1 is emptied; photo types "1" and
        // "3" go to the back end with phase CAPTURE.
        assertEquals("", reopened.database.getSavedItems("W1001").get(1).get(12));
        assertEquals("CAPTURE", sent("W1001", "1").getString("Phase"));
        assertNotNull(sent("W1001", "3"));
        assertTrue(backEnd.items.get("W1001").toString().contains("{\"cat_id\":\"1004\",\"Item_Value\":\"1200\"}"));
    }

    @Test
    public void photoThreeOfTheNextWorkIsMeasuredFromItsOwnPhotos() throws Exception {
        backEnd.photos.put("W1001", new java.util.HashMap<>());
        backEnd.photos.get("W1001").put("1", new JSONObject().put("Latitude", "16.2401").put("Longitude", "80.6401"));
        backEnd.photos.get("W1001").put("2", new JSONObject().put("Latitude", "16.2402").put("Longitude", "80.6401"));
        CaptureActivity first = open("officer1", AlertDialog.BUTTON_POSITIVE, 0);
        // Back from the capture screen goes to the work list, from which the second work (position
        // 1) is opened.
        first.onBackPressed();
        WorkCodeListActivity works = launch(WorkCodeListActivity.class, nextScreen(first));
        shadowOf(works.workCodeListView).performItemClick(1);
        CaptureActivity second = launch(CaptureActivity.class, nextScreen(works));
        photo(second, 1, 16.2503, 80.6500);
        // Photo 1 is submitted and the screen is reopened before photo 2, so the earlier photo
        // comes from stored data, not from the activity's fields.
        second.submitButton.performClick();
        settle();
        CaptureActivity reopened = launch(CaptureActivity.class, second.getIntent());
        photo(reopened, 2, 16.2504, 80.6500);
        assertNotNull(locate(reopened, 3, 16.2507, 80.6500));
    }

    @Test
    public void jqcoApprovalAndSelectAll() throws Exception {
        CaptureActivity activity = open("jqco1", 0, 0);
        photo(activity, 1, 16.2401, 80.6401);
        assertEquals(View.VISIBLE, activity.selectAllCheckBox.getVisibility());
        assertEquals("5", value(activity, "5019"));
        activity.saveButton.performClick();
        // Saving with no option chosen is refused; select-all sets 5020 to "Y" and ticks the box
        // in row 5021.
        assertEquals("select atleast one option", dialogMessage());
        activity.selectAllCheckBox.setChecked(true);
        settle();
        assertEquals("Y", value(activity, "5020"));
        assertTrue(((CheckBox) row(activity, "5021").findViewById(R.id.checkbox_label)).isChecked());

        // Rejecting (No on 5017) clears approved and makes Reject_Reason required; approving sets
        // approved and hides row 5018.
        check(activity, "5017", R.id.noRadio);
        assertFalse(activity.approved);
        activity.saveButton.performClick();
        assertEquals("Reject_Reason cannot be empty", dialogMessage());
        check(activity, "5017", R.id.yesRadio);
        assertTrue(activity.approved);
        assertEquals(View.GONE, row(activity, "5018").getVisibility());

        activity.submitButton.performClick();
        settle();
        // Approval is sent as the text "Approve", and the photo as type "J" with phase JQCO MI.
        assertEquals("JQCO MI", sent("W1001", "J").getString("Phase"));
        assertTrue(backEnd.items.get("W1001").toString().contains("{\"cat_id\":\"5017\",\"Item_Value\":\"Approve\"}"));
    }

    @Test
    public void verifyFlowShowsTheWorkAndRangeChecks() throws Exception {
        CaptureActivity activity = open("officer1", AlertDialog.BUTTON_NEGATIVE, 0);
        photo(activity, 1, 16.2401, 80.6401);
        assertEquals(View.GONE, activity.imageLayout2.getVisibility());
        assertEquals("120", value(activity, "4002"));
        assertEquals("60", value(activity, "4003"));
        check(activity, "4004", R.id.yesRadio);
        // Measured_Depth must be more than 1, so 0 is refused on submit; 118 is accepted.
        type(activity, "4005", "0");
        activity.submitButton.performClick();
        assertEquals("Measured_Depth value has to be more than 1", dialogMessage());
        type(activity, "4005", "118");
        activity.submitButton.performClick();
        settle();
        assertEquals("VERIFY", sent("W1001", "V").getString("Phase"));
    }

    /**
     * With work W1002's borewell at the given latitude, the contractor locates W1001's photo, which
     * the location check answers with the nearby works instead of the camera.
     */
    private CaptureActivity locateNear(String latitude) throws Exception {
        backEnd.photos.put("W1002", new java.util.HashMap<>());
        backEnd.photos.get("W1002").put("C", new JSONObject().put("Latitude", latitude).put("Longitude", "80.6401"));
        CaptureActivity activity = open("contractor1", 0, 0);
        assertNull(locate(activity, 1, 16.2401, 80.6401));
        return activity;
    }

    @Test
    public void proceedingNearOtherBorewellsSendsTheLocationOnly() throws Exception {
        CaptureActivity activity = locateNear("16.2403");
        assertEquals("Borewells found near this location", listMessage());
        ListView existing = dialog().findViewById(R.id.listId);
        // Each list entry is a list whose element 0 is the work code.
        assertEquals("W1002", ((java.util.ArrayList<?>) existing.getAdapter().getItem(0)).get(0));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("NA", activity.gpsStatus);
        camera(activity, cameraRequest(activity));
        type(activity, "3001", "90");
        // Changing the soil type clears the value already typed into 3001, so it is typed again.
        check(activity, "3006", R.id.sedimentaryRadioSoil);
        assertEquals("", value(activity, "3001"));
        type(activity, "3001", "90");
        activity.submitButton.performClick();
        settle();
        // With status "NA" the submit sends only the location: an empty image and no items for the
        // work.
        assertEquals("NA", sent("W1001", "C").getString("GPS_Status"));
        assertEquals("", sent("W1001", "C").getString("image"));
        assertEquals("16.2401", sent("W1001", "C").getString("Latitude"));
        assertFalse(backEnd.items.containsKey("W1001"));
    }

    @Test
    public void borewellAtTheSamePlaceMayBeRejectedWithRemarks() throws Exception {
        CaptureActivity activity = locateNear("16.24015");
        assertEquals("A borewell already stands at this location", listMessage());
        press(AlertDialog.BUTTON_NEGATIVE);
        AlertDialog remarks = dialog();
        // Confirming with empty remarks shows errorTv and leaves the dialog open.
        remarks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(View.VISIBLE, remarks.findViewById(R.id.errorTv).getVisibility());
        assertTrue(remarks.isShowing());
        ((EditText) remarks.findViewById(R.id.editId)).setText("Duplicate borewell");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Application W1001 rejected", dialogMessage());
        assertEquals("Duplicate borewell", backEnd.rejections.get("W1001"));
        // The rejection is recorded on the back end with the remarks and locally as status "R",
        // and OK returns to the work list.
        assertEquals("R", activity.database.getSavedImages("W1001").get(0).get(5));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(WorkCodeListActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void motorInstallationPhotosStayNearTheBorewell() throws Exception {
        backEnd.seed.getJSONObject("Limits").put("Motor_Distance", "100.5");
        // officer2 with NEUTRAL opens the motor-installation flow, which takes two photos, before
        // and after installation.
        CaptureActivity activity = open("officer2", AlertDialog.BUTTON_NEUTRAL, 0);
        assertEquals("Capture 2nd Photo after Installation ", activity.photoCaptureText2.getText().toString());
        photo(activity, 1, 16.2401, 80.6401);
        // 16.2420 is about 211 m from 16.2401 and is over 100.5 m; 16.2405 is about 44 m away and
        // is accepted.
        assertNull(locate(activity, 2, 16.2420, 80.6401));
        assertEquals("Distance between two photos can not be greater than 100.5 meters", dialogMessage());
        photo(activity, 2, 16.2405, 80.6401);
        assertEquals(View.GONE, activity.imageLayout3.getVisibility());
        activity.submitButton.performClick();
        settle();
        assertEquals("MOTOR INSTALLATION", sent("W1001", "M1").getString("Phase"));
        // The two photos go to the back end as types "M1" and "M2".
        assertEquals("16.2405", sent("W1001", "M2").getString("Latitude"));
    }
}
