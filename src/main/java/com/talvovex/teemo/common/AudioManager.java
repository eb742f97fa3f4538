/*
 * Plays sound effects and a single background music track through static state, gating both on
 * flags read from Config, so Config.init must run before any call here. Queued sounds are
 * rate-limited: playSoundQueue refuses a sound that is already queued, and update, called
 * repeatedly, drops one queue entry for each 200 ms that has passed. setMusic swaps the current
 * track, and toogleMusic starts or pauses it according to the music flag.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.LinkedList;

public class AudioManager {
    private static final long MILISECONDS_TO_REMOVE_A_SOUND_FROM_QUEUE = 200;
    private static final int MAX_OCCURS_SAME_SOUND_IN_QUEUE = 1;

    private static Music currentMusic = null;

    /**
     * Sounds accepted by playSoundQueue, oldest first; entries are matched by reference, not by
     * equals.
     */
    private static LinkedList<Sound> queue = new LinkedList<Sound>();
    private static long lastTime = System.currentTimeMillis();

    public static void init() {
    }

    public static void playSound(Sound sound) {
        if (Config.isSoundEnable()) {
            playSound(sound, false);
        }
    }

    /**
     * With adding false the sound always plays; with adding true it plays and is queued only when
     * fewer than MAX_OCCURS_SAME_SOUND_IN_QUEUE copies are already queued, and the result reports
     * whether it played.
     */
    private static boolean playSound(Sound sound, boolean adding) {
        boolean playable = false;
        if (adding) {
            int occurs = 0;
            for (Sound s : queue) {
                if (s == sound)
                    occurs++;
                if (occurs >= MAX_OCCURS_SAME_SOUND_IN_QUEUE)
                    break;
            }
            if (occurs < MAX_OCCURS_SAME_SOUND_IN_QUEUE) {
                sound.play();
                queue.addLast(sound);
                playable = true;
            }
        } else {
            sound.play();
            playable = true;
        }
        return playable;
    }

    public static boolean playSoundQueue(Sound sound) {
        if (Config.isSoundEnable()) {
            return playSound(sound, true);
        }
        return false;
    }

    public static void setMusic(Music music) {
        if (currentMusic != null) {
            // Passing the same track again does not stop it, so it keeps playing from its current
            // position.
            if (currentMusic != music) {
                currentMusic.stop();
            }
        }
        currentMusic = music;
        toogleMusic(Config.isMusicEnable());
    }

    public static void toogleMusic(boolean enable) {
        if (currentMusic != null) {
            if (enable && !currentMusic.isPlaying()) {
                currentMusic.setLooping(true);
                currentMusic.play();
            } else if (!enable) {
                currentMusic.pause();
            }
        }
    }

    public static void update() {
        long now = System.currentTimeMillis();
        long delta = now - lastTime;
        // Example: 450 ms since lastTime gives 2 removals and lastTime jumps to now, so the
        // leftover 50 ms is dropped; under 200 ms nothing is removed and lastTime is kept, so time
        // accumulates across calls.
        long stepsRemove = delta / MILISECONDS_TO_REMOVE_A_SOUND_FROM_QUEUE;
        while (!queue.isEmpty() && stepsRemove > 0) {
            queue.removeFirst();
            stepsRemove--;
        }
        if (delta >= MILISECONDS_TO_REMOVE_A_SOUND_FROM_QUEUE) lastTime = now;
    }

}
