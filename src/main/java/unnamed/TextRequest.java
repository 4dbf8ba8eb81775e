/*
 * A StringRequest that carries two optional settings as public fields. Nothing on the request
 * applies them; they take effect only when RequestQueueProvider.addToRequestQueue queues it.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

/**
 * A request whose reply is read as text. Callers set shouldCache and retryPolicy as fields;
 * RequestQueueProvider hands them to Volley when the request is queued.
 */
public class TextRequest extends StringRequest {
    /** Null leaves Volley's setting as it is. */
    public Boolean shouldCache;
    /** Null leaves Volley's retry policy as it is. */
    public RetryPolicy retryPolicy;

    /**
     * The listener is raw, so replies reach it as Object; ServerReplyListener casts them back to
     * String.
     */
    public TextRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
