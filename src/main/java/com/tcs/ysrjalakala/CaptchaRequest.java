/*
 * Volley text request that POSTs a prepared JSON string for the login captcha and passes the reply
 * to the given listeners. The body goes out as UTF-8 bytes with a JSON content type.
 */
package com.tcs.ysrjalakala;

import com.android.volley.AuthFailureError;

import java.io.UnsupportedEncodingException;

import unnamed.RequestLog;
import unnamed.TextRequest;

public final class CaptchaRequest extends TextRequest {
    private final String body;

    public CaptchaRequest(String url, CaptchaResponseListener captchaResponseListener, CaptchaErrorListener captchaErrorListener, String requestBody) {
        // 1 is the POST method
        super(1,url,captchaResponseListener,captchaErrorListener);
        body=requestBody;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        try {
            // A null body sends no payload. An encoding failure is logged and also results in no
            // payload rather than an exception.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            RequestLog.error(body, "utf-8");
            return null;
        }
    }
}
