/*
 * Stand-in for Pangle's (com.bytedance.sdk.openadsdk) AdSlot: the code id of a request.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Only the code id; Pangle's AdSlot holds many more.
 */
public class AdSlot {
    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
