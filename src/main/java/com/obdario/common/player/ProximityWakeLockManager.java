/*
 * A singleton that turns the screen off while something is near the proximity sensor and reports
 * near and far changes to a single replaceable listener. The constructor tries to create a
 * PROXIMITY_SCREEN_OFF_WAKE_LOCK. If that fails, the wake lock stays null and acquire and release
 * return at once. acquire holds the lock and registers this object for proximity events, unless
 * AudioPlayControl reports active playback. release drops the lock and unregisters the listener.
 */
package com.obdario.common.player;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.AudioPlayControl;

/**
 * Android 距离传感器熄屏管理器
 */
public class ProximityWakeLockManager implements SensorEventListener{
    /**
     * Created lazily inside the synchronized getInstance.
     */
    static private ProximityWakeLockManager instance;
    private PowerManager.WakeLock wakeLock = null;
    //距离传感器
    private Sensor proximitySensor;
    private SensorManager sensorManager;

    //传感器距离监听器
    private DistanceListener distanceListener;

    public interface DistanceListener {
        /**
         * 有物体靠近屏幕
         */
        public void onNear();

        /**
         * 没有物体再靠近屏幕
         */
        public void onFar();
    }

    /**
     * If newWakeLock throws, the exception is logged at level 5, and both sensor fields also stay
     * null.
     */
    private ProximityWakeLockManager() {
        try {
            wakeLock = ((PowerManager)ApplicationBase.instance
                    .getSystemService(Context.POWER_SERVICE)).newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    "MyWakeLockManager");
        } catch (Exception e) {
            AppLogs.logWithLevel(5, "MyWakeLockManager", "ProximityWakeLock unavailable.");
        }

        //wakeLock为null代表该设备不支持距离传感器
        if(wakeLock!=null){
            sensorManager = (SensorManager) ApplicationBase.instance
                    .getSystemService(Context.SENSOR_SERVICE);
            // getDefaultSensor returns null when the device has no proximity sensor; acquire and
            // release then skip registering and unregistering.
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }

    }

    /**
     * 得到唯一实例
     * @return
     */
    public static synchronized final ProximityWakeLockManager getInstance() {
        // Because getInstance is synchronized, two threads that call it first at the same time
        // still get one shared instance.
        if (instance == null) {
            instance = new ProximityWakeLockManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null silences callbacks but leaves sensor
     * registration as it is.
     */
    public void setDistanceListener(DistanceListener distanceListener){
        this.distanceListener = distanceListener;
    }

    /**
     * 释放距离感应锁并注销传感器监听
     */
    public void release() {
        if (wakeLock==null) return;
        // Releasing a wake lock that is not held throws a RuntimeException, so release happens
        // only while isHeld is true.
        if (wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                AppLogs.logWithLevel(5, "Morgan", "error:" + e.getLocalizedMessage());
            }
        }
        //反注册距离传感器
        if(proximitySensor!=null){
            // Unregistering happens whether or not the lock was held.
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * 当距离传感器远近变化时回调
     * @param paramSensorEvent
     */
    @Override
    public void onSensorChanged(SensorEvent paramSensorEvent) {
        final float[] its = paramSensorEvent.values;
        final Sensor sensor = paramSensorEvent.sensor;
        if (sensor.getType() == Sensor.TYPE_PROXIMITY) {
            //距离为0代表有物体靠近
            if (its[0] == 0.0) {
                // With no listener set, the event is dropped without logging.
                if(distanceListener!=null){
                    distanceListener.onNear();
                    AppLogs.logWithLevel(5, "MyWakeLockManager", "distanceListener.onNear()");
                }
            }
            //否则代表物体已远离
            else {
                if(distanceListener!=null){
                    distanceListener.onFar();
                    AppLogs.logWithLevel(5, "MyWakeLockManager", "distanceListener.onFar()");
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor paramSensor, int paramInt) {

    }

    /**
     * 获取距离感应锁并注册传感器监听
     */
    public void acquire() {
        if (wakeLock==null) return;
        // While AudioPlayControl reports active playback, acquire neither takes the lock nor
        // registers the sensor.
        if (AudioPlayControl.getInstance().isActive()) return;
        if (wakeLock != null) {
            // Wake locks are reference-counted by default, so acquiring only when not held keeps
            // one release enough to free it.
            if (!wakeLock.isHeld())
                wakeLock.acquire();
        }
        //注册距离传感器
        if(proximitySensor!=null){
            sensorManager.registerListener(this,
                    proximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
