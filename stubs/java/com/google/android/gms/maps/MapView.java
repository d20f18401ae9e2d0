package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/**
 * Stand-in for the maps SDK's map view (a renderer, not rebuilt here): a plain surface that marks
 * each marker with a dot, each line with strokes and the shown info window above its marker. It
 * pans with a drag, passes a long press on as a long click at that point, and a tap near a marker
 * as a marker click.
 */
public class MapView extends FrameLayout {
    private static final int TOUCH_RADIUS = 24;
    /**
     * The info window stands this high above its marker, in dp.
     */
    private static final int INFO_WINDOW_OFFSET_DP = 24;

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    /**
     * Draws and takes touches without any lifecycle calls, unlike the SDK's view, which needs
     * onCreate, onResume and the rest forwarded to it.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A drag only pans: no pinch or double-tap zoom is handled, unlike the SDK's view,
                // so zoom changes only through moveCamera.
                Point centre = new Point(getWidth() / 2 + (int) dx, getHeight() / 2 + (int) dy);
                map.moveCamera(map.getProjection().fromScreenLocation(centre), map.getCameraPosition().zoom);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longClick(map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (Marker marker : map.getMarkers()) {
                    Point p = map.getProjection().toScreenLocation(marker.getPosition());
                    if (Math.hypot(p.x - e.getX(), p.y - e.getY()) <= TOUCH_RADIUS) {
                        map.tap(marker);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(6);
        for (Polyline line : map.getPolylines()) {
            Point last = null;
            for (LatLng point : line.getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (last != null) {
                    canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                }
                last = p;
            }
        }
        paint.setColor(Color.RED);
        for (Marker marker : map.getMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
        View window = map.getInfoWindow();
        if (window != null) {
            Point p = projection.toScreenLocation(map.getInfoWindowMarker().getPosition());
            canvas.save();
            canvas.translate(p.x - window.getWidth() / 2f,
                    p.y - window.getHeight() - INFO_WINDOW_OFFSET_DP * getResources().getDisplayMetrics().density);
            window.draw(canvas);
            canvas.restore();
        }
    }
}
