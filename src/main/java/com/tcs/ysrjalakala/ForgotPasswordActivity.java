/*
 * Runs a three-step password reset on one screen, where the stage field (A, B or C) decides which
 * inputs the submit button checks and which Module request it posts to Bean.serviceUrl. Stage A
 * sends the user id with GET SECRET QUESTION. Stage B adds the SHA-512 hash of the secret answer.
 * Stage C sends the hash of a new password after strength and match checks. Requests go onto a
 * shared queue with response and error listeners that receive this activity; showAlert reports
 * local failures, and sha512Hex produces the hex digests.
 */
package com.tcs.ysrjalakala;

import android.app.ProgressDialog;
import android.content.Context;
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
import unnamed.ForgotPasswordErrorListener;
import unnamed.ForgotPasswordResponseListener;
import unnamed.JsonBodyRequest;
import unnamed.ConnectionSetup;
import unnamed.RequestQueueProvider;
import unnamed.TimeoutRetryPolicy;

public class ForgotPasswordActivity extends BaseActivity
{
    public static final int DEFAULT_VALUE;
    public EditText userName,password,confirmPassword,secretAnswer;
    public TextView secretQuestion;
    public ProgressDialog progressDialog;
    /**
     * Compared case-insensitively with A, B and C; onCreate sets it to A. Any other value passes
     * no check and is sent as the CHANGE FORGOT PASSWORD request.
     */
    public String stage;

    public Button submitButton;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        userName=findViewById(R.id.userName);
        secretQuestion=findViewById(R.id.secretQuestionId);
        password=findViewById(R.id.passwordId);
        secretAnswer=findViewById(R.id.answerId);
        confirmPassword=findViewById(R.id.confirmPasswordId);

        submitButton=findViewById(R.id.buttonId);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        stage="A";
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // cancel ends true only when no check for the current stage failed, and true is
                // what lets the request go out.
                boolean cancel=false;

                // Each check fires only in its own stage, so stage A tests only the user name and
                // B only the secret answer. The first failing check focuses its field and sets its
                // error, and the later ones are skipped.
                if(userName.getText().toString().trim().length()==0 && stage.equalsIgnoreCase("A"))
                {
                    userName.requestFocus();
                    userName.setError("Username shouldn't be empty");
                    cancel=false;
                }
                else if(secretAnswer.getText().toString().trim().length()==0 && stage.equalsIgnoreCase("B"))
                {
                    secretAnswer.requestFocus();
                    secretAnswer.setError("Secret Answer shouldn't be empty");
                    cancel=false;
                }
                else if(password.getText().toString().trim().length()==0 && stage.equalsIgnoreCase("C"))
                {
                    password.requestFocus();
                    password.setError("Password shouldn't be empty");
                    cancel=false;
                }
                else if(!password.getText().toString().matches("^(?=.{6,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*\\W).*$")&&stage.equalsIgnoreCase("C"))
                {
                    password.requestFocus();
                    password.setError("Password length should be min 6 characters and it should have min 1 number, 1 lower case , 1 upper case and 1 special character");
                    cancel=false;
                }
                else if(confirmPassword.getText().toString().trim().length()==0 && stage.equalsIgnoreCase("C"))
                {
                    confirmPassword.requestFocus();
                    confirmPassword.setError("Confirm Password shouldn't be empty");
                    cancel=false;
                }
                else if(!confirmPassword.getText().toString().matches("^(?=.{6,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*\\W).*$")&&stage.equalsIgnoreCase("C"))
                {
                    confirmPassword.requestFocus();
                    confirmPassword.setError("Confirm password length should be min 6 characters and it should have min 1 number, 1 lower case , 1 upper case and 1 special character");
                    cancel=false;
                }
                else if(!confirmPassword.getText().toString().equals(password.getText().toString())&&stage.equalsIgnoreCase("C"))
                {
                    confirmPassword.requestFocus();
                    confirmPassword.setError("Password and Confirm Password should be same");
                    cancel=false;
                }
                else
                {
                    cancel=true;
                }
                if(cancel)
                {
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null when no network is active, which is
                    // treated as offline.
                    NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                    if(isConnected)
                    {
                        String url = Bean.serviceUrl;
                        // The progress dialog is shown before the request is queued, and this
                        // method does not dismiss it on the sending path.
                        progressDialog.show();
                        JSONObject jobj = new JSONObject();

                        try {

                            if(stage.equalsIgnoreCase("A"))
                            {
                                jobj.put("UserID", userName.getText().toString());
                                jobj.put("Version", Bean.appVersion);
                                jobj.put("Module", "GET SECRET QUESTION");
                            }
                            else if(stage.equalsIgnoreCase("B"))
                            {
                                jobj.put("UserID", userName.getText().toString());
                                jobj.put("Version", Bean.appVersion);
                                jobj.put("Module", "VERIFY SECRET ANSWER");
                                // The answer is hashed untrimmed and uppercased, so the service
                                // gets 128 uppercase hex characters instead of the typed text.
                                jobj.put("Secret_Answer",sha512Hex(secretAnswer.getText().toString()).toUpperCase());
                            }
                            else
                            {
                                jobj.put("UserID", userName.getText().toString());
                                jobj.put("Version", Bean.appVersion);
                                jobj.put("Module", "CHANGE FORGOT PASSWORD");
                                // The new password is sent the same way, as an uppercased SHA-512
                                // hex string of the untrimmed input.
                                jobj.put("NewPassword",sha512Hex(password.getText().toString()).toUpperCase());
                            }

                            final String reqObj = jobj.toString();

                            ConnectionSetup.prepare(ForgotPasswordActivity.this);
                            JsonBodyRequest jsonObjRequest = new JsonBodyRequest(url,
                                    new ForgotPasswordResponseListener(ForgotPasswordActivity.this),
                                    new ForgotPasswordErrorListener(ForgotPasswordActivity.this), reqObj);
                            jsonObjRequest.shouldCache = false;
                            jsonObjRequest.retryPolicy = new TimeoutRetryPolicy(20000);

                            RequestQueueProvider.getInstance(ForgotPasswordActivity.this).add(jsonObjRequest);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The alert shows the exception text directly followed by the
                            // try-again string, with no separator.
                            showAlert(e.toString() + getString(R.string.please_try_again_later));
                        }
                    }
                    else
                    {
                        progressDialog.dismiss();
                        showAlert(getString(R.string.please_turn_on_internet_and_try_again));
                    }
                }
            }
        });

    }

    /**
     * Shows a non-cancelable alert titled with the app name, so the user must tap OK to close it.
     */
    public final void showAlert(String message)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new DismissClickListener());
        alertDialogBuilder.show();
    }

    /**
     * Hashes the text with SHA-512 and returns 128 lowercase hex characters, two for each of the
     * 64 digest bytes.
     */
    public final String sha512Hex(String text)
    {
        StringBuilder sb = null;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            // getBytes uses the platform default charset, so the digest depends on that encoding.
            byte[] messageDigest = md.digest(text.getBytes());
            sb = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // Adding 256 forces three hex digits and substring(1) drops the leading 1, giving
                // a zero-padded pair: byte 0x0A gives 10+256=266, which is "10a", so "0a" is
                // appended.
                sb.append(Integer.toString((messageDigest[i] & 0xff) + 256, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
