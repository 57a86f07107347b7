/*
 * Stand-in for the U8 channel SDK's result callbacks (init, sign-in, billing and the rest).
 */
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface U8InitListener {
    void onInitResult(int resultCode, String resultMsg);

    void onBindAccountResult(int resultCode, String resultMsg);

    void onLoginResult(int resultCode, UToken uToken);

    void onPayResult(int resultCode, String msg);

    void onLogout();

    void onSwitchAccount(UToken uToken);

    void onShareResult(int resultCode, String msg);

    void onProductQueryResult(List<ProductQueryResult> queryResultList);

    void onRealNameResult(int resultCode, int data);
}
