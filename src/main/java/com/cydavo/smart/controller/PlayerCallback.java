/*
 * UI hooks the music controller calls to show now-playing text and play or pause state.
 */
package com.cydavo.smart.controller;

public interface PlayerCallback {

    void showNowPlaying(String currentTitle, String currentArtist);

    void onPlayStateChanged(boolean playing);

}
