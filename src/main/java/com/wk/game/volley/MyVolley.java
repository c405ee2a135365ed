/*
 * Holds one lazily created static request queue; init must run before add, which uses the queue
 * unchecked.
 */
package com.wk.game.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The SDK's one Volley request queue.
 */
public class MyVolley {
	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		// Later init calls keep the first queue and the context it was built with.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public static void add(Request<?> request) {
		mRequestQueue.add(request);
	}
}
