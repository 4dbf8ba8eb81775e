/*
 * Collects a mobile number, email, secret question, secret answer and new password, checks them in
 * a fixed order, and sends a password reset request when every check passes. onCreate finds the
 * views, fills the question spinner from MasterDB, and installs the spinner and submit listeners.
 * The question check reads selectedSecretQuestion, and only the spinner listener sets it. The
 * submit handler stops at the first failing check and shows only that error. On success it builds
 * a JSON body that holds uppercase SHA-512 hashes of the answer and password from hashSha512,
 * queues it, and leaves the result to the response and error listeners, which are given this
 * activity.
 */
package com.tcs.ysrjalakala;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConnectionSetup;
import unnamed.BaseActivity;
import unnamed.QuestionSpinnerAdapter;
import unnamed.ResetPasswordErrorListener;
import unnamed.ResetPasswordResponseListener;
import unnamed.JsonBodyRequest;
import unnamed.TimeoutRetryPolicy;
import unnamed.RequestQueueProvider;

public class ResetPassword extends BaseActivity{
	/**
	 * Replaced in onCreate by the rows from getSecurityQuestionDetails. The same list backs the
	 * spinner adapter, so a spinner position indexes straight into it.
	 */
	public ArrayList<ArrayList<String>> questionList=new ArrayList<ArrayList<String>>();
	/**
	 * The typed values are read again on every submit tap, while selectedSecretQuestion changes
	 * only when the spinner reports a selection.
	 */
	public String selectedSecretQuestion,mobileNo,email,secretAnswer,password,confirmPassword;
	public EditText mobileInput,emailInput,secretAnswerInput,passwordInput,confirmPasswordInput;
	public ProgressDialog progressDialog;
	public MasterDB masterDb;
	public static final int DEFAULT_FLAG =0;

	public Button submitButton;

