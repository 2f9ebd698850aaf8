/*
 * Stores in the private "settings" SharedPreferences a win counter and a start time that decide
 * when a timed interstitial may show. An ad is allowed when the count is exactly 5 or when more
 * than four minutes have passed since startInterstitial last ran. Each write uses commit, which
 * saves synchronously.
 */
package com.zenrivio.RusCrosswords2.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {

    public static final String WIN_COUNT_PER_SESSION = "WIN_COUNT_PER_SESSION";
    public static final String START_TIME_INTERSTITIAL = "START_TIME_INTERSTITIAL";

    private SharedPreferences mSharedPreferences;

    public Config(Context context) {
        mSharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    //Interstitial
    public void startInterstitial() {
        // Called after a timed ad is shown, so both conditions start over from now and zero.
        startTimerInterstitial();
        startWinCountPerSession();
    }

    public int getWinCountPerSession() {
        return mSharedPreferences.getInt(WIN_COUNT_PER_SESSION, 0);
    }

    public void startWinCountPerSession() {
        setWinCountPerSession(0);
    }

    public void setWinCountPerSession(int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(WIN_COUNT_PER_SESSION, value);
        editor.commit();
    }

    /**
     * Read, then write: two callers running at the same moment on different threads could both
     * write the same new value.
     */
    public void incWinCountPerSession() {
        setWinCountPerSession(getWinCountPerSession()+1);
    }

    public boolean isCanShowInterstitial() {
        return isFullWin() || isTimerInterstitial();
    }

    public boolean isFullWin() {
        // True only at exactly 5; once the count goes past 5 this turns false again until
        // startWinCountPerSession resets it.
        return getWinCountPerSession() == 5;
    }

    public void startTimerInterstitial() {
        setTimerInterstitial(System.currentTimeMillis());
    }

    public void setTimerInterstitial(long value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(START_TIME_INTERSTITIAL, value);
        editor.commit();
    }

    public long getTimerInterstitial() {
        // With no stored start time the default is the current time, so the elapsed time is about
        // zero and the timer is not yet due.
        return mSharedPreferences.getLong(START_TIME_INTERSTITIAL, System.currentTimeMillis());
    }

    public boolean isTimerInterstitial() {
        long current = System.currentTimeMillis();
        long start = getTimerInterstitial();
        // 1000 * 60 * 4 = 240000 ms, so the timer counts as due after more than four minutes.
        return current - start > 1000 * 60 * 4;
    }

}
