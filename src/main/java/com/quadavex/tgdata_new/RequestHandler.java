/*
 * Keeps one Volley RequestQueue behind a synchronized static accessor; callers may pass any
 * Context, and only its application context is kept.
 */
package com.quadavex.tgdata_new;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one shared Volley queue, built on the application context.
 */
public class RequestHandler {

    private static RequestHandler mInstance;
    private static Context mCtx;
    private RequestQueue mRequestQueue;

    private RequestHandler(Context context) {
        mCtx = context.getApplicationContext();
        mRequestQueue = Volley.newRequestQueue(mCtx);
    }

    public static synchronized RequestHandler getInstance(Context context) {
        // A new instance with a new queue is built on first use or when the application context
        // differs from the stored one; otherwise every caller gets the same queue.
        if (mInstance == null || mCtx != context.getApplicationContext()) {
            mInstance = new RequestHandler(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
