/*
 * Detects a shake from accelerometer samples and reports it through a Callback. The caller sets a
 * callback, then calls onResume and onPause so the listener is registered only between them.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorEventManager implements SensorEventListener {
  private SensorManager mSensorManager = null;
  /**
   * Per-axis threshold in m/s². Gravity alone is about 9.8, so a phone lying still stays below 25.
   */
  private static final int SENSOR_VALUE = 25;
  private Callback callback = null;

  public interface Callback {
    void onShaking();
  }

  public SensorEventManager(Context context) {
    mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public void onResume() {
    // Clears any earlier registration first, so repeated onResume calls do not stack listeners.
    onPause();
    mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
        SensorManager.SENSOR_DELAY_NORMAL);
  }

  public void onPause() {
    mSensorManager.unregisterListener(this);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    int sensorType = event.sensor.getType();
    // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
    float[] values = event.values;

    if (sensorType == Sensor.TYPE_ACCELEROMETER) {
      // One strong axis is enough. Every sample over the threshold calls onShaking again, so one
      // long shake can fire it several times.
      if ((Math.abs(values[0]) > SENSOR_VALUE || Math.abs(values[1]) > SENSOR_VALUE || Math.abs(values[2]) > SENSOR_VALUE)) {
        if (callback != null) {
          callback.onShaking();
        }
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }
}
