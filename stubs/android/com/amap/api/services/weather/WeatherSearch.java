// Stand-in for the AMap SDK's WeatherSearch: looks the city up in the class-path file amap/weather.txt.
package com.amap.api.services.weather;

import android.content.Context;

import com.amap.api.services.core.Places;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    /**
     * The context is ignored here, whereas AMap's WeatherSearch uses it.
     */
    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    /** 1000 with the city's weather; 1802 (the stand-in's "unknown city" code) with a null result. */
    public void searchWeatherAsyn() {
        String[] row = null;
        for (String[] r : Places.read("amap/weather.txt")) {
            if (row == null && Places.sameCity(r[0], query.getCity())) row = r;
        }
        final int code = row == null ? 1802 : 1000;
        final LocalWeatherLiveResult live = row == null ? null : new LocalWeatherLiveResult(query, new LocalWeatherLive(row));
        final boolean isLive = query.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE;
        Places.post(() -> {
            if (listener == null) return;
            if (isLive) listener.onWeatherLiveSearched(live, code);
            else listener.onWeatherForecastSearched(live == null ? null : new LocalWeatherForecastResult(), code);
        });
    }
}
