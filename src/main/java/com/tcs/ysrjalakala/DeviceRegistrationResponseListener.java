/*
 * Handles the reply to the device registration request sent when the login screen starts with a
 * network. Response_Code picks the branch and Response_Remarks gives the message. On 200 the
 * returned Unique_Device_ID is stored in Bean and written as a default user in the local database.
 * Only when that write succeeds does the activity fetch its captcha, because fetchCaptcha reads
 * its device id from the stored user details. Other codes are handled as in the captcha listener.
 */
package com.tcs.ysrjalakala;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginCode205Listener;
import unnamed.LoginCode207Listener;
import com.android.volley.Response;

public final class DeviceRegistrationResponseListener implements Response.Listener {
    final LoginActivity loginActivity;

    public DeviceRegistrationResponseListener(LoginActivity loginActivity) {
        this.loginActivity=loginActivity;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;

        // The spinner is hidden before parsing, so no branch needs to hide it again.
        loginActivity.progressDialog.dismiss();
        String responseMessage;
        String responseCode;
        try {
            // parsing main json
            JSONObject mainObject = new JSONObject(response);

            // optString yields an empty string for a missing key, so a reply without a code falls
            // through to the final alert.
            responseMessage = mainObject.optString("Response_Remarks");
            responseCode = mainObject.optString("Response_Code");


           if(responseCode.equalsIgnoreCase("200")){

                //fetching unique device id
                String deviceId = mainObject.optString("Unique_Device_ID");
                // Set before the database write, so Bean holds the new id even if the write below
                // fails.
                Bean.uniqueDeviceId=deviceId;

                //calling database
                if(loginActivity.masterDb.createDefaultUser(deviceId)) {
                    //fetch Captcha
                    loginActivity.fetchCaptcha();
                }else{
                    // On a failed write no captcha is requested. The user stays on the login
                    // screen with only this message.
                    Toast.makeText(loginActivity,"unique id generation failed",Toast.LENGTH_LONG).show();
                }
            }

           else if(responseCode.equalsIgnoreCase("201")){

                // Codes 201 and 202 show the server's remark as a plain dismissible alert.
                loginActivity.showAlert(responseMessage);
            }

           else if(responseCode.equalsIgnoreCase("202")){
                loginActivity.showAlert(responseMessage);
            }

           else if(responseCode.equalsIgnoreCase("205")){

               // Non-cancelable dialog whose OK action is left to LoginCode205Listener with the
               // activity.
               AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
               builder.setCancelable(false);
               builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
               builder.setMessage(responseMessage);
               builder.setPositiveButton("OK", new LoginCode205Listener(loginActivity));
               builder.show();
            }

           else if(responseCode.equalsIgnoreCase("207")){
               // Same dialog shape as 205, but OK is handled by LoginCode207Listener.
               AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
               builder.setCancelable(false);
               builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
               builder.setMessage(responseMessage);
               builder.setPositiveButton("OK", new LoginCode207Listener(loginActivity));
               builder.show();
            }

           else{
               // Any unlisted code, including an empty one, shows the remark as a plain alert.
               loginActivity.progressDialog.dismiss();
               loginActivity.showAlert(responseMessage);
            }

        } catch (JSONException error) {
            // A malformed reply shows the exception text itself as the alert message.
            loginActivity.progressDialog.dismiss();
            error.printStackTrace();
            loginActivity.showAlert(error.toString());
        }
    }
}
