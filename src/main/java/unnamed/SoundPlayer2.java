package unnamed;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

/**
This class implements the <code>SoundPlayer</code> class with the Nokia
sound API.

It extends the <code>SoundPlayer</code> class and implements the
<code>SoundListener</code> interface.
*/
public final class SoundPlayer2 extends SoundPlayer implements SoundListener {
    
    /**
     * Stays null until playSong runs. Calling playNote before that throws, which callers absorb
     * with try/catch.
     */
    private Sound[] soundClips;
    
    /**
     * Constructor. Initialises <i>playing</i> as true.
     */
    public SoundPlayer2 () {
        super();
        playing = true;
    }

    /**
     * If <i>playing</i> is true and <i>mode</i> is 1, plays the clip
     * at <i>channel</i> with the gain <i>volume</i>, repeated
     * <i>loops</i> times.
     */
    public final void playNote (int channel, int volume, int mode, int loops) {
        // Only mode 1 plays. Calls with playing set to false return without touching the clips.
        if (playing && mode == 1) {
            soundClips[channel].setGain (volume);
            soundClips[channel].play (loops); // Set repeats on the sound
        }
    }

    /**
     * Sound state changes are ignored.
     */
    public final void soundStateChanged (Sound s, int event) {}

    /**
     * Stops the clip in the <i>streamNum</i> location if tempo is 0.
     */
    public final void setTempo (int streamNum, int tempo) {
        try {
            // Only tempo 0 is handled, and it stops the stream; any other tempo does nothing.
            if (tempo == 0) {
                // stop sound
                soundClips[streamNum].stop ();
            }
        } catch (Exception e) { }
    }
    
    /**
     * Creates a tone clip for each data array in <i>sounds</i>.
     */
    public final void playSong (final byte[][] sounds) {
        // Replaces any earlier clip set. Indices match the positions in the sounds array.
        soundClips = new Sound[sounds.length];
        for (int i = 0; i < sounds.length; i++) {
            soundClips[i] = new Sound (sounds[i], Sound.FORMAT_TONE);
            soundClips[i].setSoundListener (this);
            // The data passed to the constructor is passed to init again.
            soundClips[i].init (sounds[i], Sound.FORMAT_TONE);
        }
    }
}
