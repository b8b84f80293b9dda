package app.game.ui;

import ads.ParticleAssets;
import com.badlogic.gdx.audio.Music;

/**
 * Plays the sounds and the looping music.
 */
public class SoundPlayer {
    /** whether sounds are played */
    public boolean soundEnabled;
    public boolean musicEnabled;
    /** whether the music is playing */
    public boolean playing;
    /** music on continuous repeat */
    public final Music music;
    /** assets holding the sounds */
    public final ParticleAssets assets;


    public SoundPlayer() {
        // Both start off, so nothing plays until setPlaybackState is called.
        soundEnabled = false;
        musicEnabled = false;
        assets = ParticleAssets.instance;
        music = assets.music;
        // Looping is set once here, so every later play repeats.
        music.setLooping(true);
    }

    public void playSound(String name) {
        if (soundEnabled) {
            // Nothing plays while sounds are disabled.
            assets.sounds.get(name).play();
        }
    }

    /**
     * The playing flag makes repeated calls with the same flags leave the music untouched instead
     * of restarting it.
     */
    public void setPlaybackState(boolean soundsEnabled, boolean musicsEnabled) {
        soundEnabled = soundsEnabled;
        musicEnabled = musicsEnabled;
        // start or stop the music only when its state changes
        if (playing) {
            // music is playing
            if (!musicsEnabled) {
                // disable music
                music.stop();
                playing = false;
            }
        } else {
            // music not playing
            if (musicEnabled && !playing) {
                // enable music
                music.stop();
                music.play();
                playing = true;
            }
        }
    }
}
