/*
 * Neither method takes arguments or returns a value, so callers see their effect only through what
 * the service does.
 */
package com.hihonor.gamecenter.core.internal.service;

/**
 * The core plug-in's permission service; prepare() runs before showPermissionList().
 */
public interface PermissionService {
    void prepare();

    void showPermissionList();
}
