package com.belvinex.pailide.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.belvinex.pailide.R;

/**
 * Plays the short bid reminder (raw/ringtone_bid) once per start and stops itself when the sound
 * is over. A start while the sound plays begins it again from the start.
 */
public class RingtoneService extends Service {

    private MediaPlayer mMediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        releasePlayer();
        mMediaPlayer = MediaPlayer.create(this, R.raw.ringtone_bid);
        // create() answers null when the sound cannot be played here; there is nothing to wait for.
        if (mMediaPlayer == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releasePlayer();
                stopSelf();
            }
        });
        mMediaPlayer.start();
        return START_NOT_STICKY;
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
