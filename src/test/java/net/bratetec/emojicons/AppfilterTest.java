package net.bratetec.emojicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;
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
        for (String key : new String[] {"iconback", "iconmask", "iconupon"}) {
            assertEquals(key, entries.get(key));
        }
        entries.remove("scale");
        for (String name : entries.values()) {
            assertNotEquals(name, 0, pack.getIdentifier(name, "drawable", LauncherExample.PACK));
        }
    }
}
