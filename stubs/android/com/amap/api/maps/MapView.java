// Stand-in for the AMap SDK's MapView: a plain view that draws lines and marker dots and reports taps.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float tapX = Float.NaN, tapY = Float.NaN;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() { return map; }
    /**
     * These lifecycle calls do nothing here, while the AMap SDK's map view creates and releases
     * its map in them.
     */
    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onSaveInstanceState(Bundle outState) {}

    private double scale() {
        return 256 * Math.pow(2, map.camera.zoom);
    }

    private static double mercX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercY(double lat) {
        double r = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2;
    }

    /** Web-Mercator pixel of p, with the camera target at the view's centre. */
    PointF toScreen(LatLng p) {
        // Only target and zoom are used, so camera tilt and bearing change nothing, unlike the
        // AMap SDK.
        LatLng t = map.camera.target;
        return new PointF((float) ((mercX(p.longitude) - mercX(t.longitude)) * scale() + getWidth() / 2f),
                (float) ((mercY(p.latitude) - mercY(t.latitude)) * scale() + getHeight() / 2f));
    }

    LatLng fromScreen(float x, float y) {
        LatLng t = map.camera.target;
        double mx = mercX(t.longitude) + (x - getWidth() / 2f) / scale();
        double my = mercY(t.latitude) + (y - getHeight() / 2f) / scale();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View v = map.infoView;
        if (v == null) return;
        PointF p = toScreen(map.infoMarker.getPosition());
        int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
        int x = (int) p.x - w / 2, y = (int) p.y - h - 16;
        v.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A flat colour is painted where the AMap SDK draws map tiles.
        canvas.drawColor(0xFFF2EFE9);
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Path path = new Path();
            boolean first = true;
            for (LatLng p : line.getPoints()) {
                PointF s = toScreen(p);
                if (first) path.moveTo(s.x, s.y);
                else path.lineTo(s.x, s.y);
                first = false;
            }
            canvas.drawPath(path, paint);
        }
        // Every marker is a plain red dot, with no icon or anchor as on the AMap SDK map.
        for (Marker m : map.getMapScreenMarkers()) dot(canvas, toScreen(m.getPosition()), 12, 0xFFE53935);
        if (map.myLocation != null) {
            PointF s = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            float r = (float) (map.myLocation.getAccuracy() * scale() / 40075016.7 / Math.cos(Math.toRadians(map.myLocation.getLatitude())));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(map.myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(s.x, s.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(map.myLocationStyle.getStrokeColor());
            canvas.drawCircle(s.x, s.y, r, paint);
            dot(canvas, s, 10, 0xFF1E88E5);
        }
    }

    private void dot(Canvas canvas, PointF s, float r, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(s.x, s.y, r + 3, paint);
        paint.setColor(color);
        canvas.drawCircle(s.x, s.y, r, paint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger counts, as a tap, and dragging or pinching neither pans nor zooms
        // as in the AMap SDK.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
            performClick();
        }
        return true;
    }

    /** A click without a touch taps the view's centre. */
    @Override
    public boolean performClick() {
        super.performClick();
        float x = Float.isNaN(tapX) ? getWidth() / 2f : tapX, y = Float.isNaN(tapY) ? getHeight() / 2f : tapY;
        tapX = tapY = Float.NaN;
        map.tap(x, y);
        return true;
    }
}
