/* Stand-in for Alibaba's push SDK: the apps use this type for a field only. */
package com.alibaba.sdk.android.push;

public interface CloudPushService {
}
