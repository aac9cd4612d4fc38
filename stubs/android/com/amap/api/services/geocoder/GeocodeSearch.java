// Stand-in for the AMap SDK's GeocodeSearch: reverse geocoding to the nearest place of the data file.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers 1000 on the main thread with the nearest place's address. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        // Takes the nearest place however far away, while the AMap SDK searches within the query's
        // radius.
        final RegeocodeResult result = new RegeocodeResult(query,
                new RegeocodeAddress(Places.nearest(p.getLatitude(), p.getLongitude()).getSnippet()));
        Places.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, 1000);
        });
    }
}
