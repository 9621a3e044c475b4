/*
 * Checks that Compat's static fields hold BuildToolsCompat20 and Aapt2Compat24 for the plugin
 * classes on the test class path.
 */
package com.zt.jra.gradle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompatTest {

    /**
     * The test class path holds the stand-in before builder 2.3.0, as a plugin of the 2.4 era
     * would see it.
     */
    @Test
    public void picksTheImplementationsForThePluginOnTheClassPath() {
        assertEquals(BuildToolsCompat20.class, Compat.BUILDTOOLS.getClass());
        assertEquals(Aapt2Compat24.class, Compat.AAPT2.getClass());
    }
}
