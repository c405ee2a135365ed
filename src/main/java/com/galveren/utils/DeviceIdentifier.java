/*
 * Builds a device id string. It starts from joined Build fields. Once a context is set, that
 * string is replaced by a UUID derived from ANDROID_ID, or from the telephony device id when
 * ANDROID_ID is empty or equals one fixed value. Every call recomputes the id and overwrites the
 * static fields.
 */
package com.galveren.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdentifier {

    private static String deviceIdString;
    private static UUID deviceUuid;
    private static Context appContext;

    public DeviceIdentifier() {
    }

    public static String getDeviceId() {
        // Without a context, this board||brand||device||fingerprint||product string is the result.
        deviceIdString = Build.BOARD + "||" + Build.BRAND + "||" + Build.DEVICE + "||" + Build.FINGERPRINT + "||" + Build.PRODUCT;
        if (appContext != null){
            String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

            try {
                // The fixed value is handled exactly like an empty ANDROID_ID.
                if ("9774d56d682e549c".equals(androidId) || TextUtils.isEmpty(androidId)) {
                    TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceIdString = telephonyManager.getDeviceId();

                    if (deviceIdString != null) {
                        // nameUUIDFromBytes is deterministic, so the same device id always yields
                        // the same UUID.
                        deviceUuid = UUID.nameUUIDFromBytes(deviceIdString.getBytes("utf8"));
                    } else {
                        // With no device id either, a random UUID is used, so the result then
                        // differs from call to call.
                        deviceUuid = UUID.randomUUID();
                    }
                } else {
                    deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                }
                deviceIdString = deviceUuid.toString();
            } catch (UnsupportedEncodingException e) {
                Log.e("DeviceIdUtil-error",e.toString()+"");
            }
        }
        return deviceIdString;
    }


    public static void setAppContext(Context context) {
        appContext = context;
    }
}
