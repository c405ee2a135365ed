// Stand-in for the QuanoNor SDK's DownloadUtils (the SDK is not served): downloads the APK into
// the app's files through okhttp3 (okhttputils stand-in), then offers the install.
package com.quanonor.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownloadUtils {
    private final Context context;

    public DownloadUtils(Context context) {
        this.context = context;
    }

    public void downloadAPK(String url, String fileName) {
        OkHttpUtils.get().url(url).build().execute(
                new FileCallBack(context.getFilesDir().getPath(), fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("DownloadUtils", "download failed: " + e);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(install);
                    }
                });
    }
}
