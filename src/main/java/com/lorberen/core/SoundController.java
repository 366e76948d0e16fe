package com.lorberen.core;

import android.os.Environment;
import android.util.Log;

import com.lorberen.visualizer.VisualizerView;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.smp.soundtouchandroid.SoundStreamFileWriter;

import java.io.File;
import java.io.IOException;
import java.util.EventListener;

/**
 * Keeps two players over the same audio: one for the loaded file and one for a reversed copy
 * written to PATH_REVERSE. Only one is played at a time, chosen by isReverse. Playback calls do
 * nothing until both players exist and report initialized.
 */
public class SoundController {

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean isReverse() {
		return isReverse;
	}

	/**
	 * set playing reverse = true else = false
	 * 
	 * @param isReverse
	 */
	public void setReverse(boolean isReverse) {
		// The field is set before changePlayer runs. Later setters and seekTo pick their target
		// player from this field.
		this.isReverse = isReverse;
		changePlayer(isReverse);
	}

	public boolean isLoop() {
		return isLoop;
	}

	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	public boolean isUpdateProcess() {
		return isUpdateProcess;
	}

	public void setUpdateProcess(boolean isUpdateProcess) {
		this.isUpdateProcess = isUpdateProcess;
	}

	// Audio Player & Writer
	private SoundStreamAudioPlayer Player = null, Player_Reverse = null;
	private SoundStreamFileWriter Writer = null;

	// visualizer
	VisualizerController mVisualizerController, mVisualizerReverseController;

	// Sound Listener
	private IAsyncSoundListener soundListener = null, writerListener = null;

	// state flags
	private boolean isLoop = true, isUpdateProcess = true, isReverse = false,
			isPlaying = false, isDone = false;

	// Output path of the reversed audio
	public final String PATH_REVERSE = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/DCIM/reverse.mp3";

	// sound property
	private float mTempo = 1, mPitch = 0, mKey = 0, mVolume = 0.5f;

