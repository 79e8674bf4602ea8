package us.zoom.fastertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private MainActivity startApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button signIn = activity.findViewById(R.id.signin);
        TestBackend.waitFor(signIn::isEnabled);
        return activity;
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
        TestBackend.stop();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"));
        } finally {
            TestBackend.start();
        }
    }
}
