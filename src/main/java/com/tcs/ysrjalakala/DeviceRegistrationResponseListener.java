package com.tcs.ysrjalakala;

import android.widget.Toast;

import androidx.appcompat.app.AlertController;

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

        loginActivity.progressDialog.dismiss();
        String responseMessage;
        String responseCode;
        try {
            // parsing main json
            JSONObject mainObject = new JSONObject(response);

            responseMessage = mainObject.optString("Response_Remarks");
            responseCode = mainObject.optString("Response_Code");


           if(responseCode.equalsIgnoreCase("200")){

                //fetching unique device id
                String deviceId = mainObject.optString("Unique_Device_ID");
                Bean.uniqueDeviceId=deviceId;

                //calling database
                if(loginActivity.masterDb.createDefaultUser(deviceId)) {
                    //fetch Captcha
                    loginActivity.fetchCaptcha();
                }else{
                    Toast.makeText(loginActivity,"unique id generation failed",Toast.LENGTH_LONG).show();
                }
            }

           else if(responseCode.equalsIgnoreCase("201")){

                loginActivity.showAlert(responseMessage);
            }

           else if(responseCode.equalsIgnoreCase("202")){
                loginActivity.showAlert(responseMessage);
            }

           else if(responseCode.equalsIgnoreCase("205")){

               androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(loginActivity);
               AlertController.b alertParams = builder.a;
               alertParams.m = false;
               alertParams.d = loginActivity.getResources().getString(R.string.app_name);
               AlertController.b messageParams = builder.a;
               messageParams.f = responseMessage;
               builder.c("OK", new LoginCode205Listener(loginActivity));
               builder.d();
            }

           else if(responseCode.equalsIgnoreCase("207")){
               androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(loginActivity);
               AlertController.b alertParams = builder.a;
               alertParams.m = false;
               alertParams.d = loginActivity.getResources().getString(R.string.app_name);
               AlertController.b messageParams = builder.a;
               messageParams.f = responseMessage;
               builder.c("OK", new LoginCode207Listener(loginActivity));
               builder.d();
            }

           else{
               loginActivity.progressDialog.dismiss();
               loginActivity.showAlert(responseMessage);
            }

        } catch (JSONException error) {
            loginActivity.progressDialog.dismiss();
            error.printStackTrace();
            error.getMessage();
            loginActivity.showAlert(error.toString());
        }
    }
}
