// Stand-in for the SoundTouch Android library's file writer (not served here): writes a WAV file
// (RIFF, 16-bit PCM) as a WAV, forwards or in reverse; tempo and pitch change the rate together.
package com.smp.soundtouchandroid;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class SoundStreamFileWriter implements Runnable {
	public interface FileWritingListener extends OnProgressChangedListener {
		void onFinishedWriting(boolean success);
	}

	private final int trackId;
	private final WavFile wav;
	private final String fileOut;
	private final double rate;
	private volatile boolean reverse;
	private volatile FileWritingListener listener;
	private final CountDownLatch started = new CountDownLatch(1);

	public SoundStreamFileWriter(int trackId, String fileIn, String fileOut, float tempo, float pitchSemi)
			throws IOException {
		this.trackId = trackId;
		this.fileOut = fileOut;
		wav = WavFile.read(fileIn);
		// Tempo and pitch fold into one resampling rate, so tempo 1 with pitch 12 gives rate 2 and
		// half the frames, while the SoundTouch library changes tempo and pitch independently.
		rate = tempo * Math.pow(2, pitchSemi / 12);
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public void setFileWritingListener(FileWritingListener listener) {
		this.listener = listener;
	}

	public void start() {
		started.countDown();
	}

	@Override
	public void run() {
		boolean success = false;
		try {
			started.await();
			int frameBytes = wav.channels * 2, total = wav.frames(), count = (int) (total / rate);
			byte[] data = new byte[count * frameBytes];
			for (int i = 0; i < count; i++) {
				int from = (int) (i * rate);
				System.arraycopy(wav.data, (reverse ? total - 1 - from : from) * frameBytes, data, i * frameBytes,
						frameBytes);
				if (listener != null && i % Math.max(1, count / 10) == 0)
					listener.onProgressChanged(trackId, (double) i / count, i * 1000L / wav.sampleRate);
			}
			new WavFile(wav.channels, wav.sampleRate, data).write(fileOut);
			success = true;
		} catch (IOException | InterruptedException e) {
			if (listener != null)
				listener.onExceptionThrown(e.toString());
		}
		if (listener != null)
			listener.onFinishedWriting(success);
	}
}