	public Spinner secretQuestionSpinner;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);


		mobileInput=findViewById(R.id.mobileNoId);
		emailInput=findViewById(R.id.emailId);
		secretAnswerInput=findViewById(R.id.secretAnswerId);
		passwordInput=findViewById(R.id.passwordId);
		confirmPasswordInput=findViewById(R.id.confirmPasswordId);

		secretQuestionSpinner=findViewById(R.id.secretQuestionId);
		submitButton=findViewById(R.id.buttonId);
		// Made non-cancelable, also on an outside touch, so the user cannot close it with back or
		// a tap around it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		
		masterDb=new MasterDB(this);
		
		questionList=masterDb.getSecurityQuestionDetails();
		QuestionSpinnerAdapter spinnerAdapter=new QuestionSpinnerAdapter(this, questionList);
		secretQuestionSpinner.setAdapter(spinnerAdapter);
		secretQuestionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Index 1 is both the value compared with the "Select" placeholder and the value
				// sent. It is stored in Bean.secretQuestion, which the request body reads as Secret_Question.
				selectedSecretQuestion = questionList.get(position).get(1);
				Bean.secretQuestion = selectedSecretQuestion;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});


		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reading the fields on each tap picks up any edits made after a failed attempt.
				mobileNo=mobileInput.getText().toString();
				email=emailInput.getText().toString();
				secretAnswer=secretAnswerInput.getText().toString();
				
				password=passwordInput.getText().toString();
				confirmPassword=confirmPasswordInput.getText().toString();

				
				// The checks form one else-if chain: only the first failing field gets an error
				// and focus, and allValuesEntered becomes true only when none fails.
				boolean allValuesEntered=false;
				if(mobileNo.length() == 0){
					mobileInput.setError("Please enter 10 digit Mobile number");
				}else if (mobileNo.equalsIgnoreCase(" ")) {
					mobileInput.requestFocus();
                mobileInput.setError("Mobile Number shouldn't have spaces");
				} else if (mobileNo.length() < 10) {
					mobileInput.requestFocus();
                mobileInput.setError("Please enter 10 digit Mobile number");
				} else if (!mobileNo.matches("^[6-9]\\d{9}$")) {
					mobileInput.requestFocus();
					mobileInput.setError("Please enter valid Mobile number");
				} else if (email.equalsIgnoreCase("")) {
					emailInput.requestFocus();
					emailInput.setError("E mail shouldn't be empty");
				}  else if (email.equalsIgnoreCase(" ")) {
					emailInput.requestFocus();
					emailInput.setError("E mail shouldn't have spaces");
				}  else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
					emailInput.requestFocus();
					emailInput.setError("Please enter valid eMail address");
				}else if (selectedSecretQuestion.equalsIgnoreCase("Select")) {
					AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(ResetPassword.this);
					alertDialogBuilder
							.setCancelable(false).setTitle(getResources().getString(R.string.app_name)).setMessage("Please select a secret Question")
							.setPositiveButton(R.string.ok, new DismissDialogListener());
					alertDialogBuilder.show();
				}else if (secretAnswer.equalsIgnoreCase("")) {
					secretAnswerInput.requestFocus();
					secretAnswerInput.setError("Secret Answer shouldn't be empty");
				}else if (password.equalsIgnoreCase("")) {
					passwordInput.requestFocus();
					passwordInput.setError("Password shouldn't be empty");
				}else if (password.equalsIgnoreCase(" ")) {
					passwordInput.requestFocus();
					passwordInput.setError("Please enter password without spaces");
				} else if (!password.matches("^(?=.{6,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*\\W).*$")) {
					passwordInput.requestFocus();
					passwordInput.setError("Password length should be min 6 characters and it should have min 1 number, 1 lower case , 1 upper case and 1 special character");
				}else if (confirmPassword.equalsIgnoreCase("")) {
					confirmPasswordInput.requestFocus();
					confirmPasswordInput.setError("Confirm Password shouldn't be empty");
				}else if (confirmPassword.equalsIgnoreCase(" ")) {
					confirmPasswordInput.requestFocus();
					confirmPasswordInput.setError("Please enter Confirm password without spaces");
				}else if (!confirmPassword.matches("^(?=.{6,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*\\W).*$")) {
					confirmPasswordInput.requestFocus();
					confirmPasswordInput.setError("Confirm password length should be min 6 characters and it should have min 1 number, 1 lower case , 1 upper case and 1 special character");
				}else if (!confirmPassword.equals(passwordInput.getText().toString())) {
					confirmPasswordInput.requestFocus();
					confirmPasswordInput.setError("Password and Confirm Password should be same");
				}else{
					allValuesEntered=true;
				}
				
				if(allValuesEntered){
					// A null ConnectivityManager is handled the same way as having no active
					// network.
					ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = conMgr != null ? conMgr.getActiveNetworkInfo() : null;
					if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
						String URL = Bean.serviceUrl;
						progressDialog.show();
						// The body mixes session values held in Bean with the typed values. The
						// answer and password go out only as uppercase hex SHA-512 digests, never
						// as typed.
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("UserID", Bean.loginUserId);
							jsonObject.put("Version", Bean.appVersion);
							jsonObject.put("mobileNo", mobileNo);
							jsonObject.put("email", email);
							jsonObject.put("Secret_Question", Bean.secretQuestion);
							jsonObject.put("Secret_Answer", hashSha512(secretAnswer).toUpperCase());
							jsonObject.put("Password", hashSha512(password).toUpperCase());
							jsonObject.put("Module", "Password Reset");
							String message = jsonObject.toString();
							// Called before the request is built and queued.
							ConnectionSetup.prepare(ResetPassword.this);
							JsonBodyRequest request = new JsonBodyRequest(URL,
									new ResetPasswordResponseListener(ResetPassword.this),
									new ResetPasswordErrorListener(ResetPassword.this), message);
							request.setShouldCache(false);
							request.setRetryPolicy(new TimeoutRetryPolicy(20* 1000));
							// Queuing returns at once and onClick ends here. The outcome is
							// handled by the two listeners created with this activity.
							RequestQueueProvider.getInstance(ResetPassword.this).addToRequestQueue(request);

						} catch (JSONException e) {
							e.printStackTrace();
							showAlert(e.toString()+ getString(R.string.please_try_again_later));

						}
					} else {
						// No request was started on this path; the alert asks the user to turn on
						// internet.
						progressDialog.dismiss();
						showAlert(getString(R.string.please_turn_on_internet_and_try_again));
					}


				}
				
			}
		});
	}
	/**
	 * Shows a non-cancelable alert titled with the app name, whose OK button only dismisses it.
	 */
	public final void showAlert(final String msg){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setCancelable(false).setTitle(getResources().getString(R.string.app_name)).setMessage(msg)
				.setPositiveButton("OK",new DismissDialogListener());
		alertDialogBuilder.show();
	}
	/**
	 * Returns the SHA-512 digest of inputText's bytes, taken in the platform default charset, as
	 * lowercase hex with two characters per byte, which gives 128 characters for the 64-byte
	 * digest.
	 */
	public final String hashSha512(String inputText) {
	    MessageDigest md;
	    StringBuilder sb = null;
		try {
			md = MessageDigest.getInstance("SHA-512");
		    byte[] hashedInBytes = md.digest(inputText.getBytes());

		    sb = new StringBuilder();
		    for (byte hashedInByte : hashedInBytes) {
		        // Adding 0x100 forces a three-digit hex string whose first digit is then dropped,
		        // which keeps leading zeros. Byte 10 gives 266, then "10a", then "0a"; byte -1
		        // masks to 255, adds up to 511, gives "1ff", then "ff".
		        sb.append(Integer.toString((hashedInByte & 0xff) + 0x100, 16).substring(1));
		    }

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	    return sb.toString();
	}

}
