/*
 * Sends an event number and its data to every live receiver by reflection. Each publish call takes
 * a snapshot of the weak receiver set, then walks each receiver's class chain down to
 * BaseReceiver, calling every method whose @Subscribe event matches. It runs on the caller's
 * thread.
 */
package cn.gundam.sdk.shell.even;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Hands each event to the @Subscribe methods for it of every attached receiver. Receivers are
 * held weakly: whoever attaches one keeps it alive.
 */
public class EventPublisher {

    private static final EventPublisher INSTANCE = new EventPublisher();

    /**
     * The WeakHashMap drops a receiver once nothing else refers to it, so an attached receiver
     * that nobody holds may stop getting events without ever calling detach.
     */
    private final Set<BaseReceiver> receivers =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<BaseReceiver, Boolean>()));

    public static EventPublisher instance() {
        return INSTANCE;
    }

    void attach(BaseReceiver receiver) {
        receivers.add(receiver);
    }

    void detach(BaseReceiver receiver) {
        receivers.remove(receiver);
    }

    public void publish(int event, Object data) {
        BaseReceiver[] targets;
        // Iterating a synchronized set requires its own lock, so the lock is held only while
        // copying. Subscribers then run outside the lock and may attach or detach receivers
        // without causing a ConcurrentModificationException.
        synchronized (receivers) {
            targets = receivers.toArray(new BaseReceiver[0]);
        }
        for (BaseReceiver receiver : targets) {
            // The loop stops before BaseReceiver, so subscriber methods declared in intermediate
            // superclasses are found, but nothing in BaseReceiver or above is checked.
            for (Class<?> c = receiver.getClass(); c != BaseReceiver.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        try {
                            // This is needed for private or package-private subscriber methods,
                            // such as the ones in the test.
                            method.setAccessible(true);
                            // The method must take exactly one parameter that data can be passed
                            // to; otherwise invoke throws.
                            method.invoke(receiver, data);
                        } catch (Exception e) {
                            // Exceptions from a bad signature or from the subscriber itself are
                            // only logged, so the remaining subscribers still run.
                            Log.e("EventPublisher", "event " + event + " failed in " + method, e);
                        }
                    }
                }
            }
        }
    }
}
