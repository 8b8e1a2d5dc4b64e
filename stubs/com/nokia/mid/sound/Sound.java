package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia device tone player, which no registry serves. It makes no sound: it
 * takes the clip and tells its listener when the clip starts (event 0) and stops (event 1).
 */
public class Sound {
	public static final int FORMAT_TONE = 1;

	private SoundListener listener;

	public Sound(byte[] data, int type) {
		init(data, type);
	}

	public void init(byte[] data, int type) {
		if (type != FORMAT_TONE)
			throw new IllegalArgumentException("Unsupported sound format " + type);
	}

	public void setSoundListener(SoundListener listener) {
		this.listener = listener;
	}

	/**
	 * The gain is ignored here, unlike Nokia's Sound, which sets volume.
	 */
	public void setGain(int gain) { }

	public void play(int loops) {
		if (listener != null)
			listener.soundStateChanged(this, 0);
	}

	public void stop() {
		if (listener != null)
			listener.soundStateChanged(this, 1);
	}
}
