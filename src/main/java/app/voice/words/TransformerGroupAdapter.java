package app.voice.words;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.grzegorzojdana.spacingitemdecoration.Spacing;
import com.grzegorzojdana.spacingitemdecoration.SpacingItemDecoration;
import com.miririx.voicechanger.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import xmcv.model.VoiceTransformerGroup;
import xmcv.model.VoiceTransformerItem;
import com.blankj.utilcode.util.SizeUtils;

/**
 * This is an adapter class for managing the display of a grouped list of voice transformer items,
 * enabling efficient handling of multiple items and groups using RecyclerViews.
 * It takes a list of [VoiceTransformerGroup]s and provides the necessary bindings for each group
 * and its inner items within [TransformerItemAdapter]s.
 */
public final class TransformerGroupAdapter extends RecyclerView.Adapter<TransformerGroupAdapter.GroupViewHolder> {
    public final Context context;
    /**
     * The list is held by reference, not copied. Changes to it appear only after a notify call.
     */
    public final List<VoiceTransformerGroup> items;

    /**
     * Sets the click listener for the nested item adapters.
     *
     * @param clickListener the click listener for item clicks.
     */
    public final void setClickListener(ItemClickListener<VoiceTransformerItem> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // May be set after binding. Each nested adapter reads this field only at click time, so
        // the latest listener receives every click.
        this.clickListener = clickListener;
    }

    /**
     * A ViewHolder class to handle the nested RecyclerView and its respective items.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        /**
         * Initializes the ViewHolder with the given itemView.
         *
         * @param itemView the view inflated from the layout.
         */
        public GroupViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The inflated layout must contain a RecyclerView with id recyclerView, or the cast or
            // later nested calls fail.
            this.recyclerView = itemView.findViewById(R.id.recyclerView);
        }

        /**
         * Provides access to the nested RecyclerView for display.
         *
         * @return the nested RecyclerView.
         */
        public final RecyclerView getRecyclerView() {
            return this.recyclerView;
        }
    }

    /**
     * Constructor for the adapter, initializing the list of items.
     *
     * @param dataList the list of grouped voice transformer items.
     */
    public TransformerGroupAdapter(List<VoiceTransformerGroup> dataList, Context context) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(context, "context");
        this.items = dataList;
        this.context = context;
    }

    /**
     * Creates a new ViewHolder when needed, inflating the layout for each group item.
     *
     * @param parent   the ViewGroup into which the new ViewHolder will be added.
     * @param viewType the view type of the new View.
     * @return the created GroupViewHolder instance.
     */
    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_transformer_item_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(layout, "layout");
        return new GroupViewHolder(layout);
    }

    /**
     * Binds data to the views for a specific group at a given position.
     *
     * @param holder   the ViewHolder which should update the contents of the itemView.
     * @param position the position of the item in the data set.
     */
    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        VoiceTransformerGroup group = items.get(position);
        RecyclerView nestedRecyclerView = holder.getRecyclerView();
        // A new item adapter is built at every bind; it takes its selectedPosition from the
        // selected flag stored on each item, which is kept in the model.
        TransformerItemAdapter adapter = new TransformerItemAdapter(group.getItems());
        adapter.setClickListener(new ItemClickListener<VoiceTransformerItem>() {
            @Override
            public void onItemClick(VoiceTransformerItem data, int position) {
                Intrinsics.checkNotNullParameter(data, "data");
                // The listener is read at click time, not bind time, so one set later still
                // applies. With no listener set, the click is ignored.
                ItemClickListener<VoiceTransformerItem> clickListener = getClickListener(TransformerGroupAdapter.this);
                if (clickListener != null) {
                    clickListener.onItemClick(data, position);
                }
            }
        });
        nestedRecyclerView.setAdapter(adapter);
        // Four columns, vertical. A new layout manager replaces the old one at every bind.
        holder.getRecyclerView().setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        // a recycled holder already carries its spacing decoration
        if (holder.getRecyclerView().getItemDecorationCount() == 0) {
            // Adding a decoration on every bind would stack them and widen the gaps. The 20 dp and
            // 13 dp are converted to pixels for this context.
            holder.getRecyclerView()
                    .addItemDecoration(
                            new SpacingItemDecoration(
                                    new Spacing(
                                            SizeUtils.dp2px(20f),
                                            SizeUtils.dp2px(13f)
                                    )
                            )
                    );
        }
        ((TextView) holder.itemView.findViewById(R.id.voiceTransformerGroupName)).setText(group.getName());
    }

    /**
     * Provides the number of items in the data set.
     *
     * @return the total number of group items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final ItemClickListener<VoiceTransformerItem> getClickListener(TransformerGroupAdapter adapter) {
        return adapter.clickListener;
    }

    public ItemClickListener<VoiceTransformerItem> clickListener;
}
