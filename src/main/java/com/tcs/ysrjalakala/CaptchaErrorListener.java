/*
 * Volley error callback for the captcha, login and relogin requests made from the login screen. It
 * first hides the screen's shared progress dialog. It then shows a non-cancelable server-error
 * alert, and that alert's only button closes the whole app task through
 * CaptchaErrorDismissListener.
 */
package com.tcs.ysrjalakala;

import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class CaptchaErrorListener implements Response.ErrorListener {
    final LoginActivity loginActivity;

    public CaptchaErrorListener(LoginActivity loginActivity) {
        this.loginActivity=loginActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Dismissed before the alert is built, so the spinner is gone even if the alert cannot be
        // shown.
        loginActivity.progressDialog.dismiss();
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
            builder.setCancelable(false);
            builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
            builder.setMessage(loginActivity.getResources().getString(R.string.server_error));
            builder.setPositiveButton("OK", new CaptchaErrorDismissListener(this));
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
