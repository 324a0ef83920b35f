/*
 * Request body that binds an account to a platform through a code; both strings stay null until
 * their setters are called.
 */
package com.special.gamebase.net.model.user;

import com.special.gamebase.net.model.BaseHttpRequest;

public class BindPlatformRequest extends BaseHttpRequest {
    private String code;
    private String platform;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
