/*
 * Starts an asynchronous OkHttpUtils GET that writes the body to dir/fileName and, on success,
 * unzips that same file into dir, overwriting files already there.
 */
package com.wk.game.util;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

/**
 * Fetches a new H5 bundle to dir/fileName and unpacks it there.
 */
public class DownloadUtil {

	public static void download(final Context context, String url, final String dir,
			final String fileName) {
		OkHttpUtils.get().url(url).build().execute(new FileCallBack(dir, fileName) {
			@Override
			public void onError(Call call, Exception e, int id) {
				// Failures are only printed; the caller gets no result either way.
				e.printStackTrace();
			}

			@Override
			public void onResponse(File response, int id) {
				try {
					FileUtil.unzip(context, fileName, dir, true);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
