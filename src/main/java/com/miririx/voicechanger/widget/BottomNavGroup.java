/*
 * Builds a bottom navigation bar whose tabs sit in one row of a RecyclerView; by default these are
 * home, voice and mine tabs, with home selected at start. setItemData shares one item list between
 * a BottomNavAdapter and a BottomNavGroupItemClickListener. The adapter draws each tab's icon and
 * title color from its selected flag, and the listener rewrites those flags. A tap on a tab, or a
 * call to selectNavType, reaches that internal listener, which marks only that position as
 * selected, refreshes the adapter and then forwards the position to the listener set by
 * setBottomGroupItemClickListener. The static getters let the internal listener read this group's
 * adapter and outside listener.
 */
package com.miririx.voicechanger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miririx.voicechanger.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class BottomNavGroup extends ConstraintLayout {

    /**
     * Maps view ids to child views already found by findCachedView, so repeated lookups skip the
     * tree search.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Internal listener created by setItemData; it updates selection flags before passing
     * positions on, and both adapter clicks and selectNavType route through it.
     */
    public BottomNavItemClickListener insideItemClickListener;
    /**
     * Outside listener that receives the position after selection has been updated; it may stay
     * null, in which case taps only move the highlight.
     */
    public BottomNavItemClickListener itemClickListener;
    /**
     * Null until setItemData has been given a non-empty list.
     */
    public BottomNavAdapter adapter;

    public interface BottomNavItemClickListener {
        void onItemSelected(int position);
    }

    /**
     * Inflates the bar layout into this view, then builds the default three tabs from string and
     * mipmap resources; only HOME starts with selectStatus true, so it is drawn highlighted first.
     * setItemData has to run after inflation because it looks up R.id.recycler_view.
     */
    public BottomNavGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        LayoutInflater.from(context).inflate(R.layout.voice_bottom_nav_group_layout, this);

        List<BottomNavItemData> itemList = new ArrayList<>();
        String indexTitle = context.getString(R.string.bottom_nav_index);
        Intrinsics.checkNotNullExpressionValue(indexTitle, "context.getString(R.string.bottom_nav_index)");
        itemList.add(new BottomNavItemData(NavType.HOME, indexTitle, true, R.mipmap.voice_bottom_index_select, R.mipmap.voice_bottom_index_unselect));
        String voiceTitle = context.getString(R.string.bottom_nav_voice);
        Intrinsics.checkNotNullExpressionValue(voiceTitle, "context.getString(R.string.bottom_nav_voice)");
        itemList.add(new BottomNavItemData(NavType.VOICE, voiceTitle, false, R.mipmap.voice_bottom_voice_select, R.mipmap.voice_bottom_voice_unselect));
        String mineTitle = context.getString(R.string.bottom_nav_mine);
        Intrinsics.checkNotNullExpressionValue(mineTitle, "context.getString(R.string.bottom_nav_mine)");
        itemList.add(new BottomNavItemData(NavType.MINE, mineTitle, false, R.mipmap.voice_bottom_mine_select, R.mipmap.voice_bottom_mine_unselect));
        setItemData(itemList);
    }

    public static final BottomNavAdapter getAdapter(BottomNavGroup group) {
        return group.adapter;
    }

    public static final BottomNavItemClickListener getItemClickListener(BottomNavGroup group) {
        return group.itemClickListener;
    }

    /**
     * Adapter over the shared item list; it holds the internal listener rather than the outside
     * one, so every tap first goes through selection handling.
     */
    public static final class BottomNavAdapter extends RecyclerView.Adapter<BottomNavAdapter.NavItemViewHolder> {
        public final Context context;
        public final List<BottomNavItemData> dataList;
        public BottomNavItemClickListener itemClickListener;

        /**
         * Holds the icon and title views of one tab, found once at creation so binding does not
         * search the item layout again.
         */
        public static final class NavItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView titleView;

            public NavItemViewHolder(View view) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "itemView");
                View iconView = view.findViewById(R.id.iv_nav);
                Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.iv_nav)");
                this.iconView = (ImageView) iconView;
                View titleView = view.findViewById(R.id.tv_nav);
                Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.tv_nav)");
                this.titleView = (TextView) titleView;
            }

            public final ImageView getIconView() {
                return this.iconView;
            }

            public final TextView getTitleView() {
                return this.titleView;
            }
        }

        public BottomNavAdapter(Context context, List<BottomNavItemData> list, BottomNavItemClickListener bottomNavItemClickListener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(list, "dataList");
            Intrinsics.checkNotNullParameter(bottomNavItemClickListener, "bottomGroupItemClickListener");
            this.context = context;
            this.dataList = list;
            this.itemClickListener = bottomNavItemClickListener;
        }

        /**
         * Static target of the click lambda set in onBindViewHolder; passes the bound position to
         * the adapter's listener.
         */
        public static final void onItemClick(BottomNavAdapter bottomNavAdapter, int position, View view) {
            Intrinsics.checkNotNullParameter(bottomNavAdapter, "this$0");
            bottomNavAdapter.itemClickListener.onItemSelected(position);
        }

        /** Returns the position of the item with the given type, or null if there is none. */
        public final Integer indexOfNavType(NavType navType) {
            Intrinsics.checkNotNullParameter(navType, "navType");
            // Walks the list counting positions until the first item whose type matches; running
            // out of items sets index to -1, which is then turned into null. For the list HOME,
            // VOICE, MINE and the type VOICE, the loop stops at 1.
            Iterator<BottomNavItemData> it = this.dataList.iterator();
            int index = 0;
            while (true) {
                if (it.hasNext()) {
                    if (it.next().getType() == navType) {
                        break;
                    }
                    index++;
                } else {
                    index = -1;
                    break;
                }
            }
            if (index == -1) {
                return null;
            }
            return Integer.valueOf(index);
        }

        @Override
        public void onBindViewHolder(NavItemViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            BottomNavItemData item = this.dataList.get(position);
            // Icon and title color both follow the item's selected flag, so rebinding after the
            // flags change is enough to move the highlight.
            holder.getIconView().setImageResource(item.isSelected() ? item.getIconSelectRes() : item.getIconUnselectRes());
            holder.getTitleView().setTextColor(item.isSelected() ? ContextCompat.getColor(this.context, R.color.bottom_nav_text_select) : ContextCompat.getColor(this.context, R.color.bottom_nav_text_unselect));
            holder.getTitleView().setText(item.getTitle());
            // The lambda captures the position of this bind; notifyDataSetChanged after each
            // selection rebinds every row, so the captured positions stay current.
            holder.itemView.setOnClickListener(view -> onItemClick(this, position, view));
        }

        @Override
        public NavItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflated with attachToRoot false because the RecyclerView attaches item views
            // itself.
            View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_bottom_nav_item_layout, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemLayout, "itemLayout");
            return new NavItemViewHolder(itemLayout);
        }

        @Override
        public int getItemCount() {
            return this.dataList.size();
        }
    }

    /**
     * One tab's data: its type, title, a mutable selection flag and the drawable ids used when
     * selected or not.
     */
    public static final class BottomNavItemData {
        public final NavType type;
        public final String title;
        /**
         * The only mutable field; it takes part in equals and hashCode, so an item's hash changes
         * whenever its selection changes.
         */
        public boolean selectStatus;
        public final int iconSelectRes;
        public final int iconUnselectRes;

        public BottomNavItemData(NavType type, String title, boolean selectStatus, int iconSelectRes, int iconUnselectRes) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(title, "title");
            this.type = type;
            this.title = title;
            this.selectStatus = selectStatus;
            this.iconSelectRes = iconSelectRes;
            this.iconUnselectRes = iconUnselectRes;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BottomNavItemData)) {
                return false;
            }
            BottomNavItemData other = (BottomNavItemData) obj;
            return this.type == other.type && Intrinsics.areEqual(this.title, other.title) && this.selectStatus == other.selectStatus && this.iconSelectRes == other.iconSelectRes && this.iconUnselectRes == other.iconUnselectRes;
        }

        public final int getIconSelectRes() {
            return this.iconSelectRes;
        }

        public final int getIconUnselectRes() {
            return this.iconUnselectRes;
        }

        public final String getTitle() {
            return this.title;
        }

        public final NavType getType() {
            return this.type;
        }

        @Override
        public int hashCode() {
            // Combines the fields in declaration order with the multiplier 31, counting the
            // selection flag as 1 or 0.
            int hashCode = ((this.type.hashCode() * 31) + this.title.hashCode()) * 31;
            int selectHash = this.selectStatus ? 1 : 0;
            return ((((hashCode + selectHash) * 31) + this.iconSelectRes) * 31) + this.iconUnselectRes;
        }

        public final boolean isSelected() {
            return this.selectStatus;
        }

        public final void setSelected(boolean selected) {
            this.selectStatus = selected;
        }

        @Override
        public String toString() {
            return "BottomNavItemData(type=" + this.type + ", title=" + this.title + ", selectStatus=" + this.selectStatus + ", icon_select=" + this.iconSelectRes + ", icon_unselect=" + this.iconUnselectRes + ')';
        }
    }

    public enum NavType {
        HOME,
        VOICE,
        MINE;

        /**
         * Returns a new array on each call, so a caller may change it without affecting others.
         */
        public static final NavType[] allTypes() {
            return new NavType[]{HOME, VOICE, MINE};
        }
    }

    /**
     * Selects a tab by type as if it had been tapped, including the call to the outside listener.
     * Nothing happens when no adapter exists yet or the type is not in the list; a null internal
     * listener raises Kotlin's uninitialized-property exception.
     */
    public final void selectNavType(NavType navType) {
        Intrinsics.checkNotNullParameter(navType, "navType");
        BottomNavAdapter bottomNavAdapter = this.adapter;
        Integer index = bottomNavAdapter != null ? bottomNavAdapter.indexOfNavType(navType) : null;
        if (index != null) {
            int position = index.intValue();
            BottomNavItemClickListener listener = this.insideItemClickListener;
            if (listener != null) {
                listener.onItemSelected(position);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("insideBottomGroupItemClickListener");
                throw null;
            }
        }
    }

    public final void setBottomGroupItemClickListener(BottomNavItemClickListener bottomNavItemClickListener) {
        Intrinsics.checkNotNullParameter(bottomNavItemClickListener, "bottomGroupItemClickListener");
        this.itemClickListener = bottomNavItemClickListener;
    }

    /**
     * Replaces the tabs with the given list, which is used as is, so the caller's items get their
     * selection flags changed on taps. An empty list returns at once and keeps any earlier
     * adapter; this also keeps GridLayoutManager from being given a span count of zero, which it
     * rejects.
     */
    public final void setItemData(List<BottomNavItemData> list) {
        Intrinsics.checkNotNullParameter(list, "itemList");
        if (list.isEmpty()) {
            return;
        }
        this.insideItemClickListener = new BottomNavGroupItemClickListener(list, this);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        BottomNavItemClickListener listener = this.insideItemClickListener;
        if (listener != null) {
            // The span count set just below equals the item count, so the vertical grid places all
            // tabs side by side in a single row of equal-width cells.
            this.adapter = new BottomNavAdapter(context, list, listener);
            ((RecyclerView) findCachedView(R.id.recycler_view)).setAdapter(this.adapter);
            ((RecyclerView) findCachedView(R.id.recycler_view)).setLayoutManager(new GridLayoutManager(getContext(), list.size(), GridLayoutManager.VERTICAL, false));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("insideBottomGroupItemClickListener");
        throw null;
    }

    /** Looks up a child view by id, caching the result. */
    public View findCachedView(int id) {
        View found;
        View view = this.viewCache.get(Integer.valueOf(id));
        // A view that is not found is not cached, so a later call searches again; a found view is
        // stored and returned.
        if (view == null && (found = findViewById(id)) != null) {
            this.viewCache.put(Integer.valueOf(id), found);
            return found;
        }
        return view;
    }
}
