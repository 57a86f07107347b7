/*
 * Gson writes it as an object with one boolean key, message.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

/**
 * A yes/no answer carried in a Response.
 */
public final class MessageBooleanBean {
    private final boolean message;

    public MessageBooleanBean(boolean message) {
        this.message = message;
    }
}
