/*
 * Hands out one shared ChiveBus as an Otto Bus, creating it on the first getInstance call.
 */
package com.dorlarel.dorlarel.Api;

import com.squareup.otto.Bus;

/**
 * Lazily created singleton {@link Bus}.
 */
public class EventBus
{
    private static ChiveBus bus;

    public static Bus getInstance()
    {
        if (bus == null)
        {
            bus = new ChiveBus();
        }
        return bus;
    }

    private EventBus()
    {
    }
}
