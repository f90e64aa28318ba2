/*
 * Robolectric tests of the app's home screen. launch starts whichever activity the manifest names
 * as launcher, and openCategory taps a category, runs the tasks queued on the main looper so the
 * stub interstitial's close callback fires, then returns the intent that was started. The tests
 * check that the six category views and the title appear, and that the first tap shows an ad and
 * holds back the list until the looper idles. They also check which category name each view sends
 * in "cat_neme", and that Globals.isFullAdsShow stays on for exactly 300 seconds of looper time.
 */
package me.melvira.RingTonesRing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Ids of the six category views, in the same order as the expected names: cat1 gives
     * heartfelt, cat6 gives irani.
     */
    static final int[] CATS = {R.id.cat1, R.id.cat2, R.id.cat3, R.id.cat4, R.id.cat5, R.id.cat6};

    /** Starts the launcher activity that the manifest names, as a phone's home screen does. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent resolves the component the manifest marks as launcher, so MainActivity
        // is not named here; with no launcher declared, start is null and the next line throws.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so the returned activity is resumed
        // and laid out.
        return Robolectric.buildActivity(launcher, start).setup().get();
    }

    /** Taps a category, lets any ad close, and gives the intent that the tap started. */
    static Intent openCategory(Activity home, int cat) {
        home.findViewById(cat).performClick();
        // When an ad is due, the click only shows it, and the stub posts onAdClosed to the main
        // looper; idling runs it, and that starts the list. When no ad is due, the intent is
        // already recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops the oldest recorded intent, so each call sees one start, or
        // null if there was none.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheHomeScreen() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof MainActivity);
        assertTrue(RuntimeEnvironment.getApplication() instanceof Globals);
        // No ad has been shown yet, so the first category tap must show one.
        assertFalse(Globals.isFullAdsShow());
        for (int cat : CATS) {
            assertEquals(View.VISIBLE, home.findViewById(cat).getVisibility());
        }
        // The title lives in the action bar's custom view, not in the activity layout.
        TextView title = home.getActionBar().getCustomView().findViewById(R.id.textView);
        assertEquals(home.getString(R.string.app_name), title.getText().toString());
    }

    @Test
    public void aCategoryOpensItsListAfterTheAdOrAtOnce() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.cat3).performClick();
        // The tap showed the interstitial and set the flag; the list starts only when the ad's
        // close callback runs on the main looper.
        assertTrue(Globals.isFullAdsShow());
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(RingList.class.getName(), list.getComponent().getClassName());
        assertEquals("classic", list.getStringExtra("cat_neme"));

        String[] names = {"heartfelt", "shad", "classic", "sad", "fabric", "irani"};
        // With the flag set, each tap starts its list at once, without idling.
        for (int i = 0; i < CATS.length; i++) {
            home.findViewById(CATS[i]).performClick();
            assertEquals(names[i], shadowOf(home).getNextStartedActivity().getStringExtra("cat_neme"));
        }
    }

    @Test
    public void theAdShowsAgainFiveMinutesLater() throws Exception {
        Activity home = launch();
        openCategory(home, R.id.cat1);
        // idleFor advances the looper clock: at 299 s the flag is still on and the 300th second
        // clears it, so the no-ad window is five minutes of looper time after the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertTrue(Globals.isFullAdsShow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(Globals.isFullAdsShow());

        // With the flag cleared, the next tap shows a new ad and holds back the intent again.
        home.findViewById(R.id.cat2).performClick();
        assertTrue(Globals.isFullAdsShow());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
