// Stand-in for the AMap SDK's PoiSearch: keyword search over the places of the data file.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword, city;
        private int pageNum, pageSize = 20;

        public Query(String keyword, String type, String city) {
            // The type argument is ignored, unlike the AMap SDK, which filters places by that
            // category.
            this.keyword = keyword == null ? "" : keyword;
            this.city = city;
        }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Matches the keyword in name or address, within the query's city when the data knows it; page 0 first. */
    public void searchPOIAsyn() {
        boolean knownCity = false;
        for (PoiItem p : Places.all()) knownCity |= Places.sameCity(p.getCityName(), query.city);
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        for (PoiItem p : Places.all()) {
            if ((!knownCity || Places.sameCity(p.getCityName(), query.city))
                    && (p.getTitle().contains(query.keyword) || p.getSnippet().contains(query.keyword))) found.add(p);
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        final PoiResult result = new PoiResult(query,
                new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        Places.post(() -> {
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }
}
