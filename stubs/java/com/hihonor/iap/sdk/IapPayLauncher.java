package com.hihonor.iap.sdk;

import android.content.Context;

/**
 * Billing SDK stand-in: the quick-pay launcher under its public name; s_c_306gmc does the work.
 */
public class IapPayLauncher extends s_c_306gmc {
    public IapPayLauncher(Context context) {
        super(context);
    }
}
