/*
 * Plays short game sounds through one lazily built, shared SoundPool and honours the player's
 * sound settings. play builds the pool if needed and checks the master switch and the switch for
 * the sound type. It then sets the shared volume and asks the pool to load the effect. The
 * load-complete listener plays the loaded sample at that volume. release frees the pool, so the
 * next play builds a new one.
 */
package com.garvavel.anotherwordgame.backend.utility.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.PrefsStore;

public class SoundPlayer {
  /**
   * Shared between play and the load listener and read only when loading finishes, so a later play
   * call before then changes the volume of an earlier pending sound.
   */
  private static float volume = 0.7f;
  private static SoundLoadListener loadListener;
  private static SoundPool soundPool;

  public static void release() {
    if (soundPool == null) return;

    soundPool.release();
    soundPool = null;
    // The listener is dropped with the pool, and initSoundPool creates a new one on the next play.
    if (loadListener != null) loadListener = null;
    Logger.logDebug("Soundpool has been released");
  }

  private static void initSoundPool(Context context) {
    if (soundPool != null) return;

    SoundPool tempPool;
    // SoundPool.Builder needs API 21. Older devices use the constructor with the music stream, at
    // most 10 streams and quality value 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      AudioAttributes attributes = new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_GAME)
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .build();

      tempPool = new SoundPool.Builder()
          .setMaxStreams(10)
          .setAudioAttributes(attributes)
          .build();
    } else {
      tempPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }
    soundPool = tempPool;

    if (loadListener == null) loadListener = new SoundLoadListener();
    soundPool.setOnLoadCompleteListener(loadListener);
  }

  public static void play(Context context, SoundEffect effect, int soundType) {
    initSoundPool(context);
    if (!PrefsStore.getBoolean(context, "SHARED_PREFS_SOUND_VOLUME_ENABLED")) return;

    // Types 0 to 4 each also need their own preference; any other type needs only the master
    // switch.
    switch (soundType) {
      case 0: if (!PrefsStore.getBoolean(context, "SHARED_PREFS_SOUND_VOLUME_10_SEC_ALERT")) return; break;
      case 1: if (!PrefsStore.getBoolean(context, "SHARED_PREFS_SOUND_VOLUME_SCORE")) return; break;
      case 2: if (!PrefsStore.getBoolean(context, "SHARED_PREFS_SOUND_VOLUME_CARD_SELECTION")) return; break;
      case 3: if (!PrefsStore.getBoolean(context, "SHARED_PREFS_SOUND_VOLUME_WORD_INCORRECT")) return; break;
      case 4: if (!PrefsStore.getBoolean(context, "SHARED_PREFS_SOUND_VOLUME_MATCH_ENDED")) return; break;
      default: break;
    }
    // The stored volume is a percentage, so 70 becomes 0.7f, matching the initial default.
    volume = PrefsStore.getSoundVolume(context) / 100f;
    // Playback starts once the load-complete listener fires
    soundPool.load(context, effect.resId, 1);
  }

  private static class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
      // Plays on both channels at the shared volume, with priority 1, loop count 0 (play once) and
      // normal rate 1.0.
      soundPool.play(sampleId, volume, volume, 1, 0, 1.0f);
    }
  }

  /**
   * Maps each effect to its raw audio resource id, which play passes to load.
   */
  public enum SoundEffect {
    Correct(R.raw.answer_correct),
    Combo(R.raw.answer_combo),
    Incorrect(R.raw.answer_incorrect),
    TimeLow(R.raw.match_time_ending),
    ButtonSelected(R.raw.button_selected),
    MatchEnded(R.raw.match_ended);

    public int resId;
    SoundEffect(int resId) {
      this.resId = resId;
    }
  }
}