	// ------------------------------------------------------------------------//
	// **** Load Audio **** //
	/**
	 * Open File Will Reverse
	 * 
	 * @param audioPath
	 */
	public String loadAudio(String audioPath) {
		// The result only says whether loading and reverse-writing could be started. Writing
		// finishes later on its own thread, and isLoadedAudio() stays false until
		// onFinishedWriting has built the reverse player.
		String result = "Error";

		try {

			// The players of a file loaded before are stopped, so their threads end.
			if (Player != null)
				Player.stop();
			if (Player_Reverse != null)
				Player_Reverse.stop();
			Player_Reverse = null;

			// Track id 0 is the normal player, 1 is the reverse player and 2 is the writer.
			// Listeners receive these ids.
			Player = new SoundStreamAudioPlayer(0, audioPath, 1.0f, 0.0f);

			new Thread(Player).start();

			Player.setOnProgressChangedListener(new OnProgressChangedListener() {
				@Override
				public void onTrackEnd(int trackId) {

					// With no soundListener set, the end of a track is ignored: no rewind, no loop
					// and no pause.
					if (null != soundListener) {
						// Rewinding goes through this.seekTo, so it seeks whichever player
						// isReverse currently selects.
						seekTo(0.0, true);
						if (isLoop()) {
							start();
						} else {
							pause();
						}

						soundListener.onTrackEnd(trackId);
					}
				}

				@Override
				public void onProgressChanged(int trackId,
						double currentPercentage, long playTimeMilliseconds) {

					if (null != soundListener) {
						soundListener.onProgressChanged(trackId,
								currentPercentage, playTimeMilliseconds,
								isUpdateProcess);
					}
				}

				@Override
				public void onExceptionThrown(String exception) {

					if (null != soundListener) {
						soundListener.onExceptionThrown(exception);
					}
				}
			});

			// The output file is deleted and recreated on every load, so each load overwrites the
			// previous reversed copy.
			File file_r = new File(PATH_REVERSE);

			if (file_r.exists()) {
				file_r.delete();
				file_r.createNewFile();
			} else {
				file_r.createNewFile();
			}

			// The writer reads audioPath and writes a reversed copy to PATH_REVERSE at tempo 1.0
			// and pitch 0, so the reverse player starts without any user settings applied.
			Writer = new SoundStreamFileWriter(2, audioPath, PATH_REVERSE,
					1.0f, 0.0f);
			Writer.setReverse(true);
			new Thread(Writer).start();
			Writer.setFileWritingListener(new SoundStreamFileWriter.FileWritingListener() {

				// Completion is handled in onFinishedWriting instead.
				@Override
				public void onTrackEnd(int trackId) {

				}

				@Override
				public void onProgressChanged(int trackId,
						double currentPercentage, long playTimeMilliseconds) {
					if (null != writerListener) {
						// Writer progress is always forwarded with force = false.
						writerListener.onProgressChanged(trackId,
								currentPercentage, playTimeMilliseconds, false);
					}
				}

				@Override
				public void onExceptionThrown(String exception) {
					Log.e(exception, exception);
				}

				@Override
				public void onFinishedWriting(boolean success) {

					try {
						// The reverse player is built even when success is false.
						Player_Reverse = new SoundStreamAudioPlayer(1,
								PATH_REVERSE, 1.0f, 0.0f);

						new Thread(Player_Reverse).start();

						Player_Reverse
								.setOnProgressChangedListener(new OnProgressChangedListener() {
									@Override
									public void onTrackEnd(int trackId) {

										if (null != soundListener) {
											// This rewinds only the reverse player, unlike the
											// normal player's handler, which seeks by isReverse.
											Player_Reverse.seekTo(0, true);

											if (isLoop()) {
												start();
											} else {
												pause();
											}

											soundListener.onTrackEnd(trackId);
										}
									}

									@Override
									public void onProgressChanged(int trackId,
											double currentPercentage,
											long playTimeMilliseconds) {

										if (null != soundListener) {
											soundListener.onProgressChanged(
													trackId,
													currentPercentage,
													playTimeMilliseconds,
													isUpdateProcess);
										}
									}

									@Override
									public void onExceptionThrown(
											String exception) {

										if (null != soundListener) {
											soundListener
													.onExceptionThrown(exception);
										}
									}
								});

						// Both visualizer controllers must already be set through
						// loadVisualizer(vzv, false) and loadVisualizer(vzv, true) before writing
						// finishes.
						mVisualizerController.init(Player.getSessionId());
						mVisualizerReverseController.init(Player_Reverse
								.getSessionId());
					} catch (IOException e) {
						e.printStackTrace();
						success = false;
					}

					// writerListener hears about completion only after the reverse player and
					// visualizers are set up.
					if (null != writerListener) {
						writerListener.onFinishWriting(success);
					}
				}
			});
			Writer.start();

			result = "Success";
		} catch (IOException exception) {
		}

		return result;
	}

	// ------------------------------------------------------------------------//
	// **** Load VisualizerView **** //
	/**
	 * Create the visualizer controller for the given view
	 * 
	 * @param vzv
	 *            : View show visualizer
	 * @param isReverse
	 *            : true for the reverse player's controller
	 */
	public void loadVisualizer(VisualizerView vzv, boolean isReverse) {

		if (isReverse) {
			mVisualizerReverseController = new VisualizerController(vzv);
		} else {
			mVisualizerController = new VisualizerController(vzv);
		}
	}

	// ------------------------------------------------------------------------//
	// **** Player Controller **** //
	/**
	 * Start
	 */
	public void start() {

		// Before loading completes this is a no-op, and isPlaying stays false.
		if (isLoadedAudio()) {
			isPlaying = true;
			if (!isReverse) {
				Player.start();
			} else {
				Player_Reverse.start();
			}
		}
	}

	/**
	 * Pause
	 */
	public void pause() {

		if (isLoadedAudio()) {
			// Both players are paused, so the one not selected can never keep playing.
			Player.pause();
			Player_Reverse.pause();
			isPlaying = false;
		}
	}

	/**
	 * Stop
	 */
	public void stop() {

		if (isLoadedAudio()) {
			Player.pause();
			Player.stop();

			Player_Reverse.pause();
			Player_Reverse.stop();

			isPlaying = false;

			// Unlike pause, stop also turns off both visualizers.
			mVisualizerController.disableVisualizer();
			mVisualizerReverseController.disableVisualizer();
		}
	}

