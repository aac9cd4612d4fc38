// Stand-in for the app's second HTTP client API: hands each request on to com.a.a.a.a_2.
package com.net.http.client;

public class ApiClient {
    public void request(String url, ApiParams params, com.a.a.a.f callback) {
        new com.a.a.a.a_2().a(url, params, callback);
    }
}
