/*
 * Checks how MaterialsAdapter routes taps. The material given a local path is reported as
 * selected, and the one without a path is reported as a download, each with its adapter index.
 * Every row is created, bound and clicked through the click helper, and the second row is then
 * tapped once more. The asserts read each row's state through its child views by index, so
 * changing the row layout's child order breaks them.
 */
package app.editor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.MaterialsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialClickListenerTest {
    @Test
    public void aLocalMaterialIsSelectedAndAnotherOneDownloads() {
        MaterialsCutContent local = new MaterialsCutContent(), remote = new MaterialsCutContent();
        local.setLocalPath("/data/beep.wav");
        List<String> told = new ArrayList<>();
        // The listener records each call as text, so both the kind of call and its index are
        // checked in order.
        MaterialsAdapter adapter = new MaterialsAdapter(ApplicationProvider.getApplicationContext(), Arrays.asList(local, remote), new MaterialsAdapter.OnMaterialClickListener() {
            @Override
            public void onMaterialSelected(int index, MaterialsCutContent content) {
                told.add("select " + index);
            }

            @Override
            public void onMaterialDownload(int position, int index, MaterialsCutContent content) {
                told.add("download " + index);
            }
        });
        // The first row holds the local material and the second the remote one. The remote row's
        // extra performClick is the repeat tap that the listener must not hear about.
        FrameLayout first = click(adapter, 0), second = click(adapter, 1);
        second.performClick();
        // After the taps, child 2 of the selected row is visible. On the downloading row, child 1
        // shows and child 0 is hidden.
        assertEquals(View.VISIBLE, first.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, second.getChildAt(0).getVisibility());
        // the second tap on a material that is downloading starts nothing
        assertEquals(Arrays.asList("select 0", "download 1"), told);
    }

    private static FrameLayout click(MaterialsAdapter adapter, int position) {
        // Creating, binding and clicking one fresh holder stands for a single tap on the row at
        // that position.
        RViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ApplicationProvider.getApplicationContext()), 0);
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
        return (FrameLayout) holder.itemView;
    }
}
