/*
 * Drives the picker under Robolectric through four cases. A tap while picking returns the tapped
 * icon and finishes, and Back gives a canceled result. A tap under another action changes nothing,
 * and each theme intent resolves to the picker alone. Results are read through the activity's
 * shadow, not through a real caller.
 */
package net.bratetec.emojicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.widget.GridView;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconPickerActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so the grid and its adapter
     * exist when this returns.
     */
    private static Activity pick() {
        return Robolectric.buildActivity(IconPickerActivity.class,
                new Intent(IconPickerActivity.ACTION_PICK_ICON)).setup().get();
    }

    @Test
    public void tapReturnsTheBitmapOfTheTappedIcon() {
        Activity activity = pick();
        GridView grid = activity.findViewById(R.id.icon_grid);
        List<String> names = Arrays.asList(activity.getResources().getStringArray(R.array.icon_pack));
        assertEquals(names.size(), grid.getAdapter().getCount());
        int position = names.indexOf("emoji_1f600");
        // The adapter's item id is the drawable id, which ties the grid position back to a
        // resource.
        assertEquals(R.drawable.emoji_1f600, grid.getAdapter().getItemId(position));
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap icon = shadowOf(activity).getResultIntent().getParcelableExtra("icon");
        // Robolectric's bitmap shadow records which resource a bitmap was decoded from, so this
        // proves the extra came from the tapped drawable.
        assertEquals(R.drawable.emoji_1f600, shadowOf(icon).getCreatedFromResId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutATapIsCanceled() {
        Activity activity = pick();
        activity.onBackPressed();
        // No result was ever set, so the activity reports the default canceled code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapWhenNotPickingReturnsNothing() {
        Activity activity = Robolectric.buildActivity(IconPickerActivity.class,
                new Intent("org.adw.launcher.THEMES")).setup().get();
        GridView grid = activity.findViewById(R.id.icon_grid);
        grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The listener ignores taps unless the action is the pick action, so the activity neither
        // sets a result nor finishes.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchersFindThePackThroughEachThemeIntent() {
        Intent[] intents = {
            new Intent(IconPickerActivity.ACTION_PICK_ICON),
            new Intent("org.adw.launcher.THEMES"),
            new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"),
        };
        for (Intent intent : intents) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            // Exactly one match per intent means the manifest declares each filter once, on the
            // picker. The intent's text is the failure message.
            assertEquals(intent.toString(), 1, found.size());
            assertEquals(IconPickerActivity.class.getName(), found.get(0).activityInfo.name);
        }
    }
}
