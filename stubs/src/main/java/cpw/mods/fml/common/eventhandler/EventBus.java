// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Calls the @SubscribeEvent methods of registered objects whose parameter type is the posted
 * event's class or one of its supertypes, by priority (registration order within a priority).
 */
public class EventBus {
    private final List<Listener> listeners = new ArrayList<Listener>();

    public void register(Object target) {
        for (Listener existing : listeners) {
            if (existing.target == target) {
                return;
            }
        }
        for (Method method : target.getClass().getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take exactly one Event");
            }
            method.setAccessible(true);
            listeners.add(new Listener(target, method, params[0], subscribe.priority(), subscribe.receiveCanceled()));
        }
    }

    /** Returns true when the event ended up canceled. */
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<Listener>();
        for (Listener listener : listeners) {
            if (listener.eventType.isInstance(event)) {
                matching.add(listener);
            }
        }
        // stable sort: registration order is kept within one priority
        Collections.sort(matching, new Comparator<Listener>() {
            @Override
            public int compare(Listener a, Listener b) {
                return a.priority.ordinal() - b.priority.ordinal();
            }
        });
        for (Listener listener : matching) {
            if (event.isCanceled() && !listener.receiveCanceled) {
                continue;
            }
            try {
                listener.method.invoke(listener.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private static final class Listener {
        final Object target;
        final Method method;
        final Class<?> eventType;
        final EventPriority priority;
        final boolean receiveCanceled;

        Listener(Object target, Method method, Class<?> eventType, EventPriority priority, boolean receiveCanceled) {
            this.target = target;
            this.method = method;
            this.eventType = eventType;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
        }
    }
}
