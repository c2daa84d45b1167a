/* Stand-in for the publisher's SDK: sign-in result. */
package com.dorvolin.sdk.callback;

import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.response.LoginResponseData;

public interface LoginCallback {
    void onSuccess(LoginResponseData response);

    void onError(Error error);
}
