/*
 * Checks what b.q() reports under Robolectric: the ordered category list from f(), the value of
 * d() around calls to a(), o() and n(), the broadcast a() sends, and the string from k(). Tests
 * feed in meeting and chat behaviour by passing IZmMeetingService and IMeetingChatService
 * implementations to xn3.a().a. inMeeting joins a meeting through ZoomSDK, so the category list
 * can be compared inside and outside a meeting. tearDown passes null for both interfaces and calls
 * o() after every test.
 */
package us.zoom.common.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belrozo.videobox.emoji.ZmPtEmojiBroadCastReceiver;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.module.api.chat.IMeetingChatService;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ft;
import us.zoom.proguard.xn3;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

@RunWith(RobolectricTestRunner.class)
public class EmojiHelperTest {
    private static final String EMOJIS = "smileys,people,nature,food,activities";

    @After
    public void tearDown() {
        xn3.a().a(IZmMeetingService.class, null);
        xn3.a().a(IMeetingChatService.class, null);
        b.q().o();
    }

    /**
     * Joins the a field of each f() element with commas in list order, so one string comparison
     * checks both which categories appear and their order, e.g.
     * "recent,animated,smileys,people,nature,food,activities".
     */
    private static String categories() {
        return b.q().f().stream().map(c -> c.a).collect(Collectors.joining(","));
    }

    /**
     * Passes a meeting service whose animation flag and SDK emoji version are fixed by the
     * arguments, so a test can switch them between checks.
     */
    private static void meetingService(boolean animation, String version) {
        xn3.a().a(IZmMeetingService.class, new IZmMeetingService() {
            @Override
            public boolean isEmojiAnimationEnabled() {
                return animation;
            }

            @Override
            public String getEmojiVersionForSDK() {
                return version;
            }
        });
    }

    /** Joins a meeting through the meeting SDK, as the app does; returns it to idle after. */
    private static void inMeeting(Runnable check) {
        Application app = RuntimeEnvironment.getApplication();
        ZoomSDKInitParams init = new ZoomSDKInitParams();
        init.jwtToken = "header.payload.signature";
        ZoomSDK.getInstance().initialize(app, new ZoomSDKInitializeListener() {
            @Override
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
            }

            @Override
            public void onZoomAuthIdentityExpired() {
            }
        }, init);
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = "123456789";
        ZoomSDK.getInstance().getMeetingService().joinMeetingWithParams(app, params, new JoinMeetingOptions());
        // The finally block leaves the meeting even when the check's assertion fails, so the next
        // inMeeting call or test does not begin inside the meeting.
        try {
            check.run();
        } finally {
            ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
        }
    }

    @Test
    public void loadedListGivesRecentAnimatedEmojisThenCustom() {
        assertEquals(100, b.q().d());
        assertEquals("recent,animated," + EMOJIS, categories());
        List<ft> list = b.q().f();
        // Index 2 is smileys, the first of the EMOJIS categories, after recent and animated; index
        // 1 is animated, which is expected to hold six entries.
        assertEquals("😀", list.get(2).b.get(0).a);
        assertEquals(6, list.get(1).b.size());

        // IMeetingChatService is given as a lambda; a true answer is expected to add a trailing
        // custom category, and a false answer must drop it again.
        xn3.a().a(IMeetingChatService.class, () -> true);
        assertEquals("recent,animated," + EMOJIS + ",custom", categories());
        xn3.a().a(IMeetingChatService.class, () -> false);
        assertEquals("recent,animated," + EMOJIS, categories());
    }

    @Test
    public void meetingServiceTurnsAnimationOffOnlyInAMeeting() {
        meetingService(false, "3");
        assertEquals("recent,animated," + EMOJIS, categories());
        // With animation off, the animated category is expected to vanish only while inMeeting has
        // a meeting joined; outside a meeting it stays.
        inMeeting(() -> assertEquals("recent," + EMOJIS, categories()));
        meetingService(true, "3");
        inMeeting(() -> assertEquals("recent,animated," + EMOJIS, categories()));
    }

    @Test
    public void resetsSetProgressBackAndASendsItsEvent() {
        b.q().a();
        assertEquals(-1, b.q().d());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent event = sent.get(sent.size() - 1);
        assertEquals(ZmPtEmojiBroadCastReceiver.ACTION_EMOJI_EVENT, event.getAction());
        // getIntExtra's default of 0 makes a missing EXTRA_CODE fail the check rather than pass
        // it.
        assertEquals(3, event.getIntExtra(ZmPtEmojiBroadCastReceiver.EXTRA_CODE, 0));
        b.q().o();
        assertEquals(100, b.q().d());
        b.q().n();
        assertEquals(-1, b.q().d());
    }

    @Test
    public void versionComesFromTheMeetingService() {
        assertEquals("", b.q().k());
        meetingService(true, "15.1");
        assertEquals("15.1", b.q().k());
    }
}
