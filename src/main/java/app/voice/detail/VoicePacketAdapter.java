/*
 * RecyclerView adapter that shows voice packet files, numbers each row from 1 on bind, and
 * forwards item clicks, collect taps and share actions to optional listeners. selectItem moves the
 * expanded state to the chosen item and steps its play status. updateItem and setItemPlaying find
 * rows by id and refresh only that row. The list given to the constructor is used directly and
 * mutated by setItems.
 */
package app.voice.detail;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miririx.voicechanger.widget.VoicePacketDetailItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import xmcv.action.ShareAction;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VoicePacketAdapter extends RecyclerView.Adapter<VoicePacketViewHolder> {

    /**
     * This is the caller's list instance, not a copy, so setItems clearing and refilling it also
     * changes the caller's list.
     */
    public final List<VoicePacketFile> items;
    /**
     * Any listener may be null; every callback checks before invoking, so a null listener means
     * that event is dropped.
     */
    public final Function2<VoicePacketAdapter, VoicePacketFile, Unit> itemClickListener;
    public final Function2<VoicePacketAdapter, VoicePacketFile, Unit> collectListener;
    public final Function1<ShareAction, Unit> shareListener;

    public VoicePacketAdapter(
            List<VoicePacketFile> dataList,
            Function2<? super VoicePacketAdapter, ? super VoicePacketFile, Unit> itemClickListener,
            Function2<? super VoicePacketAdapter, ? super VoicePacketFile, Unit> collectListener,
            Function1<? super ShareAction, Unit> shareListener
    ) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.items = dataList;
        this.itemClickListener = (Function2<VoicePacketAdapter, VoicePacketFile, Unit>) itemClickListener;
        this.collectListener = (Function2<VoicePacketAdapter, VoicePacketFile, Unit>) collectListener;
        this.shareListener = (Function1<ShareAction, Unit>) shareListener;
    }

    public VoicePacketAdapter() {
        // Mask 15 sets all four bits, so this builds an empty ArrayList and leaves every listener
        // null.
        this(null, null, null, null, 15, null);
    }

    // mask 中置位的参数取默认值
    public VoicePacketAdapter(
            List list,
            Function2 itemClickListener,
            Function2 collectListener,
            Function1 shareListener,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bit 1 replaces the list with a new empty ArrayList, bit 2 drops the click listener, bit
        // 4 the collect listener, bit 8 the share listener; e.g. mask 9 gives a new list and no
        // share listener, keeping the other two arguments.
        this(
                ((mask & 1) != 0) ? new ArrayList() : list,
                ((mask & 2) != 0) ? null : itemClickListener,
                ((mask & 4) != 0) ? null : collectListener,
                ((mask & 8) != 0) ? null : shareListener
        );
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List<VoicePacketFile> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // An empty list is ignored and the current rows stay, so this method cannot be used to
        // clear the adapter.
        if (list.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(list);
        // Every row is rebound, which also renumbers serial numbers.
        notifyDataSetChanged();
    }

    @Override
    public VoicePacketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return VoicePacketViewHolder.factory.create(parent);
    }

    @Override
    public void onBindViewHolder(final VoicePacketViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        VoicePacketFile item = items.get(position);
        // Serial number is rewritten on each bind from the adapter position, so position 0 shows
        // as 1 and numbers follow any reordering.
        item.setSerialNum(position + 1);
        holder.bind(item);
        VoicePacketDetailItemView detailView = holder.getDetailView();

        // 设置收藏监听
        detailView.setOnCollectListener(new Function1<VoicePacketFile, Unit>() {
            @Override
            public Unit invoke(VoicePacketFile file) {
                // Collect taps carry the file passed by the item view, and reach collectListener
                // together with this adapter.
                onCollect(file);
                return Unit.INSTANCE;
            }

            private void onCollect(final VoicePacketFile it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Function2<VoicePacketAdapter, VoicePacketFile, Unit> listener = collectListener;
                if (listener != null) {
                    listener.invoke(VoicePacketAdapter.this, it);
                }
            }
        });
        // 设置分享监听
        detailView.setOnShareListener(new Function1<ShareAction, Unit>() {
            @Override
            public Unit invoke(ShareAction action) {
                onShare(action);
                return Unit.INSTANCE;
            }

            private void onShare(final ShareAction it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Function1<ShareAction, Unit> listener = shareListener;
                if (listener != null) {
                    listener.invoke(it);
                }
            }
        });
        // 设置item监听
        holder.itemView.setOnClickListener(view-> {
            if (itemClickListener != null) {
                itemClickListener.invoke(this, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * If no item is expanded, or the expanded one has the same id, the selected item is expanded
     * and its play status stepped; otherwise the first expanded item found is collapsed and reset
     * to 0. Example: A expanded with status 2, select B with status 0: A becomes 0, B becomes 1;
     * selecting B again sets 2, then 1.
     */
    public final void selectItem(VoicePacketFile item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Iterator it = this.items.iterator();
        Object expandItem = null;
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                VoicePacketFile file = (VoicePacketFile) next;
                if (file.isExpanded()) {
                    expandItem = next;
                    break;
                }
            } else {
                break;
            }
        }
        VoicePacketFile toCollapseItem = (VoicePacketFile) expandItem;
        if (toCollapseItem == null) {
            // Position is looked up before setExpanded and advancePlayStatus, because indexOf uses
            // equals, which compares those fields too.
            int position = this.items.indexOf(item);
            item.setExpanded(true);
            item.advancePlayStatus();
            notifyItemChanged(position);
        } else if (toCollapseItem.getId() == item.getId()) {
            int position = this.items.indexOf(item);
            item.setExpanded(true);
            item.advancePlayStatus();
            notifyItemChanged(position);
        } else {
            // Both positions are read before any state changes, for the same equals reason, and
            // both rows are then refreshed.
            int collapsePosition = this.items.indexOf(toCollapseItem);
            int position = this.items.indexOf(item);
            toCollapseItem.setExpanded(false);
            toCollapseItem.resetPlayStatus();
            item.setExpanded(true);
            item.advancePlayStatus();
            notifyItemChanged(collapsePosition);
            notifyItemChanged(position);
        }
    }

    /**
     * Matching is by id rather than equals, so a copy with different expand or play state still
     * finds its row; only the collected flag is copied onto the list element, and nothing happens
     * if no id matches.
     */
    public final void updateItem(VoicePacketFile item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Iterator it = this.items.iterator();
        int index = 0;
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                VoicePacketFile file = (VoicePacketFile) next;
                if (item.getId() == file.getId()) {
                    break;
                }
                index++;
            } else {
                // Reaching the end without a match leaves -1, which skips the refresh below.
                index = -1;
                break;
            }
        }
        if (index != -1) {
            this.items.get(index).setCollected(item.isCollected());
            notifyItemChanged(index);
        }
    }

    public final void setItemPlaying(VoicePacketFile targetItem) {
        Intrinsics.checkNotNullParameter(targetItem, "targetItem");
        // The status is set on the passed object; the id lookup below only decides which row is
        // refreshed.
        targetItem.setPlayStatus(2);
        Iterator it = this.items.iterator();
        int index = 0;
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                VoicePacketFile file = (VoicePacketFile) next;
                if (targetItem.getId() == file.getId()) {
                    break;
                }
                index++;
            } else {
                index = -1;
                break;
            }
        }
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

}
