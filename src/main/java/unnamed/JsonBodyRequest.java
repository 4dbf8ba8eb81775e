/*
 * Sends a JSON string as the UTF-8 encoded body of a request, declaring the same JSON content type
 * both as a header and as the body content type.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Request with JSON body param.
 */
public final class JsonBodyRequest extends TextRequest {

  public final String body;

  public JsonBodyRequest(String url, Response.Listener responseListener, Response.ErrorListener errorListener, String jsonBody) {
    super(1, url, responseListener, errorListener);
    body = jsonBody;
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // A fresh map holding only Content-Type is returned, so no headers from the superclass are
    // merged in.
    Map<String, String> m = new HashMap<>();
    m.put("Content-Type", "application/json; charset=utf-8");
    return m;
  }

  @Override
  public String getBodyContentType () {
    return "application/json; charset=utf-8";
  }

  @Override
  public byte[] getBody() throws AuthFailureError {
    // Stays null when the body is null or when encoding fails; an encoding failure is logged, not
    // thrown.
    byte[] b = null;
    try {
      b = body == null ? null : body.getBytes("utf-8");
    } catch (UnsupportedEncodingException e) {
      RequestLog.error(body, "utf-8");
    }
    return b;
  }
}