	/**
	 * Resume
	 */
	public void resume() {
		start();
	}

	/**
	 * Set Key
	 * 
	 * @param newKey
	 */
	public void setKey(int newKey) { // -12 --> 12 key
		// Maps a 0..100 slider to -12..+12 semitones using integer division. For example, 75 gives
		// 12*25/50 = 6, while 51 gives 0. The player gets the key plus the pitch, and the value is
		// stored so changePlayer can reapply it.
		mKey = 12 * (newKey - 50) / 50;

		if (isLoadedAudio()) {

			if (!isReverse) {
				Player.setPitchSemi(mKey + mPitch);
			} else {
				Player_Reverse.setPitchSemi(mKey + mPitch);
			}
		}
	}

	/**
	 * Set Pitch
	 * 
	 * @param newPitch
	 */
	public void setPitch(int newPitch) {
		// Maps 0..100 to -1.00..+1.00, applied on top of mKey. For example, 75 gives 100*25/50 = 50,
		// then 50/100f = 0.5.
		mPitch = 100 * (newPitch - 50) / 50 / 100f;

		if (isLoadedAudio()) {

			if (!isReverse) {
				Player.setPitchSemi(mPitch + mKey);
			} else {
				Player_Reverse.setPitchSemi(mPitch + mKey);
			}
		}
	}

	/**
	 * Set Tempo
	 * 
	 * @param newTempo
	 */
	public void setTempo(int newTempo) { // 0.5 --> 2.0
		// 0..50 maps to 0.5..1.0 and 50..100 maps to 1.0..2.0. For example, 25 gives 0.75 and 75
		// gives 1.5.
		if (newTempo <= 50) {
			mTempo = (float) ((newTempo) * 0.5 / 50) + 0.5f;
		} else {
			mTempo = (float) ((newTempo - 50) * 1.0 / 50) + 1;
		}

		if (isLoadedAudio()) {
			if (!isReverse) {
				Player.setTempo(mTempo);
			} else {
				Player_Reverse.setTempo(mTempo);
			}
		}
	}

	/**
	 * Set Volume
	 * 
	 * @param newVolume
	 */
	public void setVolume(int newVolume) {
		// 0..100 becomes 0.0..1.0. Like tempo and pitch, it is applied even while paused.
		mVolume = newVolume / 100f;

		if (isLoadedAudio()) {
			if (!isReverse) {
				Player.setVolume(newVolume / 100f, newVolume / 100f);
			} else {
				Player_Reverse.setVolume(newVolume / 100f, newVolume / 100f);
			}
		}
	}

	// ------------------------------------------------------------------------//
	// **** Listener **** //
	/**
	 * Set Listener for Player
	 * 
	 * @param listener
	 */
	public void setSoundListener(IAsyncSoundListener listener) {
		this.soundListener = listener;
	}

	/**
	 * Set Listener For Writer
	 * 
	 * @param listener
	 */
	public void setWriterListener(IAsyncSoundListener listener) {
		this.writerListener = listener;
	}

	// ------------------------------------------------------------------------//
	// **** Seek To **** //
	/**
	 * @param percentage
	 *            [from 0.0 to 1.0]
	 * @param shouldFlush
	 *            : passed on to the player's seek
	 */
	public void seekTo(double percentage, Boolean shouldFlush) {

		// An out-of-range percentage or an unloaded state skips the seek, but isUpdateProcess is
		// still reset below.
		if (0 <= percentage && percentage <= 1 && isLoadedAudio()) {

			if (!isReverse) {
				// The player is paused before seeking and restarted only if it was playing, so a
				// seek never starts a paused player.
				Player.pause();
				Player.seekTo(percentage, shouldFlush);

				if (isPlaying) {
					Player.start();
				}

			} else {
				Player_Reverse.pause();
				// The reverse file runs backwards, so position p in the original is 1 - p there.
				// For example, 0.25 becomes 0.75.
				Player_Reverse.seekTo(1 - percentage, shouldFlush);

				if (isPlaying) {
					Player_Reverse.start();
				}
			}
		}

		isUpdateProcess = true;
	}

