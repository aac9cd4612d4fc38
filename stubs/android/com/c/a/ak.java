// Stand-in for the app's image loader (hidden names): the load chain, handed on to Picasso 2.5.2.
package com.c.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ak {
    private final Picasso picasso;
    private RequestCreator request;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ak a(Context context) {
        return new ak(Picasso.with(context));
    }

    public ak a(String url) {
        request = picasso.load(url);
        return this;
    }

    public ak a(int errorResId) {
        request.error(errorResId);
        return this;
    }

    public ak a(int width, int height) {
        request.resize(width, height);
        return this;
    }

    public ak c() {
        request.centerCrop();
        return this;
    }

    public void a(ImageView target) {
        request.into(target);
    }
}
