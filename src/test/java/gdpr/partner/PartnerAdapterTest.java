/*
 * Checks that PartnerAdapter shows each partner name as underlined text of a fixed width in a
 * grid, aligned by column: left in the first column, right in the last, centred between. gravities
 * builds an adapter for a given number of partners, renders each item and returns their gravities.
 * The two tests compare these for three columns in portrait and five in landscape.
 */
package gdpr.partner;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;

import com.common.gdpr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartnerAdapterTest {

    /**
     * LEFT combined with CENTER also carries CENTER's horizontal centring bits, while RIGHT below
     * adds only vertical centring. The adapter must produce these exact bit sets.
     */
    private static final int LEFT = Gravity.LEFT | Gravity.CENTER;
    private static final int RIGHT = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

    private int[] gravities(int count) {
        Application app = RuntimeEnvironment.getApplication();
        List<PartnerAdapter.PartnerItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PartnerAdapter.PartnerItem item = new PartnerAdapter.PartnerItem();
            item.setName("Partner " + i);
            items.add(item);
        }
        PartnerAdapter adapter = new PartnerAdapter();
        // The width 120.4 must come out as a layout width of 120 below, so the view gets whole
        // pixels.
        adapter.setItemWidth(120.4f);
        adapter.setItems(items, app);
        GridView grid = new GridView(app);
        grid.setAdapter(adapter);
        assertEquals(count, grid.getAdapter().getCount());
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            // Passing null as the view to reuse makes each call build a fresh item view, in which
            // the text view is then found by its id.
            TextView text = adapter.getView(i, null, grid).findViewById(R.id.grid_item);
            assertEquals("Partner " + i, text.getText().toString());
            assertTrue((text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
            assertEquals(120, text.getLayoutParams().width);
            result[i] = text.getGravity();
        }
        return result;
    }

    @Test
    public void portraitAlignsEdgesOfThreeColumns() {
        // Six items in three columns form two rows, so left, centre, right repeats.
        assertArrayEquals(new int[] {LEFT, Gravity.CENTER, RIGHT, LEFT, Gravity.CENTER, RIGHT}, gravities(6));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeAlignsEdgesOfFiveColumns() {
        assertArrayEquals(new int[] {LEFT, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER, RIGHT, LEFT}, gravities(6));
    }
}
