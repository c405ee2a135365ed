/*
 * Maps a Volley error to a Chinese message for display. Timeouts, network errors and any
 * unrecognized object all get the same no-connection text, while server and auth failures go to
 * handleServerError. For status 401, 404 and 422 that method shows the "error" field of a JSON
 * response body, falling back to the exception message and then to a generic retry message.
 */
package com.wk.game.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class VolleyErrorHelper {
	
	public static String getMessage(Object error, Context context) {
		if (error instanceof TimeoutError) {
			return "当前无网络连接,请检查网络设置";
		} else if (isServerProblem(error)) {
			return handleServerError(error, context);
		} else if (isNetworkProblem(error)) {
			return "当前无网络连接,请检查网络设置";
		}
		return "当前无网络连接,请检查网络设置";
	}

	public static int getResponseCode(VolleyError error, Context context) {
		// -1 means no HTTP response arrived, e.g. a timeout or a failed connection.
		if (error.networkResponse == null) {
			return -1;
		}
		return error.networkResponse.statusCode;
	}

	private static String handleServerError(Object error, Context context) {
		String msg = "网络异常,请稍后重试";
		// The cast holds because only ServerError or AuthFailureError pass isServerProblem.
		VolleyError er = (VolleyError) error;
		NetworkResponse response = er.networkResponse;
		if (response != null) {
			switch (response.statusCode) {
			case 401:
			case 404:
			case 422:
				try {
					Gson g = new Gson();
					// The body is decoded with the default charset and read as a flat string map,
					// e.g. {"error":"bad token"} gives "bad token"; non-JSON or nested values
					// throw and are caught below.
					HashMap<String, String> eh = g.fromJson(new String(
							response.data),
							new TypeToken<HashMap<String, String>>() {
							}.getType());
					if (eh != null && eh.containsKey("error")) {
						msg = eh.get("error");
						if (msg == null)
							msg = "网络异常,请稍后重试";
					} else {
						msg = er.getMessage();
						if (msg == null)
							msg = "网络异常,请稍后重试";
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg = er.getMessage();
					if (msg == null)
						msg = "网络异常,请稍后重试";
				}
				break;
			default:
				// Any other status gets a fixed server-connection message, whatever the body
				// holds.
				msg = "连接星河游戏服务器失败，请稍后重试";
				break;
			}
		} else {
			// With no response, the generic retry message is returned.
			msg = "网络异常,请稍后重试";
		}
		return msg;
	}

	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError || error instanceof AuthFailureError);
	}

	private static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError || error instanceof NoConnectionError);
	}
}
