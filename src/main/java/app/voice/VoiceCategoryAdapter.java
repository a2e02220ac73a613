/*
 * Shows voice groups as rows, each with a category title, a see-more button and a nested
 * three-column grid of voices. The outer adapter owns the group list and the two optional
 * callbacks. onBindViewHolder hands each group to its CategoryViewHolder, which sets the title,
 * gives the voices and item callback to its inner adapter, and wires see-more. updateItems
 * replaces the whole list in place and refreshes every row.
 */
package app.voice;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import com.blankj.utilcode.util.SizeUtils;
import voicelist.VoiceIndexAdapter;

public final class VoiceCategoryAdapter extends RecyclerView.Adapter<VoiceCategoryAdapter.CategoryViewHolder> {

    /**
     * 每行的分组
     */
    public List<VoiceGroup> items;

    /**
     * 点击查看更多回调
     */
    public final kotlin.jvm.functions.Function0<Unit> onSeeMore;

    /**
     * 点击声音回调
     */
    public final kotlin.jvm.functions.Function1<VoiceData, Unit> onItemClick;

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row comes from the companion factory. viewType is ignored, since the adapter never
        // defines more than the default row type.
        return CategoryViewHolder.Companion.create(parent);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateItems(@NonNull List<VoiceGroup> results) {
        // items is the constructor's list held by reference, so a list passed in by the caller is
        // cleared and refilled too. Passing items itself as results would empty it before addAll
        // runs.
        items.clear();
        items.addAll(results);
        // A full refresh redraws every row, with no per-item change animation.
        notifyDataSetChanged();
    }

    /**
     * 绘制列表项
     */
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        VoiceGroup group = items.get(position);
        // A null group skips bind, so a recycled holder keeps showing the group it last bound.
        if (group != null) {
            // The adapter's callbacks may be null, so they are wrapped in non-null lambdas for
            // bind. Each lambda returns Unit.INSTANCE as its result.
            holder.bind(group, () -> {
                if (onSeeMore != null) {
                    onSeeMore.invoke();
                }
                return Unit.INSTANCE;
            }, (v) -> {
                if (onItemClick != null) {
                    onItemClick.invoke(v);
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * 列表项的数量
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 构造，传入主列表数据
     */
    @SuppressWarnings("unchecked")
    public VoiceCategoryAdapter(@NonNull List<VoiceGroup> items, kotlin.jvm.functions.Function0<Unit> onSeeMore, kotlin.jvm.functions.Function1<? super VoiceData, Unit> onItemClick) {
        this.items = items;
        this.onSeeMore = onSeeMore;
        // The unchecked cast narrows the wildcard callback to the field type. It works because the
        // callback is only ever invoked with VoiceData.
        this.onItemClick = (kotlin.jvm.functions.Function1<VoiceData, Unit>) onItemClick;
    }

    /**
     * A row holder whose inner adapter, grid layout and spacing are created once per holder; later
     * binds only feed it new data.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView seeMoreView;
        public final VoiceIndexAdapter adapter;

        public static final Companion Companion = new Companion();

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            seeMoreView = itemView.findViewById(R.id.btnSeeMore);
            adapter = new VoiceIndexAdapter(null, 1, null);

            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3, RecyclerView.VERTICAL, false));
            // The decoration is added in the constructor, once per holder, so rebinding does not
            // stack spacing. The same 13 dp, converted to pixels, fills both Spacing arguments.
            recyclerView.addItemDecoration(new SpacingItemDecoration(new Spacing(SizeUtils.dp2px(13f), SizeUtils.dp2px(13f))));
        }

        public static void onSeeMoreClicked(@NonNull kotlin.jvm.functions.Function0<Unit> onSeeMore, View v) {
            onSeeMore.invoke();
        }

        /**
         * Each bind sets the title, voices, item callback and see-more listener again, which
         * replaces the listener from any earlier bind on this recycled holder.
         */
        public final void bind(@NonNull VoiceGroup item, @NonNull kotlin.jvm.functions.Function0<Unit> onSeeMore, @NonNull kotlin.jvm.functions.Function1<? super VoiceData, Unit> onItemClick) {
            this.titleView.setText(item.getCategory().getName());
            this.adapter.setVoices(item.getVoices());
            this.adapter.setOnItemClickListener(onItemClick);
            this.seeMoreView.setOnClickListener(v -> onSeeMoreClicked(onSeeMore, v));
        }

        public static final class Companion {
            public Companion() {
            }

            /**
             * The row is inflated with attachToRoot false because RecyclerView attaches rows
             * itself. parent is still passed so the layout params resolve against it.
             */
            public final CategoryViewHolder create(ViewGroup parent) {
                var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_index_list_item, parent, false);
                return new CategoryViewHolder(view);
            }
        }
    }

    /**
     * 无参构造
     */
    public VoiceCategoryAdapter() {
        // Starts with a new mutable ArrayList that updateItems can clear and refill. Both
        // callbacks are null, so clicks do nothing because the bind lambdas check for null.
        this(new ArrayList<>(), null, null);
    }
}
