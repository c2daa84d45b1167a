/* Stand-in for the publisher's SDK: payment result. */
package com.dorvolin.sdk.callback;

import com.dorvolin.sdk.entity.Error;

public interface PayCallback {
    void onSuccess();

    void onCancel();

    void onError(Error error);
}
