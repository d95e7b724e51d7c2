/*
 * Acts as a launcher against the pack. It finds the pack's activities through the theme intents,
 * reads its theme flags, strings and drawables by name, and prints each appfilter.xml entry with
 * its resolved drawable. It then starts the picker with the pick action, taps the icon named by
 * the pick system property and prints the result. Every lookup goes through getIdentifier on the
 * pack's Resources, as a launcher without the pack's R must. The tests share readAppfilter and
 * PACK.
 */
package net.bratetec.emojicons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.widget.GridView;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * Not a test: it stands in for a launcher, which can't be had here, and uses the pack the way one does.
 * Run: mvn -B test -Dtest=LauncherExample -Dpick=emoji_1f600
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
    /**
     * The package whose resources are looked up; getIdentifier calls across the tests pass it with
     * each name.
     */
    static final String PACK = "net.bratetec.emojicons";

    /** appfilter.xml as a launcher reads it: component, or iconback/iconmask/iconupon/scale, to its value. */
    static Map<String, String> readAppfilter(Resources pack) throws Exception {
        // Insertion order follows the file, so the output lists entries as written. A repeated key
        // overwrites the value but keeps its first position.
        Map<String, String> entries = new LinkedHashMap<>();
        XmlResourceParser xml = pack.getXml(pack.getIdentifier("appfilter", "xml", PACK));
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            // Only start tags carry entries, and the root resources tag is skipped so it does not
            // become an entry of its own.
            if (event != XmlPullParser.START_TAG || xml.getName().equals("resources")) {
                continue;
            }
            switch (xml.getName()) {
                case "item":
                    entries.put(xml.getAttributeValue(null, "component"), xml.getAttributeValue(null, "drawable"));
                    break;
                case "scale":
                    entries.put("scale", xml.getAttributeValue(null, "factor"));
                    break;
                default:
                    // Any other tag, such as iconback, is keyed by its own name with its img1
                    // attribute as the value. A missing attribute gives a null value.
                    entries.put(xml.getName(), xml.getAttributeValue(null, "img1"));
            }
        }
        return entries;
    }

    @Test
    public void run() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        System.out.println("1. Theme activities found:");
        for (Intent intent : new Intent[] {
                new Intent("org.adw.launcher.THEMES"),
                new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME")}) {
            for (ResolveInfo found : packages.queryIntentActivities(intent, 0)) {
                System.out.println("   " + intent.getAction() + " " + intent.getCategories() + " -> "
                        + found.activityInfo.packageName + "/" + found.activityInfo.name);
            }
        }

        Resources pack = packages.getResourcesForApplication(PACK);
        System.out.println("2. Theme:");
        for (String name : new String[] {"config_iconpack", "config_apexskin"}) {
            // A missing name gives id 0, which getBoolean rejects with
            // Resources.NotFoundException, so a pack without the flag stops the run here.
            System.out.println("   " + name + " = " + pack.getBoolean(pack.getIdentifier(name, "bool", PACK)));
        }
        for (String name : new String[] {"theme_title", "theme_description", "developer_name", "developer_link"}) {
            System.out.println("   " + name + " = " + pack.getString(pack.getIdentifier(name, "string", PACK)));
        }
        for (String name : new String[] {"icon", "preview1", "preview2", "feature"}) {
            System.out.println("   drawable " + drawable(pack, name));
        }

        System.out.println("3. appfilter.xml:");
        for (Map.Entry<String, String> entry : readAppfilter(pack).entrySet()) {
            System.out.println("   " + entry.getKey() + " -> "
                    + (entry.getKey().equals("scale") ? entry.getValue() : drawable(pack, entry.getValue())));
        }

        String pick = System.getProperty("pick");
        System.out.println("4. Pick icon " + pick + ":");
        // setPackage limits resolution to this pack, so another installed app with the same action
        // cannot answer.
        Intent request = new Intent("org.adw.launcher.icons.ACTION_PICK_ICON").setPackage(PACK);
        String started = packages.resolveActivity(request, 0).activityInfo.name;
        System.out.println("   started " + started);
        // The resolved class name is loaded and built under Robolectric with the same request, so
        // getIntent in the picker sees the pick action.
        Activity picker = Robolectric.buildActivity(Class.forName(started).asSubclass(Activity.class), request).setup().get();
        int position = Arrays.asList(pack.getStringArray(pack.getIdentifier("icon_pack", "array", PACK))).indexOf(pick);
        // Without a pick property the value is null, and indexOf of null on the name list gives
        // -1, so that case also ends here.
        if (position < 0) {
            System.out.println("   " + pick + " is not in icon_pack: nothing tapped");
            return;
        }
        GridView grid = picker.findViewById(pack.getIdentifier("icon_grid", "id", PACK));
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
        int code = shadowOf(picker).getResultCode();
        System.out.println("   result " + (code == Activity.RESULT_OK ? "RESULT_OK" : "code " + code));
        Intent data = shadowOf(picker).getResultIntent();
        // The result intent is null when the picker set none, and the extra is null when it holds
        // no icon; both print none.
        Bitmap icon = data == null ? null : data.getParcelableExtra("icon");
        System.out.println("   icon " + (icon == null ? "none" : icon.getWidth() + "x" + icon.getHeight() + " Bitmap"));
    }

    private static String drawable(Resources pack, String name) {
        int id = pack.getIdentifier(name, "drawable", PACK);
        // For example, id 255 prints as 0x000000ff; id 0 is what getIdentifier returns for an
        // unknown name.
        return name + (id == 0 ? " missing" : String.format(" 0x%08x", id));
    }
}
