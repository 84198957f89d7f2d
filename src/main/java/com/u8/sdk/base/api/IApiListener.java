/*
 * Result callback for the U8 server API calls: a parsed value on success, or a code and message on
 * failure.
 */
package com.u8.sdk.base.api;

public interface IApiListener<T> {

    void onSuccess(T data);

    void onFailed(int code, String msg);
}
