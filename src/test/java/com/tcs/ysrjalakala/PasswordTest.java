/*
 * Walks the forgot-password and change-password screens through their stages, and the reset screen
 * for a default password. Along the way it checks field errors, dialogs and the hash the back end
 * ends up storing. Both password screens move on with each submitButton click, so every step that
 * makes a request is followed by settle before its result is read. storedHash reads the back end's
 * user record, which holds the password as upper-case hex SHA-512.
 */
package com.tcs.ysrjalakala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Forgot password and change password (stages A, B and C), and the reset of a default password.
 */
public class PasswordTest extends AppTest {
    private static final String NEW_PASSWORD = "New@1234";

    /**
     * Reads the Password field of the back end's record for the user, which the tests compare with
     * the app's own hash of the typed password.
     */
    private String storedHash(String user) throws Exception {
        return backEnd.users.get(user).getString("Password");
    }

    @Test
    public void forgotPasswordStages() throws Exception {
        ForgotPasswordActivity activity = launch(ForgotPasswordActivity.class, new Intent());
        activity.submitButton.performClick();
        // Stage A checks locally: an empty name sets the field error without any request.
        assertEquals("Username shouldn't be empty", activity.userName.getError().toString());

        activity.userName.setText("officer1");
        activity.submitButton.performClick();
        settle();
        assertEquals("What is your favourite colour?", activity.secretQuestion.getText().toString());
        assertEquals(View.VISIBLE, activity.secretAnswer.getVisibility());
        // After the lookup the user's secret question is shown and the stage moves from A to B.
        assertEquals("B", activity.stage);

        activity.secretAnswer.setText("green");
        activity.submitButton.performClick();
        settle();
        assertEquals("Secret answer is wrong", dialogMessage());
        // A wrong answer shows a dialog and leaves the stage at B, so the next click retries the
        // answer.
        assertEquals("B", activity.stage);

        activity.secretAnswer.setText("blue");
        activity.submitButton.performClick();
        settle();
        assertEquals("C", activity.stage);
        assertEquals(View.VISIBLE, activity.confirmPassword.getVisibility());

        // In stage C the new password's strength is checked before its match with the
        // confirmation, and each error stops the click before any request.
        activity.password.setText("weakpass");
        activity.submitButton.performClick();
        assertTrue(activity.password.getError().toString().startsWith("Password length should be min 6"));
        activity.password.setText(NEW_PASSWORD);
        activity.confirmPassword.setText("New@12345");
        activity.submitButton.performClick();
        assertEquals("Password and Confirm Password should be same", activity.confirmPassword.getError().toString());

        activity.confirmPassword.setText(NEW_PASSWORD);
        activity.submitButton.performClick();
        settle();
        assertEquals("Password changed successfully", dialogMessage());
        // The back end now holds the upper-case hex SHA-512 of New@1234, and OK then closes the
        // screen.
        assertEquals(activity.sha512Hex(NEW_PASSWORD).toUpperCase(), storedHash("officer1"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changePasswordNeedsTheOldPassword() throws Exception {
        changePasswordActivity activity = launch(changePasswordActivity.class, new Intent());
        activity.userNameEdit.setText("contractor1");
        activity.submitButton.performClick();
        settle();
        // Blue is refused and blue is accepted, so the answer must match case exactly.
        activity.answerEdit.setText("Blue");
        activity.submitButton.performClick();
        settle();
        assertEquals("Secret answer is wrong", dialogMessage());
        activity.answerEdit.setText("blue");
        activity.submitButton.performClick();
        settle();
        assertEquals(View.VISIBLE, activity.oldPasswordEdit.getVisibility());

        activity.oldPasswordEdit.setText("Wrong@123");
        activity.newPasswordEdit.setText(NEW_PASSWORD);
        activity.confirmPasswordEdit.setText(NEW_PASSWORD);
        activity.submitButton.performClick();
        settle();
        assertEquals("Old password is wrong", dialogMessage());
        // After the refused old password, the stored hash is still that of PASSWORD.
        assertEquals(activity.sha512Hex(PASSWORD).toUpperCase(), storedHash("contractor1"));

        activity.oldPasswordEdit.setText(PASSWORD);
        // The new and confirm fields keep their values, so only the old password changes on this
        // retry.
        activity.submitButton.performClick();
        settle();
        assertEquals("Password changed successfully", dialogMessage());
        assertEquals(activity.sha512Hex(NEW_PASSWORD).toUpperCase(), storedHash("contractor1"));
    }

    @Test
    public void passwordStepsNeedTheNetwork() {
        goOffline();
        ForgotPasswordActivity activity = launch(ForgotPasswordActivity.class, new Intent());
        activity.userName.setText("officer1");
        activity.submitButton.performClick();
        assertEquals(activity.getString(R.string.please_turn_on_internet_and_try_again), dialogMessage());
        // Offline, the first step shows the turn-on-internet dialog and the stage stays at A.
        assertEquals("A", activity.stage);
    }

    @Test
    public void resetDefaultPassword() throws Exception {
        ArrayList<ArrayList<String>> questions = new ArrayList<>();
        questions.add(new ArrayList<>(Arrays.asList("1", "What is your favourite colour?")));
        // The reset screen reads its questions from the local database for Bean.loginUserId, so
        // both are set before launch.
        Bean.loginUserId = "newuser";
        new MasterDB(org.robolectric.RuntimeEnvironment.getApplication()).saveSecurityQuestions("newuser", questions);
        ResetPassword activity = launch(ResetPassword.class, new Intent());

        activity.mobileInput.setText("12345");
        activity.submitButton.performClick();
        // The mobile checks run in order: five digits fail the length check, 5123456789 has ten
        // digits but is still refused, and 9123456789 passes.
        assertEquals("Please enter 10 digit Mobile number", activity.mobileInput.getError().toString());
        activity.mobileInput.setText("5123456789");
        activity.submitButton.performClick();
        assertEquals("Please enter valid Mobile number", activity.mobileInput.getError().toString());
        activity.mobileInput.setText("9123456789");
        activity.emailInput.setText("officer.example");
        activity.submitButton.performClick();
        assertEquals("Please enter valid eMail address", activity.emailInput.getError().toString());
        activity.emailInput.setText("officer@example.org");
        activity.submitButton.performClick();
        // With valid contacts but no question chosen, a dialog asks for one.
        assertEquals("Please select a secret Question", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);

        // Selects spinner position 1, after which the missing-question dialog no longer stops the
        // submit.
        activity.secretQuestionSpinner.setSelection(1);
        settle();
        activity.secretAnswerInput.setText("red");
        activity.passwordInput.setText(NEW_PASSWORD);
        activity.confirmPasswordInput.setText("Other@123");
        activity.submitButton.performClick();
        assertEquals("Password and Confirm Password should be same", activity.confirmPasswordInput.getError().toString());

        activity.confirmPasswordInput.setText(NEW_PASSWORD);
        activity.submitButton.performClick();
        settle();
        assertEquals("Password reset successfully. Please login with the new password", dialogMessage());
        // Both the new password and the secret answer reach the back end as upper-case hex
        // SHA-512, and OK returns to the login screen.
        assertEquals(activity.hashSha512(NEW_PASSWORD).toUpperCase(), storedHash("newuser"));
        assertEquals(activity.hashSha512("red").toUpperCase(), backEnd.users.get("newuser").getString("Secret_Answer"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }
}
