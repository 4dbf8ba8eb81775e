/*
 * Drives LoginActivity through its start, registration, captcha and login paths against the back
 * end, and checks the dialogs, stored user row, session and next screen that each path leaves
 * behind. Most tests start from registered(), which calls the activity's registration directly,
 * then type credentials through login(), where the captcha entry comes last. The back end's
 * captchas map, keyed by Bean.uniqueDeviceId, supplies the online captcha. The offline tests read
 * their answer from the activity's own captchaAnswers and captchaIndex. Each dialog's text is read
 * before its button is pressed, because the later assertions depend on that press.
 */
package com.tcs.ysrjalakala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Start and device check, device registration, captchas, online login, re-login and offline
 * login. The app's rooted-device refusal stays in force on this machine, so each test begins
 * behind it, through the activity's own methods and fields.
 */
public class LoginTest extends AppTest {

    /** A registered device showing a fresh captcha, as after the start's permission checks. */
    private LoginActivity registered() {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        // Calls registration straight away, since the start reaches this step only after its
        // permission checks, and the rooted-device dialog stands in front of those.
        activity.registerDevice();
        // Lets the registration and captcha requests finish, so callers can read the issued
        // captcha from backEnd.captchas.
        settle();
        return activity;
    }

    /** Types the user, password and the captcha the back end issued, which sends the login. */
    private void login(LoginActivity activity, String user, String password) {
        activity.userNameInput.setText(user);
        activity.passwordInput.setText(password);
        // The user and password must already be set when this captcha entry sends the login, so
        // the captcha goes in last. It is whatever the back end issued for the current device id.
        activity.captchaInput.setText(backEnd.captchas.get(Bean.uniqueDeviceId));
        settle();
    }

