// Stand-in for the measurement service's remote interface.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import app.measurement.EventInterceptorProxy;
import app.measurement.EventListenerProxy;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzcc {
    void logHealthData(int level, String message, IObjectWrapper a, IObjectWrapper b, IObjectWrapper c) throws RemoteException;

    void performAction(Bundle bundle, zzbz receiver, long timestamp) throws RemoteException;

    void getMaxUserProperties(String origin, zzbz receiver) throws RemoteException;

    void onActivityCreated(IObjectWrapper activity, Bundle bundle, long timestamp) throws RemoteException;

    void onActivitySaveInstanceState(IObjectWrapper activity, zzbz receiver, long timestamp) throws RemoteException;

    void getCachedAppInstanceId(zzbz receiver) throws RemoteException;

    void getCurrentScreenName(zzbz receiver) throws RemoteException;

    void getAppInstanceId(zzbz receiver) throws RemoteException;

    void setConsent(Bundle bundle, long timestamp) throws RemoteException;

    void setEventInterceptor(EventInterceptorProxy interceptor) throws RemoteException;

    void unregisterOnMeasurementEventListener(EventListenerProxy listener) throws RemoteException;

    void initialize(IObjectWrapper context, zzcl params, long timestamp) throws RemoteException;

    void getGmpAppId(zzbz receiver) throws RemoteException;

    void generateEventId(zzbz receiver) throws RemoteException;

    void getCurrentScreenClass(zzbz receiver) throws RemoteException;

    void getSessionId(zzbz receiver) throws RemoteException;

    void getUserProperties(String origin, String name, boolean internal, zzbz receiver) throws RemoteException;

    void setUserProperty(String origin, String name, IObjectWrapper value, boolean internal, long timestamp) throws RemoteException;
}
