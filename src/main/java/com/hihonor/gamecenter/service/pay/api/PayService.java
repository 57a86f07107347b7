/*
 * Post-payment hint contract. One overload also receives a nullable sandbox flag.
 */
package com.hihonor.gamecenter.service.pay.api;

import org.jetbrains.annotations.Nullable;

/**
 * The core plug-in's pay service: the hint shown after a quick pay succeeds.
 */
public interface PayService {
    void quickPayVipHint(@Nullable String hint);

    void quickPayVipHint(@Nullable String hint, @Nullable Boolean isSandbox);
}
