/*
 * Manages one interstitial ad that is shown either as a reward step through showPay or on a timer
 * through showTimeAd. The mIsPay flag links showPay, the ad callbacks and the progress dialog's
 * cancel: while it is set, a loaded ad is shown at once, and closing it calls the PayListener.
 * After each close or failed load a new ad is requested, so one is usually ready.
 */
package com.zenrivio.RusCrosswords2.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.zenrivio.RusCrosswords2.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdScreen {
    private Context     mContext;
    private InterstitialAd  mInterstitialAd;
    private Config mConfig;
    /**
     * True between showPay and either the ad closing or the user cancelling the waiting dialog.
     */
    private boolean mIsPay;
    private ProgressDialog mProgressDialog;

    public interface PayListener {
        public void onPay();
    }
    private PayListener mPayListener;

    public AdScreen(Context context) {
        mContext = context;
        mConfig = new Config(context);
        mIsPay = false;
        createProgressDialog();
        createInterstitialAd();
        requestNewInterstitial();
    }

    private void createProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(R.string.ad_scree_progress_title);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelling the wait clears the flag, so an ad that loads later is not shown and no
        // reward is given.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mIsPay = false;
            }
        });
    }

    private void createInterstitialAd() {
        // Create an ad.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("333333","333333");
                // The reward fires only for ads opened through showPay; a timed ad from showTimeAd
                // leaves mIsPay false.
                if (mIsPay) {
                    onPay();
                }
                requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
                Log.d("111111","111111");
                // If showPay is waiting, the freshly loaded ad is shown straight away and the
                // spinner is hidden.
                if (mIsPay) {
                    startPay();
                    Log.d("4444444","444444");
                } else {
                    Log.d("77777","77777");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("222222","222222");
                // Retries at once; with mIsPay set the dialog stays up until a load succeeds or
                // the user cancels it.
                requestNewInterstitial();
            }

        });

    }


    public void showPay() {
        mIsPay = true;
        if (mInterstitialAd.isLoaded()) {
            startPay();
        } else if (mInterstitialAd.isLoading()) {
            // The ad is still loading, so only the spinner is shown; onAdLoaded then calls
            // startPay because mIsPay is set.
            mProgressDialog.show();
        } else {
            // Nothing is loading, so a request starts; the dialog is not shown, but onAdLoaded
            // still shows the ad since mIsPay is set.
            requestNewInterstitial();
        }
    }

    public void showTimeAd() {
        // Shows only an ad that has already loaded; if Config allows it but no ad is ready, this
        // call does nothing.
        if (mConfig.isCanShowInterstitial() && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Resets both the timer and the win count, so the next timed ad needs either five more
            // wins or four more minutes.
            mConfig.startInterstitial();
        }
    }

    private void requestNewInterstitial() {
        // The emulator is registered as a test device, so ads requested on it are test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    private void startPay() {
        mProgressDialog.hide();
        mInterstitialAd.show();
    }

    private void onPay() {
        // The flag is cleared before the listener runs, so one showPay leads to at most one
        // reward.
        mIsPay = false;
        if (mPayListener != null) {
            mPayListener.onPay();
        }

    }
    public void setPayListener(PayListener listener) {
        mPayListener = listener;
    }

}
