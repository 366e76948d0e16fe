/*
 * Helpers the Robolectric tests share: a generated WAV file, the DCIM folder, and a polling wait
 * that runs the main looper.
 */
package com.lorberen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

public class TestSupport {
	/** Writes a mono 16-bit PCM WAV at 8000 Hz whose sample i is i. */
	public static File wav(File file, int frames) throws IOException {
		ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
		// Writes a 44-byte header: RIFF size 36 plus the data bytes, then a 16-byte fmt chunk with
		// format 1, one channel, 8000 Hz, 16000 bytes a second, 2-byte frames and 16 bits. For
		// example, 4000 frames make an 8044-byte file.
		b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(frames * 2);
		// Samples above 32767 wrap; for example, frame 32768 is stored as -32768.
		for (int i = 0; i < frames; i++)
			b.putShort((short) i);
		Files.write(file.toPath(), b.array());
		return file;
	}

	/** Makes the DCIM folder that SoundController writes to, as a device has it. */
	public static void makeDcim() {
		new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs posted work, such as runOnUiThread bodies, before the condition is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}
}
