/*
 * Checks the pack's appfilter.xml through the same parser the launcher example uses. Also checks
 * that the mask and overlay bitmaps are transparent at the centre.
 */
package net.bratetec.emojicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppfilterTest {
    @Test
    public void everyDrawableThatAppfilterNamesIsInThePack() throws Exception {
        Resources pack = RuntimeEnvironment.getApplication().getPackageManager()
                .getResourcesForApplication(LauncherExample.PACK);
        Map<String, String> entries = LauncherExample.readAppfilter(pack);
        assertEquals("com_android_browser_browseractivity",
                entries.get("ComponentInfo{com.android.browser/com.android.browser.BrowserActivity}"));
        // The background, mask and overlay tags each point at a drawable named after the tag
        // itself.
        for (String key : new String[] {"iconback", "iconmask", "iconupon"}) {
            assertEquals(key, entries.get(key));
        }
        // scale holds a number, not a drawable name, so it is dropped before every remaining value
        // is looked up.
        entries.remove("scale");
        for (String name : entries.values()) {
            // getIdentifier returns 0 for an unknown name, and the name is the failure message, so
            // a failure names the missing drawable.
            assertNotEquals(name, 0, pack.getIdentifier(name, "drawable", LauncherExample.PACK));
        }
    }

    /** A launcher erases the app's icon where iconmask is opaque and draws iconupon over it: both must leave the centre clear. */
    @Test
    public void iconmaskAndIconuponLeaveTheAppsOwnIconVisible() {
        Resources pack = RuntimeEnvironment.getApplication().getResources();
        for (int id : new int[] {R.drawable.iconmask, R.drawable.iconupon}) {
            // Alpha 0 at pixel (24, 24), which this test takes as the centre, means that point is
            // fully transparent.
            assertEquals(pack.getResourceEntryName(id), 0, Color.alpha(BitmapFactory.decodeResource(pack, id).getPixel(24, 24)));
        }
    }
}
