package com.galmetra.android.defaults.anywhere.model.ctrl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer between start() and stop(); a change of acceleration (m/s^2) between
 * two readings above SHAKE_THRESHOLD calls OnShakeListener.onShake(), once per SHAKE_INTERVAL.
 */
public class ShakeListener implements SensorEventListener {

	// above the change of gravity alone (9.8) seen from the first reading
	private static final float SHAKE_THRESHOLD = 17f;
	// one shake gives several such readings within a fraction of a second
	private static final long SHAKE_INTERVAL = 1000;

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	private long lastShakeTime = -SHAKE_INTERVAL;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		long now = SystemClock.elapsedRealtime();
		if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD && onShakeListener != null
				&& now - lastShakeTime >= SHAKE_INTERVAL) {
			lastShakeTime = now;
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
