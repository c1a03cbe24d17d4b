/*
 * Exercises small measurement task classes by running each one against a zzef service whose client
 * is a dynamic proxy. The proxy records each method name and argument array in calls and returns
 * null. Each test can thus check which remote methods ran, in what order and with what arguments.
 * The failure test checks that errors are collected in the service's errors list, or answered on a
 * zzbz receiver, instead of reaching the client.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.internal.measurement.zzha;
import com.google.android.gms.internal.measurement.zzhf;
import com.google.android.gms.internal.measurement.zzib;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientTasksTest {
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * The handler returns null for every method, which works for void and reference returns; for a
     * primitive return type the proxy call would throw NullPointerException.
     */
    private final zzcc client = (zzcc) Proxy.newProxyInstance(zzcc.class.getClassLoader(), new Class<?>[] {zzcc.class},
            (proxy, method, args) -> {
                calls.add(new Object[] {method.getName(), args});
                return null;
            });

    /**
     * A run sets service.g to the client and calls initialize with a zzcl as argument 1, carrying
     * origin as e, name as f and the params bundle itself. With a null origin the test expects f
     * to be null even though a name was passed. A service built with a null client makes no call,
     * and a null context ends in a NullPointerException kept in errors, not thrown.
     */
    @Test
    public void initializeConnectsAndSendsParams() {
        zzef service = new zzef("FA", client);
        Context context = RuntimeEnvironment.getApplication();
        Bundle params = new Bundle();
        new InitializeTask(service, "origin", "name", context, params).run();
        assertSame(client, service.g);
        assertEquals("initialize", calls.get(0)[0]);
        zzcl sent = (zzcl) ((Object[]) calls.get(0)[1])[1];
        assertEquals(74029L, sent.a);
        assertEquals("FA", sent.d);
        assertEquals("origin", sent.e);
        assertEquals("name", sent.f);
        assertSame(params, sent.g);
        new InitializeTask(service, null, "name", context, params).run();
        assertNull(((zzcl) ((Object[]) calls.get(1)[1])[1]).f);
        new InitializeTask(new zzef("FA", null), null, null, context, params).run();
        assertEquals(2, calls.size());
        zzef failing = new zzef("FA", client);
        new InitializeTask(failing, null, null, null, params).run();
        assertTrue(failing.errors.get(0) instanceof NullPointerException);
    }

    /**
     * The state bundle sent with onActivityCreated keeps only the screen_service entry and drops
     * other keys, and the activity arrives wrapped in an ObjectWrapper as argument 0.
     */
    @Test
    public void queuedCallsReachTheService() {
        zzef service = new zzef("FA", client);
        service.g = client;
        zzbz receiver = new zzbz();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Bundle state = new Bundle();
        Bundle screen = new Bundle();
        state.putBundle("com.google.app_measurement.screen_service", screen);
        state.putString("other", "x");
        new ActivityTask(new ActivityLifecycleHolder(service), state, activity).run();
        Object[] args = (Object[]) calls.get(0)[1];
        assertEquals("onActivityCreated", calls.get(0)[0]);
        assertSame(activity, ((ObjectWrapper) args[0]).a);
        assertSame(screen, ((Bundle) args[1]).getBundle("com.google.app_measurement.screen_service"));
        assertFalse(((Bundle) args[1]).containsKey("other"));
        // Each remaining task maps to one client method, in the order checked below; the
        // logHealthData call is expected to carry 5 as its first argument.
        new ActivityTask(service, "health", (Object) "arg").run();
        new AppIdTask(service, receiver, 1).run();
        new ServiceFetchTask(service, receiver, 3).run();
        new UserPropertyTask(service, "app", "prop", "v", true).run();
        new ClientCallbackTask(service, new EventListenerProxy()).run();
        List<Object> names = new ArrayList<>();
        for (Object[] call : calls) {
            names.add(call[0]);
        }
        assertEquals(java.util.Arrays.asList("onActivityCreated", "logHealthData", "getCurrentScreenName", "getSessionId",
                "setUserProperty", "unregisterOnMeasurementEventListener"), names);
        assertEquals(5, ((Object[]) calls.get(1)[1])[0]);
    }

    /**
     * service.g is never assigned here. Each run fails without reaching the proxy, so errors
     * collects three entries. The fetch task still answers its receiver, with b true and a
     * cleared, and the property task sets b on its own receiver.
     */
    @Test
    public void failedCallsAnswerTheReceiver() {
        zzef service = new zzef("FA", client);
        zzbz receiver = new zzbz();
        receiver.a = new Bundle();
        new ServiceFetchTask(service, receiver, 0).run();
        assertTrue(receiver.b);
        assertNull(receiver.a);
        zzbz properties = new zzbz();
        new UserPropertyTask(service, "app", "prop", false, properties).run();
        assertTrue(properties.b);
        new ClientCallbackTask(service, new Bundle()).run();
        assertEquals(3, service.errors.size());
        assertTrue(calls.isEmpty());
    }

    /**
     * The observers change static state, so the test reads zzib.a first and expects an increase of
     * one, not a fixed value. FlagOverrideObserver sets zzha.a, and FlushingContentObserver sets
     * the loader's a flag.
     */
    @Test
    public void contentObserversSignalTheirTargets() {
        int version = zzib.a.get();
        new ConfigReloadObserver().onChange(false);
        assertEquals(version + 1, zzib.a.get());
        new FlagOverrideObserver().onChange(true);
        assertTrue(zzha.a.get());
        zzhf loader = new zzhf();
        new FlushingContentObserver(loader).onChange(false);
        assertTrue(loader.a);
    }
}
