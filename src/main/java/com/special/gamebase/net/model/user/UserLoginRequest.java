/*
 * Login request body assembled through five setters, each storing its argument as given; any field
 * not set stays null. ClientInfo.newInstance() gives a clientInfo with all of its device fields
 * filled.
 */
package com.special.gamebase.net.model.user;

import com.special.gamebase.net.model.BaseHttpRequest;

public class UserLoginRequest extends BaseHttpRequest {
    private ClientInfo clientInfo;
    private String code;
    private String inviterUid;
    private String platform;
    private String token;

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInviterUid(String inviterUid) {
        this.inviterUid = inviterUid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
