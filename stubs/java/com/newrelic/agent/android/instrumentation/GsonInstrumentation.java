// Stand-in for the New Relic agent's Gson wrapper (not served by any registry):
// serialises with the given Gson.
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;

public final class GsonInstrumentation {
    private GsonInstrumentation() {
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
