// Stand-in for the PubMatic SDK's com.pubmatic.sdk.openwrap.core.OpenWrapResponse: status, id and errors of a reply.
package com.pubmatic.sdk.openwrap.core;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Reply to an ad request: its status (1 means success), the request id and the errors it carries.
 */
public class OpenWrapResponse {

    private final int status;

    @Nullable
    private final String id;

    @Nullable
    private final List<ResponseError> errors;

    public OpenWrapResponse(int status, @Nullable String id, @Nullable List<ResponseError> errors) {
        this.status = status;
        this.id = id;
        this.errors = errors;
    }

    public int getStatus() {
        return status;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public List<ResponseError> getErrors() {
        return errors;
    }

    /**
     * One error of a reply: its code and message.
     */
    public static class ResponseError {

        private final int code;

        @Nullable
        private final String message;

        public ResponseError(int code, @Nullable String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        @Nullable
        public String getMessage() {
            return message;
        }
    }
}
