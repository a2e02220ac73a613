/*
 * RecyclerView adapter over a list of ObreFenItem values, where each item's folder type ordinal
 * serves as the view type. onCreateViewHolder turns that view type into a FolderViewHolder or a
 * CommonViewHolder, and onBindViewHolder casts the item to match the holder class, binds it and
 * installs a click handler that forwards to the matching callback. setItems replaces the list
 * contents in place and refreshes every row.
 */
package obrefen.presenter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.miririx.voicechanger.page.main.mine.obrefen.ObreFenItem;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ObreFenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<ObreFenItem> items;

    public final Function2<ObreFenAdapter, ObreFenItem.DefaultFolder, Unit> folderClickListener;

    public final Function2<ObreFenAdapter, ObreFenItem.CommonItem, Unit> commonClickListener;

    public ObreFenAdapter(List<ObreFenItem> dataList,
                               Function2<? super ObreFenAdapter, ? super ObreFenItem.DefaultFolder, Unit> folderClickListener,
                               Function2<? super ObreFenAdapter, ? super ObreFenItem.CommonItem, Unit> commonClickListener) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        // The list is kept as given: setItems clears and refills this same object, so it must
        // support clear and addAll, and the caller sees those changes.
        this.items = dataList;
        // Either callback may be null; the no-argument constructor passes null, and clicks then do
        // nothing.
        this.folderClickListener = (Function2<ObreFenAdapter, ObreFenItem.DefaultFolder, Unit>) folderClickListener;
        this.commonClickListener = (Function2<ObreFenAdapter, ObreFenItem.CommonItem, Unit>) commonClickListener;
    }

    public ObreFenAdapter() {
        this(new ArrayList<>(), null, null);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List<? extends ObreFenItem> dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        items.clear();
        items.addAll(dataList);
        // Every row is rebound, since no per-item change is reported.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal must line up with the comparisons in onCreateViewHolder; both use ordinal,
        // so reordering the enum keeps them consistent.
        return items.get(position).getFolderType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ObreFenItem data = items.get(position);
        if (holder instanceof FolderViewHolder) {
            // This cast holds only if every item whose folder type is DEFAULT_FOLDER is a
            // DefaultFolder instance; otherwise it throws ClassCastException.
            ObreFenItem.DefaultFolder folderData = (ObreFenItem.DefaultFolder) data;
            ((FolderViewHolder) holder).bindFolder(folderData);

            // A new listener replaces the old one on every bind, so a recycled row always reports
            // the item it currently shows.
            holder.itemView.setOnClickListener(view -> {
                if (this.folderClickListener != null) {
                    this.folderClickListener.invoke(this, folderData);
                }
            });
        } else if (holder instanceof CommonViewHolder) {
            // Items routed to CommonViewHolder, including any unknown type, must be CommonItem
            // instances or this cast throws.
            ObreFenItem.CommonItem commonData = (ObreFenItem.CommonItem) data;
            ((CommonViewHolder) holder).bindCommon(commonData);

            holder.itemView.setOnClickListener(view -> {
                if (this.commonClickListener != null) {
                    this.commonClickListener.invoke(this, commonData);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == ObreFenItem.FolderType.DEFAULT_FOLDER.ordinal()) {
            return FolderViewHolder.Companion.create(parent);
        } else if (viewType == ObreFenItem.FolderType.COMMON.ordinal()) {
            return CommonViewHolder.Companion.create(parent);
        } else {
            // Any view type other than the two known ordinals also gets a CommonViewHolder.
            return CommonViewHolder.Companion.create(parent);
        }
    }
}
