/*
 * Robolectric tests of RingList, the tone list of one category, reached through the real
 * home-screen tap so that it gets the intent MainActivity builds. setUp gives the shadow media
 * player a duration for every source and leaves the WRITE_SETTINGS app-op at its default, so
 * settings can be written only when a test grants the permission. The tests tap rows to check
 * playback and highlighting. They also tap set buttons and answer the confirmation through
 * setTone, then check the copy to /sdcard, the MediaStore row that RecordingMediaProvider records,
 * the default ringtone, the toasts, and what is requested when a permission is missing.
 */
package me.melvira.RingTonesRing;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_SETTINGS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.providers.media.MediaProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingListTest {
    /** The phone's MediaStore, keeping what the last insert was given. */
    public static class RecordingMediaProvider extends MediaProvider {
        /**
         * Static, so tests can read them without the provider instance; they outlive a single
         * test, which is why yesMakesTheToneTheRingtone clears inserted before it asserts.
         */
        static ContentValues inserted;
        static Uri insertedUri;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Returns the stub's URI with the new row id; the test compares it with the default
            // ringtone URI.
            return insertedUri = super.insert(uri, values);
        }
    }

    @Before
    public void setUp() {
        // The host's media info: Robolectric's player needs it to prepare a source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // As on a phone, writing settings is left to the WRITE_SETTINGS grant.
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    /** RingList as MainActivity starts it for the tapped category. */
    private static ActivityController<RingList> open(int cat) throws Exception {
        // A fresh home screen is launched on each call, and the intent it yields carries the
        // category extra that MainActivity puts in.
        Intent intent = MainActivityTest.openCategory(MainActivityTest.launch(), cat);
        return Robolectric.buildActivity(RingList.class, intent).setup();
    }

    private static int rowColor(RingList list, int row) {
        // Each row must have a ColorDrawable background; any other drawable makes this cast throw.
        return ((ColorDrawable) list.findViewById(row).getBackground()).getColor();
    }

    private static void assertHighlighted(RingList list, int row) {
        // Rows li1 to li17 are looked up by name; the given row must have colour 0x700198CD and
        // every other row 0, which is transparent.
        for (int i = 1; i <= 17; i++) {
            int id = list.getResources().getIdentifier("li" + i, "id", list.getPackageName());
            assertEquals(id == row ? 0x700198CD : 0, rowColor(list, id));
        }
    }

    /** Taps the set button of a row and answers the confirmation. */
    private static void setTone(RingList list, int button, int answer) {
        list.findViewById(button).performClick();
        // The latest dialog is the confirmation that the set button opened, and its message must
        // be ring_confirm.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.ring_confirm),
                shadowOf(dialog).getMessage().toString());
        // answer is a DialogInterface button constant: BUTTON_POSITIVE for yes, BUTTON_NEGATIVE
        // for no.
        dialog.getButton(answer).performClick();
        // Runs anything the answer posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListShowsTheCategoryAndAsksForStorage() throws Exception {
        // cat4 sends "sad", so the title must be title_sad.
        RingList list = open(R.id.cat4).get();
        assertEquals(list.getString(R.string.title_sad),
                ((TextView) list.findViewById(R.id.title)).getText().toString());
        // The screen must be kept on while the list is shown.
        assertTrue((list.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        // Storage is asked for on entry with request code 1;
        // setAsksForWhatIsMissingAndNoChangesNothing expects the same code when a tone is set
        // without it.
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
    }

    @Test
    public void aRowPlaysItsToneUntilTheScreenIsLeft() throws Exception {
        ActivityController<RingList> controller = open(R.id.cat4);
        RingList list = controller.get();
        // A player already exists before any row is tapped; list.player is read directly, so the
        // field must stay visible to this package.
        MediaPlayer first = list.player;

        list.findViewById(R.id.voice5).performClick();
        // A tap releases the old player (END) and creates a new one rather than reusing it.
        assertEquals(State.END, shadowOf(first).getState());
        MediaPlayer fifth = list.player;
        // In the sad category, voice5 plays raw resource sad5: the category name and the row
        // number pick the tone.
        assertEquals(R.raw.sad5, shadowOf(fifth).getSourceResId());
        assertEquals(State.STARTED, shadowOf(fifth).getState());
        assertHighlighted(list, R.id.li5);

        // Tapping a row's text works like its voice button: text17 plays sad17 and highlights
        // li17.
        list.findViewById(R.id.text17).performClick();
        assertEquals(State.END, shadowOf(fifth).getState());
        assertEquals(R.raw.sad17, shadowOf(list.player).getSourceResId());
        assertEquals(State.STARTED, shadowOf(list.player).getState());
        assertHighlighted(list, R.id.li17);

        // Pausing the activity stops the tone without releasing the player.
        controller.pause();
        assertEquals(State.STOPPED, shadowOf(list.player).getState());
    }

    @Test
    public void yesMakesTheToneTheRingtone() throws Exception {
        // Both grants are needed: storage for the copy, and WRITE_SETTINGS for setting the default
        // ringtone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE,
                WRITE_SETTINGS);
        // Registers the recording provider for the media authority in place of Robolectric's own.
        Robolectric.setupContentProvider(RecordingMediaProvider.class, MediaStore.AUTHORITY);
        RingList list = open(R.id.cat5).get();

        // No shared storage to copy to: the copy fails, and nothing is registered or set.
        File sdcard = new File("/sdcard"), copy = new File(sdcard, "BestRingTone.mp3");
        // The file is deleted first so that the then-empty directory can be deleted; either may
        // already be absent.
        copy.delete();
        sdcard.delete();
        // Clears what an earlier test recorded, since the field is static.
        RecordingMediaProvider.inserted = null;
        setTone(list, R.id.setvoice3, DialogInterface.BUTTON_POSITIVE);
        assertEquals(list.getString(R.string.ring_error), ShadowToast.getTextOfLatestToast());
        assertNull(RecordingMediaProvider.inserted);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE));

        // mkdir must succeed, which proves the directory was gone; the finally block removes both
        // again so that later runs start the same way.
        assertTrue(sdcard.mkdir());
        try {
            setTone(list, R.id.setvoice3, DialogInterface.BUTTON_POSITIVE);
            // The copy has the full length of raw resource fabric3, the third tone of the fabric
            // category.
            assertEquals(list.getResources().openRawResourceFd(R.raw.fabric3).getLength(),
                    copy.length());
            assertEquals(R.raw.fabric3, list.currentVoice);
            // The row points at the fixed copy path and is flagged as a ringtone, not as music.
            assertEquals("/sdcard/BestRingTone.mp3",
                    RecordingMediaProvider.inserted.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals(true,
                    RecordingMediaProvider.inserted.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
            assertEquals(false,
                    RecordingMediaProvider.inserted.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
            Uri first = RecordingMediaProvider.insertedUri;
            // The default ringtone is the URI that insert returned.
            assertEquals(first, RingtoneManager.getActualDefaultRingtoneUri(list,
                    RingtoneManager.TYPE_RINGTONE));
            assertEquals(list.getString(R.string.ring_succes), ShadowToast.getTextOfLatestToast());

            // A second set replaces the row for the one copied file.
            setTone(list, R.id.setvoice9, DialogInterface.BUTTON_POSITIVE);
            assertEquals(R.raw.fabric9, list.currentVoice);
            // getType on the first URI gives null, so its row was deleted before the new insert,
            // and the one file path does not stay registered twice.
            assertNull(list.getContentResolver().getType(first));
            // The new row's mime type is stored as audio/mp3.
            assertEquals("audio/mp3",
                    list.getContentResolver().getType(RecordingMediaProvider.insertedUri));
        } finally {
            copy.delete();
            sdcard.delete();
        }
    }

    @Test
    public void setAsksForWhatIsMissingAndNoChangesNothing() throws Exception {
        RingList list = open(R.id.cat2).get();
        // The request made on entry, kept to show that answering no asks for nothing new.
        ShadowActivity.PermissionsRequest onEntry = shadowOf(list).getLastRequestedPermission();
        // Drops any intent already recorded, so the later null check sees only what the set
        // buttons start.
        shadowOf(list).getNextStartedActivity();

        setTone(list, R.id.setvoice1, DialogInterface.BUTTON_NEGATIVE);
        // No makes no toast, no permission request and no activity start.
        assertNull(ShadowToast.getLatestToast());
        assertSame(onEntry, shadowOf(list).getLastRequestedPermission());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Without the storage permission: the code's own toast and a new request.
        setTone(list, R.id.setvoice1, DialogInterface.BUTTON_POSITIVE);
        // The toast for missing storage is long and is neither the success text nor the error
        // text.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertNotEquals(list.getString(R.string.ring_succes), ShadowToast.getTextOfLatestToast());
        assertNotEquals(list.getString(R.string.ring_error), ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest again = shadowOf(list).getLastRequestedPermission();
        // A new request object means storage was asked for again, with the same code 1.
        assertNotSame(onEntry, again);
        assertEquals(1, again.requestCode);

        // Without the write-settings grant: this package's write-settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        setTone(list, R.id.setvoice1, DialogInterface.BUTTON_POSITIVE);
        Intent screen = shadowOf(list).getNextStartedActivity();
        // The write-settings screen is opened for this package, and the ringtone stays unset.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, screen.getAction());
        assertEquals(Uri.parse("package:me.melvira.RingTonesRing"), screen.getData());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE));
    }
}
