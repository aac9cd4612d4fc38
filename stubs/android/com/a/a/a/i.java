// Stand-in for the app's HTTP client library (hidden names): the form of a request.
package com.a.a.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class i {
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, File> files = new LinkedHashMap<>();

    public void a(String key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
    }

    public void a(String key, File file) throws FileNotFoundException {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        files.put(key, file);
    }
}
