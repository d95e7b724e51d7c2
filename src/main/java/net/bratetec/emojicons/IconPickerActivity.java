/*
 * Shows every drawable named in the icon_pack string array as a grid and, when started with the
 * pick-icon action, hands the tapped one back as a Bitmap. onCreate resolves the names to drawable
 * ids once, into icons. The inner adapter and the click listener both read icons by grid position,
 * so icons must be filled before the adapter is set. A tap under any other action leaves the
 * activity open with no result.
 */
package net.bratetec.emojicons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/** The screen launchers start to pick an icon: every icon of R.array.icon_pack in a grid. */
public class IconPickerActivity extends Activity {
    /**
     * Launchers send this action to ask for an icon, and only then does a tap set a result and
     * finish.
     */
    public static final String ACTION_PICK_ICON = "org.adw.launcher.icons.ACTION_PICK_ICON";

    private int[] icons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_picker);
        String[] names = getResources().getStringArray(R.array.icon_pack);
        icons = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // getIdentifier returns 0 for a name with no drawable, so the array keeps one slot per
            // name and grid positions stay aligned with icon_pack.
            icons[i] = getResources().getIdentifier(names[i], "drawable", getPackageName());
        }
        GridView grid = findViewById(R.id.icon_grid);
        grid.setAdapter(new IconAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ACTION_PICK_ICON.equals(getIntent().getAction())) {
                    Intent result = new Intent();
                    result.putExtra("icon", BitmapFactory.decodeResource(getResources(), icons[position]));
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });
    }

    private class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public Object getItem(int position) {
            return icons[position];
        }

        @Override
        public long getItemId(int position) {
            // The drawable id doubles as the row id, which the tests compare with R.drawable
            // entries.
            return icons[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is an ImageView, the only kind this adapter
            // creates.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(IconPickerActivity.this);
            view.setImageResource(icons[position]);
            return view;
        }
    }
}
