/* Stand-in for the publisher's SDK: storage permission listener (nothing calls one). */
package com.dorvolin.sdk.callback;

public interface WritePermissionCallback {
}
