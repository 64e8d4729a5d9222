package com.obdario.core.task;

import android.os.Handler;
import android.os.Looper;

import com.obdario.airdrop.listener.AirDropListener;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.control.init.PrefsStore;
import com.rensavio.android.data.db.dao.DbManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Counts a room's air drops down once a second on the main thread. For the first one of the list
 * it reports the time left until it opens (mm:ss), that it has opened (status becomes "2"), and,
 * once its expiry has passed, that it is finished (it leaves the list); with an empty list it
 * reports that nothing is to be shown. Times are server seconds (local time corrected by the
 * stored server offset "time_d_value", in ms). The air drops counted are kept in DbManager.
 */
public class AirDropRefreshTask {
    private static final long TICK_MILLIS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<AirDropEntity> list = new ArrayList<>();
    private AirDropListener callback;
    private boolean running;
    private boolean hiddenReported;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            refresh();
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    /** The list counted down (the room's own list, which the room keeps sorted). */
    public void setList(List<AirDropEntity> list) {
        this.list = list != null ? list : new ArrayList<AirDropEntity>();
        register();
    }

    /** The list changed or was replaced. */
    public void setData(List<AirDropEntity> list) {
        setList(list);
        if (running) {
            refresh();
        }
    }

    public void setCallback(AirDropListener callback) {
        this.callback = callback;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(tick);
    }

    /** Stops the countdown and forgets the air drops it counted. */
    public void release() {
        running = false;
        handler.removeCallbacks(tick);
        for (AirDropEntity entity : new ArrayList<>(list)) {
            DbManager.instance.remove(entity.getAirdrop_id());
        }
    }

    private void register() {
        for (AirDropEntity entity : new ArrayList<>(list)) {
            DbManager.instance.add(entity.getAirdrop_id());
        }
    }

    private void refresh() {
        if (callback == null) {
            return;
        }
        if (list.isEmpty()) {
            if (!hiddenReported) {
                hiddenReported = true;
                callback.onAirDropHidden();
            }
            return;
        }
        hiddenReported = false;
        AirDropEntity head = list.get(0);
        long now = (System.currentTimeMillis() + PrefsStore.getLong("time_d_value", 0L)) / 1000L;
        long expire = seconds(head.getExpire_time());
        if (expire > 0 && now >= expire) {
            list.remove(0);
            DbManager.instance.remove(head.getAirdrop_id());
            callback.onAirDropFinish(head);
            return;
        }
        long open = seconds(head.getOpen_time());
        if (!"2".equals(head.getStatus())) {
            if (open > 0 && now >= open) {
                head.setStatus("2");
                callback.onAirDropStart(head);
            } else {
                long left = Math.max(0L, open - now);
                callback.onAirDropTextChanged(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
            }
        }
    }

    private static long seconds(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }
}
