/*
 * Plays short tones chosen by index. The ToneGenerator is created on the first audible call, and
 * the sound setting is checked on every call, so turning sound off takes effect at once.
 */
package common;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the game's sounds as tones: 0 a word found, 1 a miss, 2 the puzzle done. Silent while
 * sound is off.
 */
public class SoundPlayer {
    /**
     * The order must match the callers' sound numbers; any index outside 0 to 2 throws.
     */
    private static final int[] TONES = {
            ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_NACK, ToneGenerator.TONE_CDMA_ALERT_INCALL_LITE};
    private final Preferences preferences;
    private ToneGenerator toneGenerator;

    public SoundPlayer(Preferences preferences) {
        this.preferences = preferences;
    }

    public void play(int sound) {
        if (!preferences.isSoundEnabled()) {
            return;
        }
        if (toneGenerator == null) {
            // Made only when sound is first needed, at volume 80 of 100 on the music stream.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        // Each tone lasts 200 ms.
        toneGenerator.startTone(TONES[sound], 200);
    }
}
