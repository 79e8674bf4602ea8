package us.zoom.proguard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The registry of the modules' services, by their interface. */
public class xn3 {
    private static final xn3 instance = new xn3();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static xn3 a() {
        return instance;
    }

    public <T> T a(Class<T> type) {
        return type.cast(services.get(type));
    }

    /** Registers the module's service for the interface; null takes it away. */
    public <T> void a(Class<T> type, T service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }
}
