/*
 * Drives MainActivity under Robolectric against the loopback HTTP server run by TestBackend. Each
 * start of that server uses a fresh copy of its data file, so any edit a test makes to
 * TestBackend.DATA lasts only for that test. Tests sign in through the real form, then check
 * views, dialogs, toasts, started intents and the meeting SDK's status. Asynchronous results land
 * only when the main looper is idled, which TestBackend.waitFor does in a loop.
 */
package us.zoom.fastertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;

import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        // Copies a fresh data file every time but creates a server only when none is running;
        // tests that call TestBackend.stop() leave it null, so the next start builds a new one.
        TestBackend.start();
    }

    /** Starts MainActivity and waits until Sign in is enabled. */
    private static ActivityController<MainActivity> startAppController() throws Exception {
        // setup() runs the activity through create, start and resume. Backend answers arrive
        // asynchronously, so Sign in is polled through waitFor, which idles the main looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Button signIn = controller.get().findViewById(R.id.signin);
        TestBackend.waitFor(signIn::isEnabled);
        return controller;
    }

    private MainActivity startApp() throws Exception {
        return startAppController().get();
    }

    @Test
    public void startInitializesSdkWithBackendJwtAndEnablesSignIn() throws Exception {
        MainActivity activity = startApp();
        assertTrue(ZoomSDK.getInstance().isInitialized());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTabWelcome).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewTabPage2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linProgress).getVisibility());
    }

    @Test
    public void startWithoutBackendAnswerShowsToast() throws Exception {
        // With the server stopped first, the app's first request gets no answer; the toast text is
        // checked only by its prefix.
        TestBackend.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the credentials, taps Sign in and waits for the login answer. */
    private static void signIn(Activity activity, String username, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.signin).performClick();
        // An empty loadingTxt is taken as the end of the login request, whether it succeeded or
        // not.
        TestBackend.waitFor(() -> text(activity, R.id.loadingTxt).isEmpty());
    }

    private static String matchNames(Activity activity) {
        GridView grid = activity.findViewById(R.id.matchlist);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh cell for each position.
            // A cell counts as online only if its indicator drawable came from R.drawable.online.
            // Two matches with the first online give "Lions vs Tigers+;Eagles vs Hawks-;".
            View cell = grid.getAdapter().getView(i, null, grid);
            ImageView indicator = cell.findViewById(R.id.online_indicator);
            boolean online = shadowOf(indicator.getDrawable()).getCreatedFromResId() == R.drawable.online;
            names.append(((TextView) cell.findViewById(R.id.matchname)).getText()).append(online ? "+" : "-").append(';');
        }
        return names.toString();
    }

    @Test
    public void signInShowsMatchesMessagesAndScheduleAndKeepsCredentials() throws Exception {
        MainActivity activity = startApp();
        signIn(activity, "ann", "ann-pass");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTabPage2).getVisibility());
        assertEquals("Lions vs Tigers+;Eagles vs Hawks-;", matchNames(activity));
        assertEquals("Account valid until 2027-12-31", text(activity, R.id.server_account_expiry_message));
        assertEquals("Welcome back, Ann!", text(activity, R.id.account_personal_message));
        assertEquals("FSTV\u2026ann\u2026max", MainActivity.T_DISPLAY_NAME);
        // The sched URL comes from the portal answer, which the backend builds from the request's
        // Host header, so host and port here are the loopback server's own.
        assertEquals("http://127.0.0.1:18723/schedule.php?appid=1&username=ann&password=ann-pass&device=android",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.webViewSchedule)).getLastLoadedUrl());
        // A second activity instance must show the same username and password, so the credentials
        // outlive the first instance.
        Activity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ann", text(next, R.id.username));
        assertEquals("ann-pass", text(next, R.id.password));
    }

    @Test
    public void scheduleUrlEncodesTheCredentials() throws Exception {
        // The backend reads its data file on every request, so rewriting the stored password here
        // makes "a&b c" valid for this test; the copy made at the next start undoes it.
        Files.writeString(TestBackend.DATA, Files.readString(TestBackend.DATA).replace("\"ann-pass\"", "\"a&b c\""));
        MainActivity activity = startApp();
        signIn(activity, "ann", "a&b c");
        // The expected URL encodes & as %26 and a space as %20, not as +.
        assertEquals("http://127.0.0.1:18723/schedule.php?appid=1&username=ann&password=a%26b%20c&device=android",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.webViewSchedule)).getLastLoadedUrl());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        MainActivity activity = startApp();
        signIn(activity, "ann", "nope");
        // The dialog shows the message field of the backend's success 0 answer, and the welcome
        // tab stays visible.
        assertEquals("Invalid username or password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTabWelcome).getVisibility());
    }

    @Test
    public void emptyFieldsSendNothing() throws Exception {
        MainActivity activity = startApp();
        ((EditText) activity.findViewById(R.id.username)).setText("ann");
        activity.findViewById(R.id.signin).performClick();
        // No request is expected, so instead of polling, the main looper is run once. The test
        // then checks that no login was stored and no dialog appeared.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(new SessionManagement(activity).isLoggedIn());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refreshShowsChangedMatchList() throws Exception {
        MainActivity activity = startApp();
        signIn(activity, "ann", "ann-pass");
        // Replaces ann's two match ids with m3 in the data file, so only a refreshed list can
        // contain Sharks vs Whales.
        Files.writeString(TestBackend.DATA, Files.readString(TestBackend.DATA)
                .replace("\"matches\": [\"m1\", \"m2\"]", "\"matches\": [\"m3\"]"));
        Button refresh = activity.findViewById(R.id.refreshMatchlist);
        refresh.performClick();
        // The button is expected to be disabled right after the click, while the refresh request
        // is outstanding.
        assertFalse(refresh.isEnabled());
        TestBackend.waitFor(() -> matchNames(activity).equals("Sharks vs Whales+;"));
    }

    @Test
    public void refreshWithoutAnswerHidesProgressAndWarns() throws Exception {
        MainActivity activity = startApp();
        signIn(activity, "ann", "ann-pass");
        TestBackend.stop();
        activity.findViewById(R.id.refreshMatchlist).performClick();
        TestBackend.waitFor(() -> activity.findViewById(R.id.linProgress).getVisibility() == View.GONE);
        // With the server stopped, the refresh gets no answer; the progress row must be hidden
        // again and the connectivity_issue message shown.
        assertEquals(activity.getString(R.string.connectivity_issue), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void success3OpensTheUrl() throws Exception {
        MainActivity activity = startApp();
        signIn(activity, "cid", "cid-pass");
        // For cid the backend answers success 3 with a url, which it does only for accounts that
        // have one; the app is expected to open that url with ACTION_VIEW.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:18723/renew.php?user=cid", intent.getDataString());
    }

    @Test
    public void downloadedUpdateShowsInstallSnackbar() throws Exception {
        // The update state is static, so the finally block puts UNKNOWN back for later tests. The
        // test takes the last child of the content view to be the bar, with the text first and the
        // button second.
        AppUpdateManagerFactory.setUpdate(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.DOWNLOADED);
        try {
            MainActivity activity = startApp();
            signIn(activity, "bob", "bob-pass");
            ViewGroup content = activity.findViewById(android.R.id.content);
            ViewGroup bar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            assertEquals("New app is ready!", ((TextView) bar.getChildAt(0)).getText().toString());
            assertEquals("Install", ((Button) bar.getChildAt(1)).getText().toString());
        } finally {
            AppUpdateManagerFactory.setUpdate(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
        }
    }

    private static void tapMatch(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.matchlist);
        // Clicks through the grid's item-click path with a freshly built cell and an id of 0.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    @Test
    public void tapActiveMatchJoinsItsMeetingAndLeaveReturnsToMatchTab() throws Exception {
        ActivityController<MainActivity> controller = startAppController();
        MainActivity activity = controller.get();
        signIn(activity, "ann", "ann-pass");
        // Match 0 is the active one, so tapping it joins a meeting and starts MyMeetingActivity.
        tapMatch(activity, 0);
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetingService.getMeetingStatus());
        Intent ui = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), ui.getComponent().getClassName());
        assertEquals("123456789", ui.getStringExtra(MeetingService.EXTRA_MEETING_NO));
        // The expected display name is the base name plus the last five letters of Dolphin.encrypt
        // applied to the base name and the meeting number, counted after every non-letter is
        // stripped.
        String letters = Dolphin.encrypt("FSTV\u2026ann\u2026max\u2026123456789").replaceAll("[^a-zA-Z]", "");
        assertEquals("FSTV\u2026ann\u2026max\u2026" + letters.substring(letters.length() - 5), ui.getStringExtra(MeetingService.EXTRA_DISPLAY_NAME));

        Robolectric.buildActivity(MyMeetingActivity.class, ui).setup().get().findViewById(R.id.btnLeaveZoomMeeting).performClick();
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetingService.getMeetingStatus());
        Intent back = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Constants.ACTION_RETURN_FROM_MEETING, back.getAction());
        // newIntent delivers the return intent to the same activity instance, which must then show
        // the match tab again.
        controller.newIntent(back);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTabPage2).getVisibility());
        controller.destroy();
    }

    @Test
    public void tapInactiveMatchWarns() throws Exception {
        MainActivity activity = startApp();
        signIn(activity, "ann", "ann-pass");
        tapMatch(activity, 1);
        assertEquals(activity.getString(R.string.stream_not_active), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
    }

    @Test
    public void loginFromAnotherDeviceEndsTheMeeting() throws Exception {
        MainActivity activity = startApp();
        signIn(activity, "ann", "ann-pass");
        tapMatch(activity, 0);
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetingService.getMeetingStatus());
        // Waits 1.5 s of real time, then runs the main looper so that whatever the app posted
        // meanwhile runs. The app's own uuid is still the last login, so the activity must stay
        // open.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        // Logs ann in directly with uuid another-device. The backend then answers 0 to session
        // checks carrying any other uuid, and the test waits for the activity to finish and the
        // meeting to end.
        new JSONParser().makeHttpRequest(BaseURL.getURL(), "POST", List.of(new BasicNameValuePair("req", "login"),
                new BasicNameValuePair("username", "ann"), new BasicNameValuePair("password", "ann-pass"),
                new BasicNameValuePair("uuid", "another-device")));
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetingService.getMeetingStatus());
    }

    @Test
    public void sessionCheckWithoutAnswerKeepsTheMeeting() throws Exception {
        ActivityController<MainActivity> controller = startAppController();
        MainActivity activity = controller.get();
        signIn(activity, "ann", "ann-pass");
        tapMatch(activity, 0);
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        TestBackend.stop();
        try {
            // With the server stopped, the same wait must neither finish the activity nor leave
            // the meeting; the finally block leaves it so that later tests start idle.
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
            assertFalse(activity.isFinishing());
            assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetingService.getMeetingStatus());
        } finally {
            controller.destroy();
            meetingService.leaveCurrentMeeting(true);
        }
    }

    @Test
    public void meetingStatusChangesAreHandled() throws Exception {
        ActivityController<MainActivity> controller = startAppController();
        MainActivity activity = controller.get();
        // Called directly, before any sign-in: a failure with error code 4 is expected to show the
        // sdk_version_too_low toast and the match tab.
        activity.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_FAILED, 4, 0);
        assertEquals(activity.getString(R.string.sdk_version_too_low), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTabPage2).getVisibility());

        signIn(activity, "ann", "ann-pass");
        tapMatch(activity, 0);
        // Entering the waiting room after joining is expected to leave the meeting.
        activity.onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM, 0, 0);
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
        controller.destroy();
    }
}
