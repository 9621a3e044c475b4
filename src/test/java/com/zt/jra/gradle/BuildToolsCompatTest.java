/*
 * Checks BuildToolsCompat implementations against an AppPlugin whose AndroidBuilder has its build
 * tools in the temporary folder. The reported location must be that folder. Zipaligning shared
 * objects must be on for build tools 23.0.1 and off for 22.0.3. Compat.BUILDTOOLS,
 * BuildToolsCompat10 and BuildToolsCompat11 must all give the same answers.
 */
package com.zt.jra.gradle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.build.gradle.AppPlugin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BuildToolsCompatTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each plugin gets a new Host, so each builder has its own error reporter.
     */
    private AppPlugin appPlugin(String buildToolsRevision) {
        return new AppPlugin(new Host().androidBuilder(buildToolsRevision, tmp.getRoot()));
    }

    @Test
    public void locationIsTheBuildToolsFolderOfTheTarget() {
        assertEquals(tmp.getRoot(), Compat.BUILDTOOLS.getLocation(appPlugin("25.0.2")));
    }

    @Test
    public void zipalignsSharedObjectsFromBuildTools23() {
        assertTrue(Compat.BUILDTOOLS.getZipalignSharedObjects(appPlugin("23.0.1")));
        assertFalse(Compat.BUILDTOOLS.getZipalignSharedObjects(appPlugin("22.0.3")));
    }

    /** 10 goes through getAndroidBuilder(), 11 reads the field like 20. */
    @Test
    public void olderPluginVariantsGiveTheSameAnswers() {
        for (BuildToolsCompat compat : new BuildToolsCompat[] {new BuildToolsCompat10(), new BuildToolsCompat11()}) {
            assertEquals(tmp.getRoot(), compat.getLocation(appPlugin("23.0.1")));
            assertTrue(compat.getZipalignSharedObjects(appPlugin("23.0.1")));
            assertFalse(compat.getZipalignSharedObjects(appPlugin("22.0.3")));
        }
    }
}
