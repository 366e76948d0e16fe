// Stand-in for the SoundTouch Android library's player (not served here): plays a WAV file (RIFF,
// 16-bit PCM) through AudioTrack, paced to real time. Tempo and pitch change the play rate together
// by plain resampling, not apart as the library does.
package com.smp.soundtouchandroid;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.IOException;

public class SoundStreamAudioPlayer implements Runnable {
	private final int trackId;
	private final WavFile wav;
	private final AudioTrack track;
	private volatile OnProgressChangedListener listener;
	private volatile float tempo, pitchSemi, left = 1f, right = 1f;
	private volatile boolean paused = true, stopped = false;
	private double position; // in frames of the file

	public SoundStreamAudioPlayer(int trackId, String path, float tempo, float pitchSemi) throws IOException {
		this.trackId = trackId;
		this.tempo = tempo;
		this.pitchSemi = pitchSemi;
		wav = WavFile.read(path);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, wav.sampleRate,
				wav.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, wav.sampleRate / 5 * wav.channels * 2, AudioTrack.MODE_STREAM);
	}

	@Override
	public void run() {
		int chunk = Math.max(1, wav.sampleRate / 20); // 50 ms of output a write
		byte[] out = new byte[chunk * wav.channels * 2];
		while (!stopped) {
			if (paused) {
				pace(10);
				continue;
			}
			int frames = 0;
			double at;
			synchronized (this) {
				// Tempo 1.5 with pitch +12 gives a rate of 1.5 × 2 = 3 source frames per output
				// frame, so both speed and pitch triple, where SoundTouch would change them apart.
				double rate = tempo * Math.pow(2, pitchSemi / 12);
				for (; frames < chunk && position < wav.frames(); frames++, position += rate) {
					for (int c = 0; c < wav.channels; c++) {
						int s = (int) (wav.sample((int) position, c) * (c == 0 ? left : right));
						out[(frames * wav.channels + c) * 2] = (byte) s;
						out[(frames * wav.channels + c) * 2 + 1] = (byte) (s >> 8);
					}
				}
				at = position;
			}
			track.write(out, 0, frames * wav.channels * 2);
			OnProgressChangedListener l = listener;
			if (l != null)
				l.onProgressChanged(trackId, Math.min(1.0, at / wav.frames()), (long) (at * 1000 / wav.sampleRate));
			if (at >= wav.frames()) {
				pause();
				if (l != null)
					l.onTrackEnd(trackId);
			} else {
				pace(frames * 1000L / wav.sampleRate);
			}
		}
		track.release();
	}

	private static void pace(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void start() {
		paused = false;
		track.play();
	}

	public void pause() {
		paused = true;
		track.pause();
	}

	public void stop() {
		stopped = true;
	}

	public synchronized void seekTo(double percentage, boolean shouldFlush) {
		position = percentage * wav.frames();
		if (shouldFlush)
			track.flush();
	}

	public void setTempo(float tempo) {
		this.tempo = tempo;
	}

	public void setPitchSemi(float pitchSemi) {
		this.pitchSemi = pitchSemi;
	}

	public void setVolume(float left, float right) {
		this.left = left;
		this.right = right;
	}

	/** @return the length at tempo 1 in milliseconds */
	public long getDuration() {
		return wav.frames() * 1000L / wav.sampleRate;
	}

	public int getChannels() {
		return wav.channels;
	}

	public int getSessionId() {
		return track.getAudioSessionId();
	}

	public boolean isInitialized() {
		return track.getState() == AudioTrack.STATE_INITIALIZED;
	}

	public void setOnProgressChangedListener(OnProgressChangedListener listener) {
		this.listener = listener;
	}
}
