/*
 * Checks the JSON names Gson uses when it writes the account request beans and reads the response
 * beans.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class AccountBeansTest {
    private final Gson gson = new Gson();

    @Test
    public void requestsWriteTheirSerializedNames() {
        // The expected string fixes both the key names and the order in which Gson writes the four
        // fields.
        assertEquals("{\"appId\":\"app\",\"oauthCode\":\"code\",\"trackingStr\":\"trace\",\"realNameAuthMode\":1}",
                gson.toJson(new GetLoginHostReq("app", "code", "trace", 1)));
    }

    @Test
    public void responsesReadTheirSerializedNames() {
        GetRealNameBeans realName = gson.fromJson("{\"data\":{\"hasRealName\":true,\"isAdult\":null}}", GetRealNameBeans.class);
        assertEquals(Boolean.TRUE, realName.getData().getHasRealName());
        // An explicit null gives null; an absent key keeps the default.
        assertNull(realName.getData().isAdult());
        // The default for remainSeconds is 0, as shown with an empty data object; a present value
        // of 30 replaces it.
        assertEquals(Long.valueOf(0L), gson.fromJson("{\"data\":{}}", GetRemainSeBean.class).getData().getRemainSeconds());
        assertEquals(Long.valueOf(30L), gson.fromJson("{\"data\":{\"remainSeconds\":30}}", GetRemainSeBean.class).getData().getRemainSeconds());
    }
}
