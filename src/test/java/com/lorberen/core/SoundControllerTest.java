/*
 * Drives a real SoundController on a generated half-second WAV. It watches the controller only
 * through its listeners, the bytes the shadow AudioTrack receives and the reversed file on disk.
 * load must come first in each test, because the players are ready only after the writer reports
 * it has finished. Movement is checked through step sizes: at tempo 50, one write of 400 frames
 * moves 400/4000 = 0.1, so tempo 100 shows as 0.2.
 */
package com.lorberen.core;

import static com.lorberen.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.media.audiofx.Visualizer;

import com.lorberen.TestSupport;
import com.lorberen.visualizer.VisualizerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowVisualizer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SoundControllerTest {
	static final int FRAMES = 4000; // half a second; the player writes 400 frames a step

	/** Records what SoundController hands its listeners. */
	static class Recorder implements SoundController.IAsyncSoundListener {
		/**
		 * Callbacks arrive from the controller's threads while the test thread reads, hence the
		 * copy-on-write lists.
		 */
		final List<double[]> progress = new CopyOnWriteArrayList<double[]>(); // {trackId, percentage}
		final List<Integer> ends = new CopyOnWriteArrayList<Integer>();
		final List<Boolean> finished = new CopyOnWriteArrayList<Boolean>();

		public void onFinishWriting(boolean success) {
			finished.add(success);
		}

		public void onTrackEnd(int trackId) {
			ends.add(trackId);
		}

		public void onProgressChanged(int trackId, double currentPercentage, long playTimeMilliseconds,
				boolean force) {
			progress.add(new double[] { trackId, currentPercentage });
		}

		public void onExceptionThrown(String exception) {
		}
	}

	SoundController controller = new SoundController();
	Recorder sound = new Recorder(), writer = new Recorder();
	VisualizerView view = new VisualizerView(RuntimeEnvironment.getApplication()),
			reverseView = new VisualizerView(RuntimeEnvironment.getApplication());
	File song;
	final List<byte[]> written = new CopyOnWriteArrayList<byte[]>(); // what reaches the AudioTrack

	@Before
	public void setUp() throws IOException {
		// Every buffer written to any AudioTrack is recorded, so volume can be checked in the
		// bytes themselves.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.add(data));
		TestSupport.makeDcim();
		song = TestSupport.wav(new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.wav"), FRAMES);
		controller.loadVisualizer(view, false);
		controller.loadVisualizer(reverseView, true);
		controller.setSoundListener(sound);
		controller.setWriterListener(writer);
	}

	@After
	public void tearDown() {
		controller.stop(); // no player goes on into the next test
	}

	void load() throws InterruptedException {
		assertEquals("Success", controller.loadAudio(song.getPath()));
		// loadAudio returns before the reversed copy is written, so isLoadedAudio is only asserted
		// after the writer's finish report.
		waitFor(() -> !writer.finished.isEmpty());
		assertTrue(controller.isLoadedAudio());
	}

	/** Pauses, does the action, plays again and gives the first progress that follows. */
	double[] firstProgressAfter(Runnable action) throws InterruptedException {
		controller.pause();
		// The wait lets a report from a write already in flight arrive, so the clear below drops
		// it rather than counting it as the first report after start.
		Thread.sleep(30);
		action.run();
		sound.progress.clear();
		controller.start();
		waitFor(() -> !sound.progress.isEmpty());
		return sound.progress.get(0);
	}

	/** How far one write of the playing player moves the position, away from the loop's rewind. */
	double step() throws InterruptedException {
		Thread.sleep(30);
		while (true) {
			// Each round takes two fresh reports and returns their difference. It skips pairs that
			// cross the loop's rewind, which give a negative difference, and pairs that end at 1.
			sound.progress.clear();
			waitFor(() -> sound.progress.size() >= 2);
			double step = sound.progress.get(1)[1] - sound.progress.get(0)[1];
			if (step > 0 && sound.progress.get(1)[1] < 1)
				return step;
		}
	}

	@Test
	public void loadWritesTheReversedCopy() throws Exception {
		load();
		assertEquals(Arrays.asList(true), writer.finished);
		assertFalse(writer.progress.isEmpty());
		ByteBuffer reversed = ByteBuffer.wrap(Files.readAllBytes(new File(controller.PATH_REVERSE).toPath()))
				.order(ByteOrder.LITTLE_ENDIAN);
		// The copy is the same length as the source, 44 + 4000 * 2 = 8044 bytes. The header is
		// kept and only the samples are reordered, so sample i reads 3999 - i.
		assertEquals(44 + FRAMES * 2, reversed.limit());
		for (int i = 0; i < FRAMES; i++)
			assertEquals(FRAMES - 1 - i, reversed.getShort(44 + i * 2));
	}

	@Test
	public void textFileIsNotLoaded() throws Exception {
		File text = new File(song.getParent(), "notes.txt");
		Files.write(text.toPath(), "not audio".getBytes());
		assertEquals("Error", controller.loadAudio(text.getPath()));
		assertFalse(controller.isLoadedAudio());
	}

	@Test
	public void playPauseSeekAndReverse() throws Exception {
		load();
		controller.start();
		waitFor(() -> !written.isEmpty() && !sound.progress.isEmpty());
		assertTrue(controller.isPlaying());
		assertEquals(0, sound.progress.get(0)[0], 0);

		controller.pause();
		Thread.sleep(30);
		sound.progress.clear();
		Thread.sleep(150);
		// No report in 150 ms shows the player is idle while paused.
		assertTrue(sound.progress.isEmpty());
		assertFalse(controller.isPlaying());

		// Seeking to 0.5 and then writing one 0.1 step gives 0.6 on track 0.
		assertArrayEquals(new double[] { 0, 0.6 }, firstProgressAfter(() -> controller.seekTo(0.5, true)), 1e-6);
		controller.setReverse(true);
		// Position 0.25 of the song is 0.75 of the reversed copy.
		assertArrayEquals(new double[] { 1, 0.85 }, firstProgressAfter(() -> controller.seekTo(0.25, true)), 1e-6);
	}

	@Test
	public void atTheEndLoopRewindsOrPauses() throws Exception {
		load();
		controller.start();
		waitFor(() -> !sound.ends.isEmpty());
		sound.progress.clear();
		waitFor(() -> !sound.progress.isEmpty());
		assertTrue(controller.isPlaying());
		// Still playing, and back under halfway, shows the loop was on by default and rewound
		// after the end report.
		assertTrue(sound.progress.get(0)[1] < 0.5);

		controller.setLoop(false);
		controller.setReverse(true);
		// With loop off, the end of the reverse player (track 1) leaves the controller paused.
		waitFor(() -> sound.ends.contains(1));
		assertFalse(controller.isPlaying());
	}

	@Test
	public void settersChangeWhatIsPlayed() throws Exception {
		load();
		controller.setTempo(100); // while paused
		controller.start();
		// Tempo 100 doubles the 0.1 step. Pitch 100 then adds one semitone, a factor of 2^(1/12).
		assertEquals(0.2, step(), 1e-6);
		controller.setTempo(50);
		controller.setPitch(100);
		assertEquals(0.1 * Math.pow(2, 1 / 12.0), step(), 1e-6);
		controller.setKey(100); // 12 semitones, and the pitch's 1 stays
		assertEquals(0.1 * Math.pow(2, 13 / 12.0), step(), 1e-6);

		// The wait and the clear drop any buffer written before the volume change; the next buffer
		// must be all zero bytes.
		controller.setVolume(0);
		Thread.sleep(30);
		written.clear();
		waitFor(() -> !written.isEmpty());
		for (byte b : written.get(0))
			assertEquals(0, b);
	}

	@Test
	public void switchingDirectionCarriesTheSettings() throws Exception {
		load();
		controller.setReverse(true);
		controller.setTempo(100); // reaches the reverse player only
		controller.setReverse(false); // while paused
		controller.start();
		// Tempo set while the reverse player was chosen still shows in the forward player after
		// switching back.
		assertEquals(0.2, step(), 1e-6);
		controller.setPitch(100);
		controller.setReverse(true); // while playing
		// Pitch then carries the other way, onto the reverse player.
		assertEquals(0.2 * Math.pow(2, 1 / 12.0), step(), 1e-6);
		// The settings once writing ends name the direction, and later calls follow it.
		controller.updateAll(50, 50, 50, 50, 0.5, false, true);
		// Restarts with no change, so the report's track id alone shows the direction updateAll
		// chose.
		assertEquals(0, firstProgressAfter(() -> {})[0], 0);
	}

	@Test
	public void loadingAnotherSongStopsTheFirstOnesPlayers() throws Exception {
		load();
		controller.start();
		waitFor(() -> !sound.progress.isEmpty());
		writer.finished.clear();
		load();
		Thread.sleep(30);
		sound.progress.clear();
		Thread.sleep(150);
		// No report after the second load shows that the first song's players stopped and the new
		// song was not started.
		assertTrue(sound.progress.isEmpty());
	}

	@Test
	public void visualizersShowTheWaveformAndStopTurnsThemOff() throws Exception {
		load();
		Visualizer visualizer = controller.mVisualizerController.mVisualizer;
		shadowOf(visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
			public int getWaveForm(byte[] waveform) {
				// Setting every sample to unsigned 200 gives a flat line below the middle.
				Arrays.fill(waveform, (byte) 200);
				return 0;
			}
		});
		shadowOf(visualizer).triggerDataCapture();
		view.layout(0, 0, 100, 40);
		Canvas canvas = new Canvas();
		view.draw(canvas);
		// 128 captured samples draw 127 segments on the 100 by 40 view.
		assertEquals(127, shadowOf(canvas).getLinePaintHistoryCount());

		controller.stop();
		// stop turns off the visualizers of both players.
		assertFalse(visualizer.getEnabled());
		assertFalse(controller.mVisualizerReverseController.mVisualizer.getEnabled());
	}
}
