/*
 * Walks a new user through the whole app in one test. The user picks a song through
 * ManagerAudioActivity, waits for reversing, plays, moves every slider, drags the position bar,
 * reverses, turns off loop, pauses and opens the other screens. Each step checks what the screen
 * shows. The waits poll the main looper, because the player's reports reach the views through
 * runOnUiThread.
 */
package com.lorberen.core.activity;

import static com.lorberen.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorberen.TestSupport;
import com.lorberen.core.AppicationContants;
import com.lorberen.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aNewUserPicksPlaysAndShapesASong() throws Exception {
		TestSupport.makeDcim();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		// The banner shows because nothing has been bought.
		assertEquals(View.VISIBLE, main.adView.getVisibility());

		// Playlists: make one, add a five-second WAV, pick it.
		main.findViewById(R.id.btOpen).performClick();
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		ManagerAudioActivity manager = Robolectric.buildActivity(ManagerAudioActivity.class, open).setup().get();
		ManagerAudioActivityTest.makePlaylist(manager, "Mine");
		shadowOf((ListView) manager.findViewById(R.id.lvListCategory)).performItemClick(1);
		ManagerAudioActivityTest.chooseFile(manager, TestSupport.wav(new File(main.getCacheDir(), "song.wav"), 40000));
		shadowOf((ListView) manager.findViewById(R.id.lvListSong)).performItemClick(0);
		// The picker's result code and intent are handed back to MainActivity by hand through
		// receiveResult.
		shadowOf(main).receiveResult(open, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());

		assertTrue(text(main, R.id.tvStatus).startsWith("Reversing"));
		// The successful load shows one interstitial at once, before reversing ends.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.startsWith("display")).count());
		waitFor(() -> text(main, R.id.tvStatus).equals("Ready"));

		main.findViewById(R.id.btPlay).performClick();
		assertEquals("Pause", text(main, R.id.btPlay));
		waitFor(() -> main.sbPosition.getProgress() > 0);

		// Slider 75 reads back from the controller's getters as tempo 150, pitch +0.50 and key +6.
		main.sbTempo.setProgress(75);
		assertEquals("Tempo 150", text(main, R.id.tvTempo));
		main.sbPitch.setProgress(75);
		assertEquals("Pitch +0.50", text(main, R.id.tvPitch));
		main.sbKey.setProgress(75);
		assertEquals("Key +6", text(main, R.id.tvKey));
		main.sbVolume.setProgress(20);

		SeekBar.OnSeekBarChangeListener drag = shadowOf(main.sbPosition).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(main.sbPosition);
		assertFalse(main.soundController.isUpdateProcess());
		// During the drag, setProgress only moves the bar; the seek happens in
		// onStopTrackingTouch.
		main.sbPosition.setProgress(800);
		drag.onStopTrackingTouch(main.sbPosition);
		main.sbPosition.setProgress(0);
		// The bar is reset to 0 and must climb back past 800 from the player's own reports, which
		// proves the seek reached the player.
		waitFor(() -> main.sbPosition.getProgress() >= 800);

		main.cbReverse.performClick();
		assertTrue(main.soundController.isReverse());
		// The reversed copy goes on backwards from where the song was.
		main.sbPosition.setProgress(0);
		// After the switch, reports come from the reversed copy. The bar restarts from 0 and must
		// land below 850, since playback now moves toward the start.
		waitFor(() -> main.sbPosition.getProgress() > 0);
		assertTrue(main.sbPosition.getProgress() < 850);
		main.cbLoop.performClick();
		// Loop starts on, so one click turns it off.
		assertFalse(main.soundController.isLoop());

		main.findViewById(R.id.btPlay).performClick();
		assertEquals("Play", text(main, R.id.btPlay));
		assertFalse(main.soundController.isPlaying());

		main.findViewById(R.id.btMoreApps).performClick();
		assertEquals(FreeGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btRemoveAds).performClick();
		// The purchase is unpaid here, so the flag stays false and the banner stays visible.
		assertFalse(AppicationContants.RemoveAdvertisements);
		assertEquals(View.VISIBLE, main.adView.getVisibility());
		// Destroying runs onDestroy, which stops the players before the next test.
		screen.pause().stop().destroy();
	}
}
