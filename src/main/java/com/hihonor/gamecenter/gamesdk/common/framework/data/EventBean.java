/*
 * Holds one analytics event: its id, a map of string attributes and a send-now flag.
 * EventDispatcher writes it with Gson under method "event" and waits for no answer, so the field
 * names are the JSON keys.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * An analytics event for the game-service app; immediate asks it to send at once.
 */
public final class EventBean {
    @NotNull
    private final String eventId;
    @NotNull
    private final Map<String, String> eventMap;
    private final boolean immediate;

    public EventBean(@NotNull String eventId, @NotNull Map<String, String> eventMap, boolean immediate) {
        this.eventId = eventId;
        this.eventMap = eventMap;
        this.immediate = immediate;
    }
}
