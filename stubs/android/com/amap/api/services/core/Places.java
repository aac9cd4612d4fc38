// Stand-in for the AMap SDK's map servers: the places and weather in the class-path files amap/*.txt.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Places {
    private static List<PoiItem> places;

    /** The tab-separated rows of a class-path file, without # comment lines. */
    public static List<String[]> read(String resource) {
        List<String[]> rows = new ArrayList<String[]>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Places.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        return rows;
    }

    /** name, address, city, citycode, latitude, longitude. */
    public static synchronized List<PoiItem> all() {
        if (places == null) {
            places = new ArrayList<PoiItem>();
            for (String[] r : read("amap/places.txt")) {
                places.add(new PoiItem(r[0], r[1], new LatLonPoint(Double.parseDouble(r[4]), Double.parseDouble(r[5])), r[2], r[3]));
            }
        }
        return places;
    }

    public static PoiItem nearest(double lat, double lng) {
        PoiItem best = null;
        float min = Float.MAX_VALUE;
        for (PoiItem p : all()) {
            float d = AMapUtils.calculateLineDistance(new LatLng(lat, lng),
                    new LatLng(p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude()));
            if (d < min) {
                min = d;
                best = p;
            }
        }
        return best;
    }

    /** Whether query names city: by name (with or without 市) or by a city code of the place data. */
    public static boolean sameCity(String city, String query) {
        if (query == null) return false;
        if (city.replaceAll("市$", "").equals(query.replaceAll("市$", ""))) return true;
        for (PoiItem p : all()) {
            if (p.getCityName().equals(city) && p.getCityCode().equals(query)) return true;
        }
        return false;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
