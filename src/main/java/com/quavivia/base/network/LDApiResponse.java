package com.quavivia.base.network;

/**
 * 一次 SDK 接口请求的结果：成功时带解析后的数据，失败时带 HTTP 状态码和原因
 */
public class LDApiResponse {
    private final Object responseData;
    private final ErrorData errorData;

    private LDApiResponse(Object responseData, ErrorData errorData) {
        this.responseData = responseData;
        this.errorData = errorData;
    }

    public static LDApiResponse success(Object data) {
        return new LDApiResponse(data, null);
    }

    public static LDApiResponse error(int httpResponseCode, String message) {
        return new LDApiResponse(null, new ErrorData(httpResponseCode, message));
    }

    public boolean isSuccess() {
        return errorData == null;
    }

    public Object getResponseData() {
        return responseData;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public static class ErrorData {
        private final int httpResponseCode;
        private final String message;

        ErrorData(int httpResponseCode, String message) {
            this.httpResponseCode = httpResponseCode;
            this.message = message;
        }

        public int getHttpResponseCode() {
            return httpResponseCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
