package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the token endpoint (password grant): the bearer token, its type and when it expires
 * (".expires", e.g. "Sat, 05 Oct 2024 14:30:00 GMT").
 */
public class TokenModelGetter {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    @SerializedName(".expires")
    @Expose
    private String expires;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getExpires() {
        return expires;
    }
}
