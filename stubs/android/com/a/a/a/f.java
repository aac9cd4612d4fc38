// Stand-in for the app's HTTP client library (hidden names): the answer callback of a request.
package com.a.a.a;

public class f {
    public void a(String body) {
    }

    public void a(Throwable throwable, String message) {
    }
}
