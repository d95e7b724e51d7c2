/*
 * Checks that every id in R matches what the packaged resources return for the same type and name.
 * Also checks that the theme values a launcher reads are set.
 */
package net.bratetec.emojicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt packaged carry the ids, types and names of the committed R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyIdOfRResolvesToTheSameTypeAndName() throws IllegalAccessException {
        // Each nested class of R is a resource type, such as drawable, whose simple name is also
        // the type string getIdentifier takes.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + "/" + field.getName();
                // The fields are static, so getInt reads them without an instance; the type/name
                // pair is the failure message.
                assertEquals(name, field.getInt(null),
                        resources.getIdentifier(field.getName(), type.getSimpleName(), LauncherExample.PACK));
            }
        }
    }

    @Test
    public void themeGivesWhatALauncherReads() {
        // config_iconpack must be true and config_apexskin false, as a launcher checks both flags.
        assertTrue(resources.getBoolean(R.bool.config_iconpack));
        assertFalse(resources.getBoolean(R.bool.config_apexskin));
        assertEquals("Emojicons", resources.getString(R.string.theme_title));
        assertEquals("bratetec", resources.getString(R.string.developer_name));
        assertFalse(resources.getString(R.string.developer_link).isEmpty());
        assertFalse(resources.getString(R.string.theme_description).isEmpty());
    }
}
