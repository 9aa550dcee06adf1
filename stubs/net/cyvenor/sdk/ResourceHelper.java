// Stand-in for the Cyvenor offer-wall SDK's resource lookup (SDK not shipped): the host app hands
// its layout, view, string and drawable ids over by name (t.a(Map)); the SDK screens look them up.
package net.cyvenor.sdk;

import java.util.HashMap;
import java.util.Map;

public final class ResourceHelper {
    private static final Map<String, Integer> ids = new HashMap<String, Integer>();

    private ResourceHelper() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static synchronized void setResources(Map map) {
        ids.clear();
        ids.putAll(map);
    }

    static synchronized int get(String name) throws CyvenorException {
        Integer id = ids.get(name);
        if (id == null) {
            throw new CyvenorException("resource not set: " + name);
        }
        return id.intValue();
    }

    public static int getLayoutId(String name) throws CyvenorException {
        return get(name);
    }

    static int idOrZero(String name) {
        try {
            return get(name);
        } catch (CyvenorException e) {
            return 0;
        }
    }
}
