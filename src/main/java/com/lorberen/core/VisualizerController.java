/*
 * init creates a Visualizer on the given audio session, registers a listener that asks for
 * waveform data, and turns it on. disableVisualizer turns it off, and does nothing if init never
 * ran.
 */
package com.lorberen.core;

import android.media.audiofx.Visualizer;

import com.lorberen.visualizer.VisualizerView;

/**
 * Attaches a Visualizer to a player's audio session and hands each waveform capture to its view.
 */
public class VisualizerController {
	private VisualizerView mVisualizerView;
	Visualizer mVisualizer;

	public VisualizerController(VisualizerView visualizerView) {
		mVisualizerView = visualizerView;
	}

	public void init(int audioSessionId) {
		mVisualizer = new Visualizer(audioSessionId);
		// 128 samples a capture, the smallest size every device takes, are enough for one line.
		mVisualizer.setCaptureSize(128);
		// Captures at half the platform's maximum rate. The two booleans ask for waveform and not
		// FFT data, so only waveform captures are requested and onFftDataCapture stays empty.
		mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {

			@Override
			public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
				mVisualizerView.updateVisualizer(bytes);
			}

			@Override
			public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
			}
		}, Visualizer.getMaxCaptureRate() / 2, true, false);
		mVisualizer.setEnabled(true);
	}

	public void disableVisualizer() {
		if (mVisualizer != null) {
			mVisualizer.setEnabled(false);
		}
	}
}
