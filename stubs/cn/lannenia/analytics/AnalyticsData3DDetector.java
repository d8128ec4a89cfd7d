// Part of the small working replacement for the analytics library cn.lannenia.analytics (not
// served): listens to the accelerometer and keeps the last event.
package cn.lannenia.analytics;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AnalyticsData3DDetector implements SensorEventListener {
  private final SensorManager mSensorManager;
  private volatile SensorEvent mSensorEvent;

  public AnalyticsData3DDetector(Context context) {
    mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
  }

  public void enable() {
    Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    if (accelerometer != null) {
      mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }
  }

  public SensorEvent getSensorEvent() {
    return mSensorEvent;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    mSensorEvent = event;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
