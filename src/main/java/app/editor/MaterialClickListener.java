/*
 * Click listener that captures a materials list item's state when it is created and forwards every
 * click to the adapter's static onItemClick. Because all fields are final, a click sees the values
 * passed to the constructor, not whatever the holder shows later. A new listener must be built to
 * pick up changed positions or views.
 */
package app.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.MaterialsAdapter;

public final class MaterialClickListener implements View.OnClickListener {
    public final MaterialsAdapter adapter;
    public final MaterialsCutContent materialsCutContent;
    public final RViewHolder rViewHolder;
    public final FrameLayout frameLayout;
    public final int index;
    public final int position;
    public final ImageView image;
    public final ProgressBar progressBar;
    public MaterialClickListener(MaterialsAdapter adapter, MaterialsCutContent materialsCutContent, int index, int position, RViewHolder rViewHolder, FrameLayout frameLayout, ProgressBar progressBar, ImageView image) {
        this.adapter = adapter;
        this.materialsCutContent = materialsCutContent;
        this.index = index;
        this.position = position;
        this.rViewHolder = rViewHolder;
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        // The static handler takes the adapter as its first argument, then the captured values in
        // constructor order, and the clicked view last.
        MaterialsAdapter.onItemClick(
                adapter, materialsCutContent, index, position, rViewHolder, frameLayout, progressBar, image, view);
    }
}
