/*
 * Shows voice categories as a vertical list in which each row holds a nested four-column grid of
 * that category's items. Every bind gives the row's grid a fresh VoiceTransformerGridAdapter and
 * layout manager. Clicks from each grid are forwarded to this adapter's single clickListener. Each
 * grid adapter only updates items in its own category, so choosing an item in one category does
 * not clear the selection in another.
 */
package xmcv.voicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.grzegorzojdana.spacingitemdecoration.Spacing;
import com.grzegorzojdana.spacingitemdecoration.SpacingItemDecoration;
import com.miririx.voicechanger.R;

import java.util.List;

import com.blankj.utilcode.util.SizeUtils;
import kotlin.jvm.internal.Intrinsics;
import xmcv.voice.VoiceCategory;
import xmcv.voice.VoiceTransformerItemData;

/**
 * 变声列表适配器
 */
public final class VoiceTransformerListAdapter extends RecyclerView.Adapter<VoiceTransformerListAdapter.VoiceListViewHolder> {

    /**
     * Kept to build each row's GridLayoutManager.
     */
    public final Context context;

    public final List<VoiceCategory> items;
    /**
     * Item click listener
     */
    public ItemClickListener<VoiceTransformerItemData> clickListener;

    public VoiceTransformerListAdapter(@NonNull List<VoiceCategory> dataList,@NonNull Context context) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(context, "context");
        // The list is kept as given, not copied.
        this.items = dataList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final VoiceListViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final VoiceCategory voiceCatalog = items.get(position);
        final RecyclerView recyclerView = holder.getRecyclerView();
        // The grid adapter rebuilds its selectedPosition from the items' flags, so a selection
        // survives rebinding because it lives in the item data.
        final VoiceTransformerGridAdapter gridAdapter = new VoiceTransformerGridAdapter(voiceCatalog.getItems());
        gridAdapter.setClickListener(new ItemClickListener<VoiceTransformerItemData>() {
            /**
             * 将网格中的点击转发给本适配器的监听
             * @param data 被点击的变声项
             * @param position 变声模式Item索引
             */
            @Override
            public void onItemClick(@NonNull VoiceTransformerItemData data, int position) {
                Intrinsics.checkNotNullParameter(data, "data");
                ItemClickListener<VoiceTransformerItemData> clickListener =
                        VoiceTransformerListAdapter.this.clickListener;
                if (clickListener != null) {
                    // The position forwarded is the item's index within its own category, not this
                    // list's row, so the data is what identifies the item.
                    clickListener.onItemClick(data, position);
                }
            }
        });
        recyclerView.setAdapter(gridAdapter);

        holder.getRecyclerView().
                setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));

        // SizeUtils.dp2px converts 40 and 13 dp to pixels for the current screen density.
        Spacing spacing = new Spacing(
                SizeUtils.dp2px(40.0F),
                SizeUtils.dp2px(13.0F));
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(spacing);
        // a recycled holder already carries its spacing decoration
        if (holder.getRecyclerView().getItemDecorationCount() == 0) {
            // Adding the decoration on every bind would stack decorations and increase the spacing
            // each time a holder is reused.
            holder.getRecyclerView().addItemDecoration(itemDecoration);
        }

        final TextView textView = holder.itemView.findViewById(R.id.voiceTransformerGroupName);
        textView.setText(voiceCatalog.getName());
    }

    @NonNull
    @Override
    public VoiceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voice_transformer_item_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(layout, "layout");
        return new VoiceListViewHolder(layout);
    }

    public final void setClickListener(@NonNull ItemClickListener<VoiceTransformerItemData> clickListener){
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class VoiceListViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;

        public VoiceListViewHolder(@NonNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Looked up once per holder and reused on every later bind of that holder.
            recyclerView =
                    itemView.findViewById(R.id.recyclerView);
        }
        public final RecyclerView getRecyclerView() {
            return recyclerView;
        }
    }
}
