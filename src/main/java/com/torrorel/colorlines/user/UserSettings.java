/*
 * Mutable settings bean whose defaults have sound and music on and the classic theme.
 */
package com.torrorel.colorlines.user;

import com.torrorel.colorlines.Constants;

/**
 * Sound, music and theme choices.
 */
public class UserSettings {
    private boolean soundOn = true;
    private boolean musicOn = true;
    private Constants.Theme theme = Constants.Theme.CLASSIC;

    public UserSettings() {
    }

    /**
     * Copies all three fields, so setters on the copy leave the original as it was; any new field
     * has to be copied here too.
     */
    public UserSettings(UserSettings other) {
        soundOn = other.soundOn;
        musicOn = other.musicOn;
        theme = other.theme;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public boolean isMusicOn() {
        return musicOn;
    }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
    }

    public Constants.Theme getTheme() {
        return theme;
    }

    public void setTheme(Constants.Theme theme) {
        this.theme = theme;
    }
}
