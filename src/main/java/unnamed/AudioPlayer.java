/*
 * Plays one audio file at a time through a single MediaPlayer, with optional looping and repeating
 * vibration, from one process-wide instance that holds the application context. play always calls
 * stop first, so any earlier player and vibration end before a new one starts. Playback begins
 * asynchronously once preparation completes, and a player that is not looping releases itself when
 * it finishes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.io.IOException;

public class AudioPlayer {
    /** 媒体对象 */
    private MediaPlayer mediaPlayer;
    /** 音频控制 */
    private AudioManager audioManager;
    
    /** 振动 */
    private Vibrator vibrator;
    
    private final Context context;
    
    private static AudioPlayer instance;
    
    public static boolean looping = false;
    
    private AudioPlayer(Context _context) {
        this.context = _context;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }
    
   public static AudioPlayer getInstance(Context _context) {
        if (instance == null) {
            // Unwraps to the application context, so the first caller's Activity is not retained
            // by the singleton.
            instance = new AudioPlayer(_context.getApplicationContext());
        }
        return instance;
    }
    
    /**
     * Unlike stop, leaves any vibration running; the failure path and the completion path use it.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    /**
     * 停止播放
     */
    public void stop() {
         if (mediaPlayer != null) {
              mediaPlayer.release();
              mediaPlayer = null;
         }
         
         //停止震动控制
         if (vibrator != null) {
              vibrator.cancel();
         }
    }
    
    /**
     * 开启并播放音频,path为文件全路径名
     */
    public void play(final String path,final boolean loop, boolean canVibrate) {
          // Ending the old player and its vibration first means two calls never play over each
          // other.
          stop();
          
          if (canVibrate) {
               vibrate();
          }
          
     	 // 开始播放
     	 mediaPlayer = new MediaPlayer();
          try {
     	   mediaPlayer.setDataSource(path);
     	   // Returns at once, and playback starts in onPrepared. If setDataSource throws,
     	   // the player is released and nothing plays.
     	   mediaPlayer.prepareAsync();
          } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
               releasePlayer();
               return;
          }

          // 媒体播放器准备ok后开始播放
          mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener () {

               @Override
               public void onPrepared(MediaPlayer mp) {
                    // 媒体播放器已经OK,开始播放
                    if (loop) {
                         // Looping is switched on before start so the track repeats instead of
                         // completing.
                         mediaPlayer.setLooping(true);
                         mediaPlayer.start();
                    } else
                         mediaPlayer.start();
               }
          });

          // 播放完成后资源回收
          mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

               @Override
               public void onCompletion(MediaPlayer mp) {
                    // A looping player keeps its resources here; only stop() releases it.
                    if (!mediaPlayer.isLooping())
                    	releasePlayer();
               }
          });
          
          mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false tells MediaPlayer the error was not handled, so it then calls
				// the completion listener, which releases a player that is not looping.
				return false;
			}
          });
    }
    
    /** 开始振动乐钟 */
    public void vibrate() {
         vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
         // The pattern waits 1000 ms and then vibrates 1000 ms; repeat index 0 restarts it
         // endlessly until stop cancels it.
         vibrator.vibrate(new long[] { 1000, 1000 }, 0);
    }
}
