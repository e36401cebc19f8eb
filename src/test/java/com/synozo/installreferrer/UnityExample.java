/*
 * Plays Unity's part. connect starts the listener on the Robolectric application, then drains the
 * main looper so the posted bind callback runs before anyone reads the InstallReferrerService
 * fields.
 */
package com.synozo.installreferrer;

import static com.synozo.installreferrer.InstallReferrerService.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import com.android.vending.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Does Unity's part. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    static void connect() {
        new InstallReferrerListener().ConnectToService(getApplication());
        idleMainLooper();
    }

    @Test
    public void run() throws Exception {
        // The referrer and times come from -D system properties. Times default to 0, and a missing
        // referrer gives null.
        PlayStore.install(System.getProperty("referrer"), Long.getLong("clickTime", 0),
                Long.getLong("installTime", 0));
        connect();
        System.out.println(IsDone
                ? ReferrerLink + " clicked " + ReferrerClickTime + " installed " + ReferrerInstallTime
                : "Failed: " + FailReason);
    }
}
