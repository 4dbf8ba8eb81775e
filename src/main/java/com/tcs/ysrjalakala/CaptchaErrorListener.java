package com.tcs.ysrjalakala;

import android.view.WindowManager;

import androidx.appcompat.app.AlertController;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class CaptchaErrorListener implements Response.ErrorListener {
    final LoginActivity loginActivity;

    public CaptchaErrorListener(LoginActivity loginActivity) {
        this.loginActivity=loginActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        loginActivity.progressDialog.dismiss();
        try {
            androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(loginActivity);
            AlertController.b alertParams = builder.a;
            alertParams.m = false;
            alertParams.d = loginActivity.getResources().getString(R.string.app_name);
            alertParams.f = loginActivity.getResources().getString(R.string.server_error);
            builder.c("OK", new CaptchaErrorDismissListener(this));
            builder.d();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
