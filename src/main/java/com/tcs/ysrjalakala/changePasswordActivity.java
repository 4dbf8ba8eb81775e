/*
 * Runs a three-step secret question and password change form against the app's web service. The
 * mode field selects the step and decides both which fields the submit handler validates and which
 * JSON body it sends. The handler checks the fields one at a time and confirms there is an active
 * network. It then hashes the secret answer or passwords with SHA-512 and queues an uncached JSON
 * request whose response and error listeners receive this activity. Within this class, mode is
 * only ever set to A, in onCreate.
 */
package com.tcs.ysrjalakala;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ChangePasswordErrorListener;
import unnamed.ChangePasswordResponseListener;
import unnamed.JsonBodyRequest;
import unnamed.ConnectionSetup;
import unnamed.RequestQueueProvider;
import unnamed.TimeoutRetryPolicy;

public class changePasswordActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    public Button submitButton;

    public EditText userNameEdit;

    public EditText answerEdit;

    public EditText oldPasswordEdit;

    public EditText newPasswordEdit;

    public EditText confirmPasswordEdit;

    public TextView secretQuestionText;

    /**
     * Made non-cancelable in onCreate and shown before a request is queued.
     */
    public ProgressDialog progressDialog;

    // Current step: "A" fetches the secret question, "B" verifies the answer, otherwise the password is changed.
    public String mode;

    /**
     * Validates the current mode's fields and, when they pass and a network is active, queues that
     * step's request.
     */
    class SubmitClickListener implements View.OnClickListener {
        SubmitClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The checks form one chain, so each tap focuses and marks only the first failing
            // field. Checks belonging to other modes are skipped by their mode test.
            boolean valid;
            // Emptiness is judged after trimming, so a field of spaces counts as empty; the
            // submitted values themselves are not trimmed.
            if (changePasswordActivity.this.userNameEdit.getText().toString().trim().length() == 0 && changePasswordActivity.this.mode.equalsIgnoreCase("A")) {
                changePasswordActivity.this.userNameEdit.requestFocus();
                changePasswordActivity.this.userNameEdit.setError("Username shouldn't be empty");
                valid = false;
            } else if (changePasswordActivity.this.answerEdit.getText().toString().trim().length() == 0 && changePasswordActivity.this.mode.equalsIgnoreCase("B")) {
                changePasswordActivity.this.answerEdit.requestFocus();
                changePasswordActivity.this.answerEdit.setError("Secret Answer shouldn't be empty");
                valid = false;
            } else if (changePasswordActivity.this.oldPasswordEdit.getText().toString().trim().length() == 0 && changePasswordActivity.this.mode.equalsIgnoreCase("C")) {
                changePasswordActivity.this.oldPasswordEdit.requestFocus();
                changePasswordActivity.this.oldPasswordEdit.setError("Password shouldn't be empty");
                valid = false;
            } else if (changePasswordActivity.this.newPasswordEdit.getText().toString().trim().length() == 0 && changePasswordActivity.this.mode.equalsIgnoreCase("C")) {
                changePasswordActivity.this.newPasswordEdit.requestFocus();
                changePasswordActivity.this.newPasswordEdit.setError("Password shouldn't be empty");
                valid = false;
            } else if (!changePasswordActivity.this.newPasswordEdit.getText().toString().matches("^(?=.{6,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*\\W).*$") && changePasswordActivity.this.mode.equalsIgnoreCase("C")) {
                changePasswordActivity.this.newPasswordEdit.requestFocus();
                changePasswordActivity.this.newPasswordEdit.setError("Password length should be min 6 characters and it should have min 1 number, 1 lower case , 1 upper case and 1 special character");
                valid = false;
            } else if (changePasswordActivity.this.confirmPasswordEdit.getText().toString().trim().length() == 0 && changePasswordActivity.this.mode.equalsIgnoreCase("C")) {
                changePasswordActivity.this.confirmPasswordEdit.requestFocus();
                changePasswordActivity.this.confirmPasswordEdit.setError("Confirm Password shouldn't be empty");
                valid = false;
            } else if (!changePasswordActivity.this.confirmPasswordEdit.getText().toString().matches("^(?=.{6,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*\\W).*$") && changePasswordActivity.this.mode.equalsIgnoreCase("C")) {
                changePasswordActivity.this.confirmPasswordEdit.requestFocus();
                changePasswordActivity.this.confirmPasswordEdit.setError("Confirm password length should be min 6 characters and it should have min 1 number, 1 lower case , 1 upper case and 1 special character");
                valid = false;
            } else if (changePasswordActivity.this.confirmPasswordEdit.getText().toString().equals(changePasswordActivity.this.newPasswordEdit.getText().toString()) || !changePasswordActivity.this.mode.equalsIgnoreCase("C")) {
                valid = true;
            } else {
                changePasswordActivity.this.confirmPasswordEdit.requestFocus();
                changePasswordActivity.this.confirmPasswordEdit.setError("New Password and Confirm Password should be same");
                valid = false;
            }
            if (valid) {
                NetworkInfo networkInfo;
                // A missing connectivity service is treated like having no network.
                ConnectivityManager connectivityManager = (ConnectivityManager) changePasswordActivity.this.getSystemService(CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                } else {
                    networkInfo = null;
                }
                // A network that is still connecting counts as online, so a request may be queued
                // before the link is fully up.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    String url = Bean.serviceUrl;
                    changePasswordActivity.this.progressDialog.show();
                    JSONObject body = new JSONObject();
                    try {
                        // Any mode other than A or B builds the change password body.
                        if (changePasswordActivity.this.mode.equalsIgnoreCase("A")) {
                            body.put("UserID", changePasswordActivity.this.userNameEdit.getText().toString());
                            body.put("Version", Bean.appVersion);
                            body.put("Module", "GET SECRET QUESTION");
                        } else if (changePasswordActivity.this.mode.equalsIgnoreCase("B")) {
                            body.put("UserID", changePasswordActivity.this.userNameEdit.getText().toString());
                            body.put("Version", Bean.appVersion);
                            body.put("Module", "VERIFY SECRET ANSWER");
                            // The secret answer is sent only as upper-case SHA-512 hex.
                            body.put("Secret_Answer", changePasswordActivity.this.sha512Hex(changePasswordActivity.this.answerEdit.getText().toString()).toUpperCase());
                        } else {
                            body.put("UserID", changePasswordActivity.this.userNameEdit.getText().toString());
                            body.put("Version", Bean.appVersion);
                            body.put("Module", "CHANGE PASSWORD");
                            // Old and new passwords are hashed the same way; the confirm field is
                            // only compared and is never sent.
                            body.put("OldPassword", changePasswordActivity.this.sha512Hex(changePasswordActivity.this.oldPasswordEdit.getText().toString()).toUpperCase());
                            body.put("NewPassword", changePasswordActivity.this.sha512Hex(changePasswordActivity.this.newPasswordEdit.getText().toString()).toUpperCase());
                        }
                        String payload = body.toString();
                        ConnectionSetup.prepare(changePasswordActivity.this);
                        JsonBodyRequest request = new JsonBodyRequest(url, new ChangePasswordResponseListener(changePasswordActivity.this), new ChangePasswordErrorListener(changePasswordActivity.this), payload);
                        // Both request settings are assigned before the request joins the queue,
                        // where its listeners receive the outcome.
                        request.shouldCache = false;
                        request.retryPolicy = new TimeoutRetryPolicy(20000);
                        RequestQueueProvider.getInstance(changePasswordActivity.this).addToRequestQueue(request);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSON error is shown in an alert, followed by the try-again message.
                        changePasswordActivity.this.showAlert(e.toString() + changePasswordActivity.this.getString(R.string.please_try_again_later));
                    }
                } else {
                    // When offline, the dialog is dismissed and the user is told to turn on the
                    // internet; nothing is sent.
                    changePasswordActivity.this.progressDialog.dismiss();
                    changePasswordActivity.this.showAlert(changePasswordActivity.this.getString(R.string.please_turn_on_internet_and_try_again));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_password);
        this.userNameEdit = findViewById(R.id.userName);
        this.secretQuestionText = findViewById(R.id.secretQuestionId);
        this.answerEdit = findViewById(R.id.answerId);
        this.oldPasswordEdit = findViewById(R.id.oldPasswordId);
        this.newPasswordEdit = findViewById(R.id.newPasswordId);
        this.confirmPasswordEdit = findViewById(R.id.confirmPasswordId);
        this.submitButton = findViewById(R.id.buttonId);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(R.string.please_wait));
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Starts at the first step, fetching the secret question.
        this.mode = "A";
        this.submitButton.setOnClickListener(new SubmitClickListener());
    }

    /**
     * Shows a non-cancelable alert titled with the app name, closed only through its OK button.
     */
    public final void showAlert(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(str);
        builder.setPositiveButton("OK", new DismissDialogListener());
        builder.show();
    }

    // Lower-case hex of the SHA-512 digest.
    public final String sha512Hex(String str) {
        StringBuilder stringBuilder = null;
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(str.getBytes());
            stringBuilder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Each byte is masked to 0-255, raised by 256 to force three hex digits, and the
                // leading 1 is dropped, leaving two zero-padded digits. For example, 10 becomes
                // 266, then 10a, then 0a; -1 becomes 511, then 1ff, then ff.
                stringBuilder.append(Integer.toString((digest[i] & 255) + 256, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
