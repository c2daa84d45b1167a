/* Stand-in for the publisher's SDK: what a sign-in gives back. */
package com.dorvolin.sdk.entity.response;

public class LoginResponseData {
    private final String gameUrl;

    public LoginResponseData(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }
}
