/* Stand-in for the meeting SDK's service registry: the SDK registers no optional service here, so a lookup finds none. */
package us.zoom.androidlib.services;

import java.util.HashMap;
import java.util.Map;

public class ZmContextServices {
    private static final ZmContextServices instance = new ZmContextServices();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ZmContextServices getInstance() {
        return instance;
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
