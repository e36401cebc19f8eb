/*
 * Connects to the install referrer service and, once setup reports back, copies the referrer
 * details or a failure reason into static fields of InstallReferrerService, logging each outcome
 * under the "UNITY" tag. ConnectToService must run first, because it stores the client that the
 * callback later reads. Results arrive asynchronously in onInstallReferrerSetupFinished, not when
 * ConnectToService returns.
 */
package com.synozo.installreferrer;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrerListener extends Activity implements InstallReferrerStateListener {

    /**
     * Static, so it is shared by all instances; each ConnectToService call replaces it, and the
     * callback uses whichever client was stored last.
     */
    private static InstallReferrerClient mReferrerClient;


    /**
     * Starts an asynchronous connection with this object as the listener, so nothing is known
     * about the referrer when this method returns.
     */
    public void ConnectToService(Context con) {
        mReferrerClient = InstallReferrerClient.newBuilder(con).build();
        mReferrerClient.startConnection(this);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        ReferrerDetails response = null;
        // Response codes other than these three match no case and leave every
        // InstallReferrerService field unchanged.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK: //0
                Log.d("UNITY", "Connected");
                try {
                    response = mReferrerClient.getInstallReferrer();
                } catch (RemoteException e) {
                    Log.d("UNITY", "Exception while getting referrer.");
                    Log.e("UNITY", e.toString());
                    InstallReferrerService.FailReason = e.getMessage();
                }

                // response stays null when getInstallReferrer threw; FailReason then keeps the
                // exception message.
                if (response != null) {
                    InstallReferrerService.ReferrerLink = response.getInstallReferrer();
                    InstallReferrerService.ReferrerClickTime = response.getReferrerClickTimestampSeconds();
                    InstallReferrerService.ReferrerInstallTime = response.getInstallBeginTimestampSeconds();
                    // IsDone becomes true only on this path, after the link and both timestamps
                    // have been stored.
                    InstallReferrerService.IsDone = true;
                    String logMessage = "ReferrerLink:  " + InstallReferrerService.ReferrerLink + "\n";
                    logMessage += "ReferrerClickTime:  " + InstallReferrerService.ReferrerClickTime + "\n";
                    logMessage += "ReferrerInstallTime:  " + InstallReferrerService.ReferrerInstallTime + "\n";
                    Log.d("UNITY", logMessage);

                } else {
                    Log.d("UNITY", "response is null.");
                    // Keeps an exception message already set above and only falls back to this
                    // text when none exists.
                    if (InstallReferrerService.FailReason == null) InstallReferrerService.FailReason = "Response is null.";
                }
                // Ends the connection after an OK response whether or not details were read; the
                // two failure branches do not call endConnection.
                mReferrerClient.endConnection();
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: //2
                // On failure, IsDone is cleared and FailReason gets a short fixed text instead of
                // any exception message.
                InstallReferrerService.IsDone = false;
                Log.d("UNITY", "FEATURE_NOT_SUPPORTED");
                InstallReferrerService.FailReason = "not supported";
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: //1
                InstallReferrerService.IsDone = false;
                Log.d("UNITY", "UNAVAILABLE");
                InstallReferrerService.FailReason = "unavailable";
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        Log.d("UNITY", "onInstallReferrerServiceDisconnected");
    }
}
