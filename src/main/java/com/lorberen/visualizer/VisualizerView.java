/*
 * Keeps the newest waveform array and draws it when the view redraws, joining each pair of
 * neighbouring samples with a line.
 */
package com.lorberen.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the last waveform it was given as a line across its width.
 */
public class VisualizerView extends View {
	/**
	 * Replaced whole on each update and never copied; it stays null until the first capture
	 * arrives.
	 */
	private byte[] mBytes;
	private Paint mPaint = new Paint();

	public VisualizerView(Context context) {
		this(context, null);
	}

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(2f);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.rgb(0, 128, 255));
	}

	/**
	 * @param bytes
	 *            : 8-bit unsigned waveform samples
	 */
	public void updateVisualizer(byte[] bytes) {
		mBytes = bytes;
		// postInvalidate may be called off the UI thread, which is where capture callbacks arrive.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fewer than two samples make no segment, so nothing is drawn.
		if (mBytes == null || mBytes.length < 2) {
			return;
		}
		// Unsigned samples centre on 128; each pair of neighbours makes one segment.
		float step = getWidth() / (float) (mBytes.length - 1), middle = getHeight() / 2f;
		// For 128 samples on a 100 by 40 view, step is 100/127 and middle is 20. Unsigned 200 is
		// stored as byte -56; adding 128 gives 72, so y = 20 + 72*20/128 = 31.25. Unsigned 0 wraps
		// to -128 and reaches the top.
		for (int i = 0; i < mBytes.length - 1; i++) {
			canvas.drawLine(step * i, middle + (byte) (mBytes[i] + 128) * middle / 128, step * (i + 1),
					middle + (byte) (mBytes[i + 1] + 128) * middle / 128, mPaint);
		}
	}
}
