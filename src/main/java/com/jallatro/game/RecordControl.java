/*
 * A single shared object owns at most one MediaRecorder and one MediaPlayer for voice messages.
 * startRecord and playRecord do nothing while their object already exists, so callers release
 * first, as PlatformHandler does with releaseAll. Recording captures microphone audio as AMR
 * narrowband, and stopRecord reports elapsed wall-clock time. Playback reports its outcome to a
 * Lua function through the Cocos2d-x bridge with "ok" or "error", after which the handler is
 * cleared.
 */
package com.jallatro.game;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class RecordControl {
    /**
     * Created lazily on the first getInstance call and then shared by every caller.
     */
    static private RecordControl instance = null;

    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    /**
     * Wall-clock milliseconds at recorder start; stopRecord subtracts it to get the duration.
     */
    private long mStartTime = 0;
    private String mStrOutputFile = "";
    private boolean mIsRecording = false;
    /**
     * Lua function to notify when playback ends; 0 means none, and it is reset to 0 after one
     * report.
     */
    private int mLuaFunctionPlayCallback = 0;

    static public RecordControl getInstance() {
        if (instance == null) {
            instance = new RecordControl();
        }
        return instance;
    }

    public void startRecord(String strOutputFile) {
        // A second start while a recorder exists is ignored.
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, file and encoder, then
            // prepare before start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setOutputFile(strOutputFile);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            try {
                mRecorder.prepare();
            } catch (IOException e) {
                // On prepare failure the recorder is released and cleared so a later call can try
                // again, and mIsRecording stays false.
                Log.e("record=", "prepare() failed" + strOutputFile);
                e.printStackTrace();
                mRecorder.release();
                mRecorder = null;
                return;
            }

            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            mIsRecording = true;
        }
    }

    public long stopRecord() {
        // With no recorder, the duration is 0.
        if (mRecorder == null)
            return 0;

        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop throws when no audio was captured yet; the recorder is released all the same.
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        mIsRecording = false;

        // Duration in milliseconds, e.g. a start at 10000 and a stop at 12500 gives 2500.
        return System.currentTimeMillis() - mStartTime;
    }

    public void playRecord(String strInputFile, int handler) {
        // A new request is ignored while a player exists.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mLuaFunctionPlayCallback = handler;
            try {
                mPlayer.setDataSource(strInputFile);
                mPlayer.prepare();
                mPlayer.start();
                // Completion releases the player and clears the field so the next playRecord can
                // create one, then sends "ok" once.
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mPlayer.release();
                        mPlayer = null;

                        if (mLuaFunctionPlayCallback != 0) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunctionPlayCallback, "ok");
                            mLuaFunctionPlayCallback = 0;
                        }
                    }
                });

                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mPlayer.release();
                        mPlayer = null;

                        if (mLuaFunctionPlayCallback != 0) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunctionPlayCallback, "error");
                            mLuaFunctionPlayCallback = 0;
                        }
                        return false;
                    }
                });
            } catch (IOException e) {
                // Reports "error" when the file cannot be set as the source or prepared.
                if (mLuaFunctionPlayCallback != 0) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunctionPlayCallback, "error");
                    mLuaFunctionPlayCallback = 0;
                }
            }
        }
    }

    public void stopPlayRecord() {
        // Stops playback by releasing the player without calling the Lua callback.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void releaseAll() {
        // Releases without calling stop, then resets the start time and recording flag so
        // isRecording reads false.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        mStartTime = 0;
        mIsRecording = false;
    }

    public boolean isRecording() {
        return mIsRecording;
    }
}
