/*
 * Generic envelope for a server reply, holding a status code, message text and typed payload.
 */
package com.ld.sdk.charge.http.bean;

/**
 * {
 * "code": 200,
 * "message": "success",
 * "data": {}
 * }
 * @param <T> 返回的data数据的数据结构
 */
public class ApiResponse<T> {
    /**
     * Neither constructor sets msg; only message is filled.
     */
    public String msg;

    public static final int SUCCESS = 200;

    public int code;
    public String message;
    public T data;

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        // A 200 reply with null data still counts as failure.
        return (code == SUCCESS) && data != null;
    }
}
