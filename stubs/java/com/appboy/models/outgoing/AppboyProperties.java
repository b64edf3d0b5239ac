// Stand-in for the Appboy SDK's event properties (not served by any registry).
package com.appboy.models.outgoing;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppboyProperties {
    private final Map<String, Object> mProperties = new LinkedHashMap<>();

    public AppboyProperties addProperty(String key, String value) {
        mProperties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, int value) {
        mProperties.put(key, value);
        return this;
    }
}
