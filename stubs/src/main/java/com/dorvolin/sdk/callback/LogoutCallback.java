/* Stand-in for the publisher's SDK: log-out result. */
package com.dorvolin.sdk.callback;

import com.dorvolin.sdk.entity.Error;

public interface LogoutCallback {
    void onSuccess();

    void onError(Error error);
}
