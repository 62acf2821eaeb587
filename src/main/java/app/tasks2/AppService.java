/*
 * Remote calls to a service over the binder interface; each may throw RemoteException, and 15 of
 * the 19 take an AppDetails argument.
 */
package app.tasks2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AppService extends IInterface {
    void collectDeviceInfo(AppDetails details) throws RemoteException;

    void startSession(AppDetails details) throws RemoteException;

    void setConditionalProperty(ConditionalProperty property, AppDetails details) throws RemoteException;

    List getConditionalProperties(String appId, String origin, AppDetails details) throws RemoteException;

    void resetData(AppDetails details) throws RemoteException;

    void setUserAttribute(UserAttributeParcel attribute, AppDetails details) throws RemoteException;

    List getUserProperties(String appId, String name, boolean flag, AppDetails details) throws RemoteException;

    String getAppInstanceId(AppDetails details) throws RemoteException;

    void uploadEvent(EventData event, AppDetails details) throws RemoteException;

    /**
     * One of the four calls without AppDetails; it takes a timestamp and three strings.
     */
    void logEvent(long timestamp, String name, String origin, String appId) throws RemoteException;

    void setConsent(AppDetails details, Bundle bundle) throws RemoteException;

    void endSession(AppDetails details) throws RemoteException;

    /**
     * ActionTask case 4 calls this and passes the returned bytes to the receiver, sending null
     * when the call fails.
     */
    byte[] bundleEvent(EventData event, String appId) throws RemoteException;

    List getUserPropertiesForApp(String appId, String name, String origin, boolean flag) throws RemoteException;

    List getUserPropertyNames(String appId, String origin, String name) throws RemoteException;

    void performAppStart(AppDetails details) throws RemoteException;

    /**
     * ActionTask case 3 stores the returned list in a shared AtomicReference and then notifies it.
     */
    List getTriggerUris(AppDetails details, Bundle bundle) throws RemoteException;

    void disconnectApp(AppDetails details) throws RemoteException;

    DynamicConfig getDynamicConfig(AppDetails details) throws RemoteException;
}
