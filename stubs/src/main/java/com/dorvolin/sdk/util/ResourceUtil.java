/* Stand-in for the publisher's SDK: resource ids looked up by name. */
package com.dorvolin.sdk.util;

import android.content.Context;

public class ResourceUtil {
    public static int getLayoutIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
