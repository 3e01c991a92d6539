/*
 * Turns media-button broadcasts, such as those from the notification buttons or the media session,
 * into PlayerService commands by key code.
 */
package com.ixnonix.soutalkhaleej.helpers.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class RemotePlayerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent mediaButtonIntent) {
        // Other actions, a missing key event and key-up events are ignored, so one press triggers
        // one command.
        if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonIntent.getAction())) {
            KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case PlayerService.KEY_MEDIA_PLAY_PAUSE:
                        // The headset hook button also toggles play and pause; key codes not
                        // listed here do nothing.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            // Each command reaches the service through startService, which starts
                            // the service if it is not running.
                            PlayerService.playPause(context);
                            break;
                        case PlayerService.KEY_MEDIA_KILL:
                            PlayerService.kill(context);
                            break;
                        case PlayerService.KEY_MEDIA_NEXT:
                            PlayerService.next(context);
                            break;
                        case PlayerService.KEY_MEDIA_PREVIOUS:
                            PlayerService.previous(context);
                            break;
                    }
                }
            }
        }

    }
}
