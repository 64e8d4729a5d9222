// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map of a MapView (a device stand-in: it keeps where it looks and what is put on it, tells the status listener of each move, and snapshots the view; it draws no map tiles).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    /** The reason given when the app itself moved the map. */
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
    private OnMapStatusChangeListener statusListener;
    private final List<Overlay> overlays = new ArrayList<>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    /** Moves the map; the listener hears the start, the move and the finish, after this call returns. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus next = new MapStatus(update.target != null ? update.target : status.target,
                Float.isNaN(update.zoom) ? status.zoom : update.zoom);
        view.post(() -> {
            status = next;
            OnMapStatusChangeListener listener = statusListener;
            if (listener != null) {
                listener.onMapStatusChangeStart(next);
                listener.onMapStatusChangeStart(next, REASON_DEVELOPER_ANIMATION);
                listener.onMapStatusChange(next);
                listener.onMapStatusChangeFinish(next);
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    /** Draws the view and hands back the part inside rect. */
    public void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
        view.post(() -> {
            int width = Math.max(1, view.getWidth());
            int height = Math.max(1, view.getHeight());
            Bitmap whole = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(whole));
            Rect area = rect == null ? new Rect(0, 0, width, height) : new Rect(rect);
            if (!area.intersect(0, 0, width, height)) {
                area.set(0, 0, width, height);
            }
            callback.onSnapshotReady(Bitmap.createBitmap(whole, area.left, area.top, area.width(), area.height()));
        });
    }
}
