// Stand-in for the SoundTouch Android library (not served here): the listener its player and writer call.
package com.smp.soundtouchandroid;

public interface OnProgressChangedListener {
	void onProgressChanged(int trackId, double currentPercentage, long playTimeMilliseconds);

	void onTrackEnd(int trackId);

	void onExceptionThrown(String string);
}
