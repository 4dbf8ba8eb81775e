/*
 * Handles the server's reply to the captcha request made from the login screen. The reply is
 * parsed as JSON: Response_Code selects the branch and Response_Remarks supplies the text shown to
 * the user. On code 200 the Base64 image is decoded and placed in the activity's captcha view.
 * Codes 205 and 207 show a blocking dialog whose OK button is handled by its own listener. Every
 * other code, and any parse failure, ends in a plain alert.
 */
package com.tcs.ysrjalakala;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginCode205Listener;
import unnamed.LoginCode207Listener;
import com.android.volley.Response;

public final class CaptchaResponseListener implements Response.Listener {
    final LoginActivity loginActivity;

    public CaptchaResponseListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;

        // The spinner is hidden before parsing, so every branch below starts with it already gone.
        loginActivity.progressDialog.dismiss();
        String responseCode="",responseMessage="";
        try {
            // parsing main json
            JSONObject mainObject = new JSONObject(response);

            // optString returns an empty string for a missing key, so a reply without
            // Response_Code matches no listed code and reaches the final alert.
            responseMessage = mainObject.optString("Response_Remarks");
            responseCode = mainObject.optString("Response_Code");


            // Codes are compared as text, ignoring case. A numeric 200 in the JSON still becomes
            // the text "200" through optString, so both forms take this branch.
            if (responseCode.equalsIgnoreCase("200")) {

                //fetching captcha
                String captchaData = mainObject.getString("Captcha");
                // Unlike optString, getString throws JSONException when a captcha key is missing,
                // which sends control to the catch block and its alert.
                String captchaImage = mainObject.getString("CaptchaBase64");

                //converting Captcha into Bitmap
                byte[] decodedString = Base64.decode(captchaImage, Base64.DEFAULT);
                // BitmapFactory returns null when the decoded bytes are not a readable image, and
                // that null is passed on to the view.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                loginActivity.captchaImage.setImageBitmap(decodedByte);
            }

            else if(responseCode.equalsIgnoreCase("201")){

                loginActivity.showAlert(responseMessage);
            }

            else if(responseCode.equalsIgnoreCase("202")){
                loginActivity.showAlert(responseMessage);
            }

            else if(responseCode.equalsIgnoreCase("205")){

                // Non-cancelable, so the user must press OK. What happens next is left to
                // LoginCode205Listener, which receives the activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setCancelable(false);
                builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
                builder.setMessage(responseMessage);
                builder.setPositiveButton("OK", new LoginCode205Listener(loginActivity));
                builder.show();
            }

            else if(responseCode.equalsIgnoreCase("207")){
                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setCancelable(false);
                builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
                builder.setMessage(responseMessage);
                builder.setPositiveButton("OK", new LoginCode207Listener(loginActivity));
                builder.show();
            }

            else{
                // Any unlisted code, including the empty code from a reply without Response_Code,
                // shows the server's remark as it stands.
                loginActivity.showAlert(responseMessage);
            }

        } catch (JSONException error) {
            loginActivity.progressDialog.dismiss();
            error.printStackTrace();
            // The exception text itself becomes the alert message.
            loginActivity.showAlert(error.toString());
        }
    }
}
