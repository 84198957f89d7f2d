/*
 * HttpClient's callback, run on the main thread: the body on success, or onFail with no details.
 */
package com.u8.sdk.base.http;

public interface IHttpClientListener {

    void onSuccess(String result);

    void onFail();
}