    @Test
    public void startRefusesThisRootedMachine() {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        assertEquals("The device has been rooted. The application won't run on rooted devices.", dialogMessage());
        // Pressing OK on the refusal dialog is expected to finish the activity.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedLocationPermissionRegistersDeviceAndShowsCaptcha() {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        // Answers request code 203 with fine location granted, which leads on to registration
        // without any call to registerDevice.
        activity.onRequestPermissionsResult(203, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        // Index 9 of the stored user row holds the device id that registration saved.
        String deviceId = activity.masterDb.getUserDetails().get(9);
        assertEquals(Bean.uniqueDeviceId, deviceId);
        // The back end issued a six-character captcha for that id, and the shown captcha bitmap is
        // 150 pixels wide.
        assertEquals(6, backEnd.captchas.get(deviceId).length());
        assertEquals(150, ((BitmapDrawable) activity.captchaImage.getDrawable()).getBitmap().getWidth());
        assertTrue(activity.captchaEnabled);
    }

    @Test
    public void grantedImagesPermissionGoesOnWhenCameraAndLocationAreHeld() {
        // Camera and location are granted beforehand, so the images permission answered under
        // request code 201 is the last one missing and the start goes on to the captcha.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION");
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        activity.onRequestPermissionsResult(201, new String[]{"android.permission.READ_MEDIA_IMAGES"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertTrue(activity.captchaEnabled);
        assertEquals(6, backEnd.captchas.get(Bean.uniqueDeviceId).length());
    }

    @Test
    public void deniedPermissionExplainsAndRegistersNothing() {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        activity.onRequestPermissionsResult(203, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The explanation dialog is read before settle; afterwards the user table is still empty,
        // so no device was registered.
        assertEquals(activity.getString(R.string.forbidden_location), dialogMessage());
        settle();
        assertTrue(activity.masterDb.getUserDetails().isEmpty());
    }

    @Test
    public void registrationErrorsCloseTheApp() throws Exception {
        // Seeding version 2.0 makes the registration reply report an unsupported app version.
        backEnd.seed.put("Version", "2.0");
        LoginActivity activity = registered();
        assertEquals("This version of the app is no longer supported. Please update the app", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // With the back end stopped, the second registration cannot reach it and the generic
        // server error dialog appears instead; both errors finish the activity on OK.
        backEnd.stop();
        LoginActivity offlineServer = registered();
        assertEquals(offlineServer.getString(R.string.server_error), dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(offlineServer.isFinishing());
    }

    @Test
    public void unknownDeviceRegistersAgain() {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        // Stores a device id the back end never issued, so the captcha request for it is refused
        // as unregistered.
        activity.masterDb.createDefaultUser("forgotten-device");
        activity.fetchCaptcha();
        settle();
        assertEquals("This device is not registered. Please register it again", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        // OK registers the device again: the stored id is replaced, and a fresh six-character
        // captcha exists for Bean.uniqueDeviceId.
        assertNotEquals("forgotten-device", activity.masterDb.getUserDetails().get(9));
        assertEquals(6, backEnd.captchas.get(Bean.uniqueDeviceId).length());
    }

    @Test
    public void offlineCaptchaAsksForTheNumberOfItsWord() {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        activity.generateCaptcha();
        String word = activity.offlineCaptchaText.getText().toString();
        // The words are listed in the same order as the expected answers below, so the shown
        // word's position must equal captchaIndex; for example, TWENTY TWO is position 2 with
        // answer 22.
        int index = Arrays.asList("ELEVEN", "TWENTY", "TWENTY TWO", "THIRTY THREE", "FOURTY FOUR", "FIFTY FIVE",
                "SIXTY SIX", "SEVENTY SEVEN", "EIGHTY EIGHT", "NINTY NINE").indexOf(word);
        assertEquals(index, activity.captchaIndex);
        assertEquals(new int[]{11, 20, 22, 33, 44, 55, 66, 77, 88, 99}[index], activity.captchaAnswers[index]);
        // The offline captcha hides the image and shows the word in the text view.
        assertEquals(View.GONE, activity.captchaImage.getVisibility());
        assertEquals(View.VISIBLE, activity.offlineCaptchaText.getVisibility());
    }

    @Test
    public void contractorLoginStoresUserAndOpensMandals() {
        LoginActivity activity = registered();
        login(activity, "contractor1", PASSWORD);
        assertEquals(MandalActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        ArrayList<String> user = activity.masterDb.getUserDetails();
        assertEquals("contractor1", user.get(0));
        // The password is stored as the upper-case hex SHA-512 of what was typed, and the role
        // sits at index 11 and is also copied into Bean.roleName.
        assertEquals(activity.hashSha512(PASSWORD).toUpperCase(), user.get(1));
        assertEquals("CONTRACTOR", user.get(11));
        assertEquals("CONTRACTOR", Bean.roleName);
        // The login reply saved two mandals for contractor1 and three panchayats split over
        // mandals 11 and 12.
        assertEquals(2, activity.masterDb.queryRows("MANDAL_DETAILS", new String[]{"Mandal_Id"}, "Username=?",
                new String[]{"contractor1"}).size());
        assertEquals(3, activity.masterDb.getPanchayats("11").size() + activity.masterDb.getPanchayats("12").size());
    }

    @Test
    public void officerLoginOpensPanchayats() {
        LoginActivity activity = registered();
        login(activity, "officer1", PASSWORD);
        // An officer skips the mandal list and goes straight to the panchayats of mandal 11.
        assertEquals(PanchayatListActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertEquals("11", Bean.mandalId);
        assertEquals("1", Bean.roleId);
    }

    @Test
    public void refusedLogins() {
        LoginActivity activity = registered();
        // An empty user name is refused as soon as the captcha is typed, with no settle, so the
        // check runs before any request.
        activity.userNameInput.setText("");
        activity.passwordInput.setText(PASSWORD);
        activity.captchaInput.setText("ABCDEF");
        assertEquals("Please enter username", dialogMessage());

        // The back end refuses the wrong password and no screen is opened.
        login(activity, "officer1", "Wrong@123");
        assertEquals("Invalid Username or Password", dialogMessage());
        assertNull(nextScreen(activity));

        // Kept so the test can show that, once the dialog is dismissed, the refused captcha is
        // replaced by a new one and the input is cleared.
        String captcha = backEnd.captchas.get(Bean.uniqueDeviceId);
        activity.userNameInput.setText("officer1");
        activity.passwordInput.setText(PASSWORD);
        activity.captchaInput.setText("ZZZZZZ");
        settle();
        assertEquals("Invalid captcha", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotEquals(captcha, backEnd.captchas.get(Bean.uniqueDeviceId));
        assertEquals("", activity.captchaInput.getText().toString());
    }

    @Test
    public void defaultPasswordLeadsToResetScreen() {
        LoginActivity activity = registered();
        // Default@1 is a default password: the reply still stores three security questions
        // locally, and OK leads to the reset screen.
        login(activity, "newuser", "Default@1");
        assertEquals("Please reset your default password", dialogMessage());
        assertEquals(3, activity.masterDb.getSecurityQuestionDetails().size());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ResetPassword.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void sessionElsewhereOffersRelogin() {
        // Seeds an open session for officer1 on another device, so the login is answered with the
        // re-login question.
        backEnd.sessions.put("officer1", new String[]{"old-session", "other-device"});
        LoginActivity activity = registered();
        login(activity, "officer1", PASSWORD);
        assertTrue(dialogMessage().startsWith("You are logged in on another device"));
        // Declining closes the dialog and stays on the login screen.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertNull(nextScreen(activity));

        login(activity, "officer1", PASSWORD);
        // Accepting takes over the session: the back end now records this device and the same
        // session id the app keeps in Bean.sessionId.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(PanchayatListActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertEquals(Bean.uniqueDeviceId, backEnd.sessions.get("officer1")[1]);
        assertEquals(Bean.sessionId, backEnd.sessions.get("officer1")[0]);

        // In the third round the other session is seeded again and a new captcha is fetched, but
        // the network is cut before the re-login is accepted. The round ends with the captcha
        // input's error instead of a new screen.
        backEnd.sessions.put("officer1", new String[]{"old-session", "other-device"});
        activity.fetchCaptcha();
        settle();
        login(activity, "officer1", PASSWORD);
        goOffline();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("please enter valid captcha", activity.captchaInput.getError().toString());
    }

    @Test
    public void offlineLoginChecksStoredUser() {
        LoginActivity online = registered();
        // Logs in online first, so contractor1 and its hashed password are stored locally for the
        // offline check.
        login(online, "contractor1", PASSWORD);
        assertNotNull(nextScreen(online));
        goOffline();
        // A fresh activity is launched offline, and generateCaptcha sets up the word captcha whose
        // answer the test reads from the activity itself.
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        activity.generateCaptcha();
        String answer = String.valueOf(activity.captchaAnswers[activity.captchaIndex]);

        activity.userNameInput.setText("contractor1");
        activity.passwordInput.setText("Wrong@123");
        activity.captchaInput.setText(answer);
        // With a valid captcha and a wrong password the stored user does not match; OK clears the
        // user name, so it is typed again below.
        assertEquals("Invalid Credentials", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", activity.userNameInput.getText().toString());

        activity.userNameInput.setText("contractor1");
        activity.passwordInput.setText(PASSWORD);
        // Read again from captchaIndex so the answer belongs to the captcha now shown.
        answer = String.valueOf(activity.captchaAnswers[activity.captchaIndex]);
        // Picks a wrong answer that is sure to differ: 20 when the answer is 11, otherwise 11.
        // Both are real answers, so the input is refused for not matching rather than for its
        // format.
        activity.captchaInput.setText(answer.equals("11") ? "20" : "11");
        assertEquals("please enter valid captcha", activity.captchaInput.getError().toString());
        assertNull(nextScreen(activity));

        activity.captchaInput.setText(answer);
        // The right answer logs in from stored data alone and fills Bean with the user and its
        // district.
        assertEquals(MandalActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertEquals("contractor1", Bean.loginUserId);
        assertEquals("North District", Bean.districtName);
    }
}
