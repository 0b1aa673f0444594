/* Stand-in for the meeting SDK's auth callback parameters: a plain holder of what the link carried. */
package com.belrozo.videobox.auth;

public class AuthParams {
    private int type;
    private String url;
    private String token;
    private String asToken;
    private String errorNo;
    private String errorMsg;
    private String expire;

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAsToken(String asToken) {
        this.asToken = asToken;
    }

    public boolean hasAsToken() {
        return asToken != null && !asToken.isEmpty();
    }

    public String getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(String errorNo) {
        this.errorNo = errorNo;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
