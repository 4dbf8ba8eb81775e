/*
 * Keeps one Volley request queue for the process and queues requests on it. For a TextRequest, its
 * non-null shouldCache and retryPolicy fields are copied onto the request just before queuing, so
 * they must be set before add is called. The instance field is public and can be set back to null,
 * after which the next getInstance builds a new queue.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on the application context.
 */
public final class RequestQueueProvider {
    public static RequestQueueProvider instance;
    public final RequestQueue requestQueue;

    private RequestQueueProvider(Context context) {
        // The application context is used so the queue holds no reference to the activity that
        // first asked for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two first callers cannot each build a queue; later calls ignore the context
     * they pass.
     */
    public static synchronized RequestQueueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueProvider(context);
        }
        return instance;
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        if (request instanceof TextRequest) {
            TextRequest textRequest = (TextRequest) request;
            if (textRequest.shouldCache != null) {
                request.setShouldCache(textRequest.shouldCache);
            }
            if (textRequest.retryPolicy != null) {
                request.setRetryPolicy(textRequest.retryPolicy);
            }
        }
        return requestQueue.add(request);
    }

    /**
     * Forwards to addToRequestQueue, so both names apply the TextRequest settings.
     */
    public <T> Request<T> add(Request<T> request) {
        return addToRequestQueue(request);
    }
}
