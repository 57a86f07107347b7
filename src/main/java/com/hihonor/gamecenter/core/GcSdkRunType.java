/*
 * One method per direction of the switch, each taking no arguments and returning nothing.
 */
package com.hihonor.gamecenter.core;

/**
 * Receives the app's switches between background and foreground.
 */
public interface GcSdkRunType {
    void backGround();

    void forceGround();
}