	// ------------------------------------------------------------------------//
	// **** Init Property **** //
	/**
	 * get duration current audio player
	 * 
	 * @return
	 */
	public long getDuration() {

		// Always reads the normal player, and it is null until loadAudio has been called.
		return Player.getDuration();
	}

	/**
	 * get channel count of the audio file
	 * 
	 * @return
	 */
	public int getChannels() {

		return Player.getChannels();
	}

	/**
	 * get AudioSessionId
	 * 
	 * @return
	 */
	public int getAudioSessionId() {

		return Player.getSessionId();
	}

	// ------------------------------------------------------------------------//
	// **** Change Player **** //
	/**
	 * switch between the normal and the reverse player
	 * 
	 * @param isReverse
	 */
	private void changePlayer(boolean isReverse) {

		// Setters only reach the player that is active. The stored values are therefore pushed to
		// the newly selected player before it starts.
		if (isLoadedAudio()) {
			if (isReverse) { // pause normal player
				Player.pause();
				Player_Reverse.setVolume(mVolume, mVolume);
				Player_Reverse.setTempo(mTempo);
				Player_Reverse.setPitchSemi(mPitch + mKey);
				if (isPlaying) {
					Player_Reverse.start();
				}
			} else { // pause reverse player
				Player_Reverse.pause();
				Player.setVolume(mVolume, mVolume);
				Player.setTempo(mTempo);
				Player.setPitchSemi(mPitch + mKey);
				if (isPlaying) {
					Player.start();
				}
			}
		}

	}

	/**
	 * update all factor for player
	 * 
	 * @param _tempo
	 * @param _pitch
	 * @param _key
	 * @param _volume
	 * @param _percent
	 * @param _isReverse
	 * @param _isLoop
	 */
	public void updateAll(int _tempo, int _pitch, int _key, int _volume,
			double _percent, boolean _isReverse, boolean _isLoop) {
		// The direction is set first, so the setters and seekTo act on the player it chooses.
		// changePlayer runs last and switches to that player.
		isReverse = _isReverse;
		setTempo(_tempo);
		setPitch(_pitch);
		setKey(_key);
		setVolume(_volume);
		seekTo(_percent, true);
		setLoop(_isLoop);
		changePlayer(_isReverse);
	}

	/**
	 * check load file audio complete or not
	 * 
	 * @return
	 */
	public boolean isLoadedAudio() {

		// Player_Reverse is null until the reverse file has been written, so this is false
		// throughout writing.
		return Player != null && Player_Reverse != null
				&& Player.isInitialized() && Player_Reverse.isInitialized();
	}

	/**
	 * get current Tempo;
	 * 
	 * @return
	 */
	public String getTempo() {
		// For example, 1.5 becomes "150".
		return Integer.toString((int) (mTempo * 100));
	}

	/**
	 * get current Pitch;
	 * 
	 * @return
	 */
	public String getPitch() {
		// Two decimals are shown, with "+" for zero and positive values. For example, 0.5 becomes
		// "+0.50".
		String pitch = String.format("%.2f", mPitch);

		if (mPitch >= 0) {
			pitch = "+" + pitch;
		}
		return pitch;
	}

	/**
	 * get current Key;
	 * 
	 * @return
	 */
	public String getKey() {
		// The value is truncated toward zero. For example, 6.5 becomes "+6", and -0.5 becomes "0"
		// with no sign.
		String key = Integer.toString((int) mKey);

		if (mKey >= 0) {
			key = "+" + key;
		}
		return key;
	}

	// ------------------------------------------------------------------------//
	// **** Listener **** //
	public interface IAsyncSoundListener extends EventListener {

		public void onFinishWriting(boolean success);

		public void onTrackEnd(int trackId);

		/**
		 * force carries isUpdateProcess for player events and is always false for writer progress.
		 */
		public void onProgressChanged(int trackId, double currentPercentage,
				long playTimeMilliseconds, boolean force);

		public void onExceptionThrown(String exception);
	}
}
