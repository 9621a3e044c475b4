/*
 * Checks ProjectLayout's Gson type adapter and its builder on one layout built from
 * Host.projectLayout. A JSON round trip must give an equal layout whose unset minimum SDK version
 * is still null. toBuilder must change one property and keep every other. JSON that lacks
 * applicationId must be refused with IllegalStateException.
 */
package com.talnolio.jrebel.android.util.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.zt.jra.gradle.Host;
import com.zt.shaded.com.google.gson.JsonObject;
import com.zt.shaded.com.google.gson.TypeAdapter;

import org.junit.Test;

import java.nio.file.Paths;

public class ProjectLayoutTest {

    /**
     * The adapter takes its Gson from Host.gson, which registers the Path adapter that the
     * layout's path properties need.
     */
    private final TypeAdapter<ProjectLayout> adapter = ProjectLayout.typeAdapter(Host.gson());
    private final ProjectLayout layout = Host.projectLayout(Paths.get("/work/app"),
            Paths.get("/sdk/build-tools/25.0.2"), true)
            .setStoreFile(Paths.get("/work/app/debug.keystore"))
            .setTargetSdkVersion(25)
            .build();

    @Test
    public void readsBackWhatItWrites() throws Exception {
        ProjectLayout read = adapter.fromJson(adapter.toJson(layout));
        assertEquals(layout, read);
        assertNull(read.getMinSdkVersion());
    }

    @Test
    public void toBuilderChangesOnePropertyAndKeepsTheRest() {
        ProjectLayout release = layout.toBuilder().setApplicationVariant("release").build();
        assertEquals("release", release.getApplicationVariant());
        // Setting the variant back to debug must give a layout equal to the original, which shows
        // that toBuilder copied every other property.
        assertEquals(layout, release.toBuilder().setApplicationVariant("debug").build());
    }

    @Test
    public void jsonWithoutARequiredPropertyIsRefused() {
        JsonObject json = adapter.toJsonTree(layout).getAsJsonObject();
        json.remove("applicationId");
        assertThrows(IllegalStateException.class, () -> adapter.fromJsonTree(json));
    }
}
