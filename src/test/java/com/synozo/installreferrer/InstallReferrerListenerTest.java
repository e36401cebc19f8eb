/*
 * Checks InstallReferrerListener against a Play Store service registered through Robolectric. Each
 * case installs or breaks that service, calls UnityExample.connect, then reads the static
 * InstallReferrerService fields the listener left behind.
 */
package com.synozo.installreferrer;

import static com.synozo.installreferrer.InstallReferrerService.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerListenerTest {

    @Test
    public void publishesTheReferrerAndEndsTheConnection() throws Exception {
        PlayStore.install("utm_source=unity", 1700000000, 1700000042);
        UnityExample.connect();
        assertTrue(IsDone);
        assertEquals("utm_source=unity", ReferrerLink);
        assertEquals(1700000000, ReferrerClickTime);
        assertEquals(1700000042, ReferrerInstallTime);
        // One unbound connection shows that the listener unbinds after reading the referrer.
        assertEquals(1, shadowOf(getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void saysWhyNoReferrerCame() throws Exception {
        // Set beforehand so that assertFalse proves the failure path writes false.
        IsDone = true;
        // This test never calls install, so no referrer service is registered in its fresh
        // application.
        UnityExample.connect();
        assertFalse(IsDone);
        assertEquals("not supported", FailReason);

        PlayStore.install("", 1, 2);
        // The service bound for SERVICE is swapped for one whose call throws, and the exception's
        // message should come through as FailReason.
        shadowOf(getApplication()).setComponentNameAndServiceForBindService(PlayStore.SERVICE, new PlayStore() {
            public Bundle c(Bundle request) throws RemoteException {
                throw new RemoteException("store died");
            }
        });
        UnityExample.connect();
        assertEquals("store died", FailReason);

        shadowOf(getApplication()).declareComponentUnbindable(PlayStore.SERVICE);
        IsDone = true;
        UnityExample.connect();
        assertFalse(IsDone);
        assertEquals("unavailable", FailReason);
    }
}
