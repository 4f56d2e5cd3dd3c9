/*
 * Turns each incoming broadcast into at most one playback step. Media-button intents go through a
 * key-code switch, while the app's own action strings are matched one by one in an if-else chain.
 * Play/pause choices read the shared PlayerConstants.SONG_PAUSED flag, so the receiver keeps no
 * state of its own.
 */
package com.pelsatix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.shemaroo.pelsatix.activity.MainActivity;

/**
 * Handles both hardware media-button broadcasts and the app's own "com.pelsatix.*" actions,
 * mapping each onto the matching Controls call.
 */
public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON))
        {
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // One button press arrives as a down event and then an up event; acting only on
            // ACTION_DOWN keeps a single press from toggling twice.
            if(keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (keyEvent.getKeyCode())
            {
                // The headset hook button falls through to the play/pause case. Both toggle: if
                // SONG_PAUSED is false playback is paused, otherwise it is resumed.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:

                    if(!PlayerConstants.SONG_PAUSED)
                    {
                        Controls.pauseControl(context);
                    }
                    else
                    {
                        Controls.playControl(context);
                    }

                    break;

                case KeyEvent.KEYCODE_MEDIA_NEXT:
                	Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                    Controls.nextControl(context);
                    
                    break;

                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                	Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                    Controls.previousControl(context);
                  
                    break;
            }
        }
        else if(intent.getAction().equals("com.pelsatix.play")){
            Controls.playControl(context);
        }
        else if(intent.getAction().equals("com.pelsatix.img")){
            Intent in = new Intent(context,MainActivity.class);
            // A receiver's context is not an activity, so starting MainActivity from here needs
            // FLAG_ACTIVITY_NEW_TASK.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
        else if(intent.getAction().equals("com.pelsatix.pause")){
            Controls.pauseControl(context);
        }
        else if(intent.getAction().equals("com.pelsatix.next")){
            Controls.nextControl(context);
        }
        else if(intent.getAction().equals("com.pelsatix.delete")){
            // The delete action stops SongService directly instead of going through Controls.
            Intent i=new Intent(context, SongService.class);
            context.stopService(i);
        }
        else if(intent.getAction().equals("com.pelsatix.previous")){
            Controls.previousControl(context);
        }
    }
    /**
     * Returns the runtime class name, so a subclass reports its own name rather than this one.
     */
    public String ComponentName(){
        return this.getClass().getName();
    }

}
