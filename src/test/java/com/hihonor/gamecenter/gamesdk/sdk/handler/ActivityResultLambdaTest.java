/*
 * Checks that ActivityRequestHandler answers an "activity" request through the callback it is
 * given, and that the result depends only on whether a non-null Activity came with the call. The
 * same request is sent twice, first with a live Robolectric activity and then with null. The
 * callback appends each Response to one list, so index 0 holds the first answer and index 1 the
 * second.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.app.Activity;
import android.app.Application;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityResultLambdaTest {

    @Test
    public void answersSuccessOnlyWhenTheCallHasAnActivity() {
        Request request = new Request("activity", "");
        List<Response> answers = new ArrayList<>();
        // setup() drives the activity through create, start and resume, so the handler sees a
        // fully started instance.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRequestHandler.INSTANCE.handle(request, activity, answers::add);
        ActivityRequestHandler.INSTANCE.handle(request, null, answers::add);

        assertSame(request, answers.get(0).getRequest());
        assertEquals(0, answers.get(0).getApiException().getErrorCode());
        assertEquals("{\"message\":true}", answers.get(0).getJson());
        // With no activity, the error code becomes GAME_STATE_FAILED instead of 0, and the JSON
        // message flag turns false.
        assertEquals(ErrorCode.GAME_STATE_FAILED.getCode(), answers.get(1).getApiException().getErrorCode());
        assertEquals("{\"message\":false}", answers.get(1).getJson());
    }
}
