/*
 * Keeps groups of HAEAssets in a SectionStore and builds a list of SectionEntry objects from them.
 * mode starts at 1 and is only read in the shown code. In mode 1, refreshSections rebuilds
 * sections from every stored group; in any other mode it leaves the list empty.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.content.Context;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoundEffectSectionManager {
    private SectionStore store;
    public CopyOnWriteArrayList<SectionEntry> sections;
    private int mode;

    public SoundEffectSectionManager(Context context) {
        this.store = new SectionStore();
        this.sections = new CopyOnWriteArrayList<>();
        this.mode = 1;
    }

    /**
     * Clears and refills the same CopyOnWriteArrayList and returns it, so callers holding the list
     * see each rebuild. Each entry reuses its group's index, not its position in the store.
     */
    public synchronized CopyOnWriteArrayList<SectionEntry> refreshSections() {
        this.sections.clear();
        if (this.mode == 1) {
            for (AssetGroup assetGroup : this.store.groups) {
                this.sections.add(new SectionEntry(assetGroup.index, assetGroup));
            }
        }
        return this.sections;
    }

    public int getMode() {
        return this.mode;
    }

    public SectionStore getStore() {
        return this.store;
    }

    /**
     * name is not set by the constructor and stays null until assigned. The assets list passed in
     * replaces the field's initial empty list.
     */
    public static class AssetGroup {
        public String name;
        public int groupId;
        public List<HAEAsset> assets = new ArrayList<>();
        public int index;

        public AssetGroup(int groupId, List<HAEAsset> assets, int index) {
            this.groupId = groupId;
            this.assets = assets;
            this.index = index;
        }
    }

    public static class SectionEntry {
        public int index;
        public AssetGroup group;

        public SectionEntry(int index, AssetGroup group) {
            this.index = index;
            this.group = group;
        }
    }

    public static class SectionStore {
        public List<AssetGroup> groups = Collections.synchronizedList(new ArrayList<>());

        /**
         * Mode 1 returns the store's live shared list. Other modes return a new empty list, so
         * changes to that list never reach the store.
         */
        public List<AssetGroup> getGroups(int mode) {
            if (mode == 1) {
                return this.groups;
            }
            return new ArrayList<>();
        }
    }
}
