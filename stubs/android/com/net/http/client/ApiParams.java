// Stand-in for the app's second HTTP client API: the same form as com.a.a.a.i under another name.
package com.net.http.client;

public class ApiParams extends com.a.a.a.i {
    public void put(String key, String value) {
        a(key, value);
    }
}
