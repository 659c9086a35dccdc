/*
 * Shows a popup at the bottom of the screen with falling flakes while a random song loads, then
 * reveals that song with a play button. The popup opens without auto-dismiss, so touching it does
 * nothing until a song arrives; the load callback then installs a touch listener that dismisses
 * it. The try button closes the popup and opens a new one, which starts another random load.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.jalsario.usicplayer.luck.FlakeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BalloonPopup {
     public static void showBalloon(final Context context,final View anchor) {
          final View view = LayoutInflater.from(context).inflate(R.layout.luch_layout, null);

          final RelativeLayout recommendLayout = view.findViewById(R.id.recommend_layout);
          LinearLayout linearLayout = view.findViewById(R.id.container);

          final TextView nameText = view.findViewById(R.id.music_balloon_name);
          final TextView playText= view.findViewById(R.id.music_balloon_play);
          final TextView tryText= view.findViewById(R.id.music_balloon_try);

          // The flake animation runs only while the song is loading; both result branches pause
          // and hide it.
          final FlakeView flakeView = new FlakeView(context);
          linearLayout.addView(flakeView);
          flakeView.resume();

          // first show as content
          final PopupWindow popup = PopupHelper.showPopupWithAutoDismiss(anchor, view, null, false);

          tryText.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View arg0) {
                    NBSEventTraceEngine.onClickEventEnter(arg0, this);
                    popup.dismiss();
                    // Opens a brand-new popup with its own flake view and a fresh random song
                    // request.
                    BalloonPopup.showBalloon(context,anchor); // recall
                    NBSEventTraceEngine.onClickEventExit();
               }

          });

          MediaRepository.getInstance().loadRandomSong(new MediaEntityCallback() {
               @Override
               public void onResult(final MediaEntity entity) {
                    // A null result means no song: the flakes stop, but the recommendation stays
                    // hidden and no touch-to-dismiss listener is added.
                    if (entity == null) {
                         flakeView.pause();
                         flakeView.setVisibility(View.INVISIBLE);
                    } else {
                         Animation anim = AnimationUtils.loadAnimation(context, R.anim.recommond_anim);
                         anim.setAnimationListener(new Animation.AnimationListener() {
                              @Override
                              public void onAnimationStart(Animation anim) {
                                   // The layout becomes visible only as the entrance animation
                                   // starts.
                                   recommendLayout.setVisibility(View.VISIBLE);
                              }

                              @Override
                              public void onAnimationRepeat(Animation anim) {
                              }

                              @Override
                              public void onAnimationEnd(Animation anim) {
                              }
                         });
                         recommendLayout.startAnimation(anim);
                         // Flakes stop once the song is shown. The touch listener set next
                         // replaces the one PopupHelper put on the same view, since a view keeps
                         // only one, and turns on touch-to-dismiss.
                         flakeView.pause();
                         flakeView.setVisibility(View.INVISIBLE);
                         // touching the content dismisses the popup
                         view.setOnTouchListener(new View.OnTouchListener() {
                              @Override
                              public boolean onTouch(View v, MotionEvent event) {
                                   popup.dismiss();
                                   return false;
                              }
                         });
                    nameText.setText(entity.getTitle());
                    playText.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View arg0) {
                                   // The trace engine's enter and exit calls bracket the click
                                   // handling; the popup closes before the song is handed to
                                   // PlayerBus.
                                   NBSEventTraceEngine.onClickEventEnter(arg0, this);
                                   popup.dismiss();
                                   PlayerBus.getInstance().playSong(entity);
                                   NBSEventTraceEngine.onClickEventExit();
                              }
                         });
               }
          }
          });


     }

}
