/*
 * Forwards analytics events and user properties to an AppMeasurement held by a lazily created,
 * process-wide singleton. getInstance builds that single instance. logEvent and setUserProperty
 * run checks from the connector's internal helper class. They call the measurement's internal
 * methods only when every check passes, and otherwise return silently.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.annotation.WorkerThread;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.connector.internal.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl
  implements AnalyticsConnector
{
  /**
   * Volatile so that the unlocked null check in getInstance sees a fully constructed instance
   * published by another thread.
   */
  private static volatile AnalyticsConnector instance;
  private final AppMeasurement measurement;
  private final Map<String, Object> properties;
  
  private AnalyticsConnectorImpl(AppMeasurement appMeasurement)
  {
    Preconditions.checkNotNull(appMeasurement);
    this.measurement = appMeasurement;
    this.properties = new ConcurrentHashMap<>();
  }
  
  @RequiresPermission(allOf={"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK"})
  public static AnalyticsConnector getInstance(Context context)
  {
    // The context and its application context must both be non-null on every call, not just the
    // first.
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(context.getApplicationContext());
    // Double-checked locking means only the first caller builds the instance, and the contexts
    // passed on later calls are ignored.
    if (instance == null) {
      synchronized (AnalyticsConnector.class)
      {
        if (instance == null) {
          instance = new AnalyticsConnectorImpl(AppMeasurement.getInstance(context));
        }
      }
    }
    return instance;
  }
  
  @Override
  @WorkerThread
  public void logEvent(@NonNull String origin, @NonNull String name, Bundle params)
  {
    Bundle bundle = params;
    // A null params becomes an empty Bundle, so neither the checks nor logEventInternal ever
    // receive null.
    if (params == null) {
      bundle = new Bundle();
    }
    // Three checks run in order: origin, then name with the bundle, then all three together. Any
    // false result ends the call without logging.
    if (!Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(origin)) {
      return;
    }
    if (!Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(name, bundle)) {
      return;
    }
    if (!Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(origin, name, bundle)) {
      return;
    }
    this.measurement.logEventInternal(origin, name, bundle);
  }
  
  @Override
  public void setUserProperty(@NonNull String origin, @NonNull String name, Object value)
  {
    if (!Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(origin)) {
      return;
    }
    if (!Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(name)) {
      return;
    }
    // "_ce1" and "_ce2" may only be set from the "fcm" and "frc" origins
    if ((!name.equals("_ce1") && !name.equals("_ce2")) || origin.equals("fcm") || origin.equals("frc")) {
      this.measurement.setUserPropertyInternal(origin, name, value);
    }
  }
}
