// Stand-in for the AMap place search (no AMap servers here): searches the places in com/amap/api/services/places.tsv.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** AMap's success code. */
    private static final int SUCCESS = 1000;
    private static List<PoiItem> places;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Places whose name or address contains the keyword (in the query's city, if one is given),
     * and, with a bound, within its radius, nearest first. No keyword and no bound finds nothing.
     * The result goes to the listener on the main thread.
     */
    public void searchPOIAsyn() {
        // The search, and the file read on the first call, run on the caller's thread; AMap
        // searches in the background and only posts the callback to the main thread.
        ArrayList<PoiItem> found = search();
        OnPoiSearchListener l = listener;
        // All matches come in one result, always with code 1000; AMap splits results into pages
        // and reports failures with other codes.
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(new PoiResult(found), SUCCESS));
    }

    private ArrayList<PoiItem> search() {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        String city = query.city == null ? "" : query.city.trim();
        ArrayList<PoiItem> found = new ArrayList<>();
        if (keyword.isEmpty() && bound == null) return found;
        for (PoiItem p : places()) {
            if (!keyword.isEmpty() && !p.getTitle().contains(keyword) && !p.getSnippet().contains(keyword)) continue;
            if (!city.isEmpty() && !p.getCityName().contains(city) && !city.equals(p.getCityCode())) continue;
            if (bound != null && metres(bound.center, p.getLatLonPoint()) > bound.radius) continue;
            found.add(p);
        }
        if (bound != null) found.sort(Comparator.comparingDouble(p -> metres(bound.center, p.getLatLonPoint())));
        return found;
    }

    /** Haversine distance. */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Lines: name, district, address, city, citycode, lat, lng (tab-separated; '#' starts a comment). */
    private static synchronized List<PoiItem> places() {
        if (places != null) return places;
        List<PoiItem> list = new ArrayList<>();
        try (InputStream in = PoiSearch.class.getResourceAsStream("/com/amap/api/services/places.tsv")) {
            if (in == null) throw new IllegalStateException("places.tsv is not on the class path");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                list.add(new PoiItem(f[0], f[2], f[3], f[4], f[1],
                        new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6]))));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        places = list;
        return places;
    }

    public static class Query {
        final String keyword;
        final String city;

        /** The category is not used: the data file has none. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
