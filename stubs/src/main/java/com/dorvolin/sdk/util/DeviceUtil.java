/* Stand-in for the publisher's SDK: device and app facts. */
package com.dorvolin.sdk.util;

import android.content.Context;

public class DeviceUtil {
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
