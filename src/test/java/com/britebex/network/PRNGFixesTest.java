/*
 * Checks that PRNGFixes.apply() does nothing outside API 16 to 18, and that at API 18 a failed
 * seeding surfaces as SecurityException.
 */
package com.britebex.network;

import static org.junit.Assert.assertThrows;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PRNGFixesTest {

    @Test
    public void appliesOnlyOnApi16To18AndFailsAsSecurityException() {
        // At the SDK level this test runs at, which it expects to be outside 16 to 18, the call
        // must return without throwing.
        PRNGFixes.apply();
        // Android 4.3's OpenSSL is not here, so its fix fails
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        assertThrows(SecurityException.class, PRNGFixes::apply);
    }
}
