// Part of the stand-in for the SoundTouch Android library: reads and writes WAV (RIFF, 16-bit PCM) only.
package com.smp.soundtouchandroid;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

class WavFile {
	final int channels, sampleRate;
	final byte[] data;

	WavFile(int channels, int sampleRate, byte[] data) {
		this.channels = channels;
		this.sampleRate = sampleRate;
		this.data = data;
	}

	static WavFile read(String path) throws IOException {
		ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
		if (in.remaining() < 12 || in.getInt(0) != 0x46464952 || in.getInt(8) != 0x45564157) // "RIFF", "WAVE"
			throw new IOException("Not a WAV file: " + path);
		int channels = 0, sampleRate = 0;
		for (int at = 12; at + 8 <= in.limit(); ) {
			int id = in.getInt(at), size = in.getInt(at + 4);
			at += 8;
			if (id == 0x20746d66 && size >= 16 && in.getShort(at) == 1 && in.getShort(at + 14) == 16) { // "fmt ", PCM 16-bit
				channels = in.getShort(at + 2);
				sampleRate = in.getInt(at + 4);
			} else if (id == 0x61746164 && channels > 0 && channels <= 2 && sampleRate > 0) { // "data"
				byte[] data = new byte[Math.min(size, in.limit() - at) / (2 * channels) * 2 * channels];
				in.position(at);
				in.get(data);
				return new WavFile(channels, sampleRate, data);
			}
			if (size < 0)
				break;
			at += size + (size & 1);
		}
		throw new IOException("Not a 16-bit PCM WAV file: " + path);
	}

	int frames() {
		return data.length / (2 * channels);
	}

	short sample(int frame, int channel) {
		int at = (frame * channels + channel) * 2;
		return (short) ((data[at] & 0xff) | (data[at + 1] << 8));
	}

	void write(String path) throws IOException {
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.putInt(0x46464952).putInt(36 + data.length).putInt(0x45564157).putInt(0x20746d66).putInt(16)
				.putShort((short) 1).putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
				.putShort((short) (channels * 2)).putShort((short) 16).putInt(0x61746164).putInt(data.length);
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(header.array());
			out.write(data);
		}
	}
}
