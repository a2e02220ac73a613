/*
 * Defines the two kinds of row in the favorites list: a default folder with a name, count and
 * resource id, and a common item that wraps a LocalVoicePacket. Each subclass fixes its FolderType
 * in its constructor, so code holding an ObreFenItem can branch on getFolderType alone. Both
 * subclasses use value equality over their data fields.
 */
package com.miririx.voicechanger.page.main.mine.obrefen;

import app.audio.LocalVoicePacket;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ObreFenItem {

  public ObreFenItem() {
  }

  /**
   * The subclasses pass null here, and the call only delegates to the no-argument constructor.
   */
  public ObreFenItem(DefaultConstructorMarker marker) {
    this();
  }

  /**
   * Each subclass returns the constant it sets in its constructor: DEFAULT_FOLDER or COMMON.
   */
  public abstract FolderType getFolderType();

  public enum FolderType {
    DEFAULT_FOLDER,
    COMMON
  }

  public static final class DefaultFolder extends ObreFenItem {
    public final String name; /** < 收藏夹名称 */
    public final int count; /** < 收藏夹中语音数量 */
    public final int resId; /** < 资源id */
    public final FolderType folderType;

    public final String getName() {
      return this.name;
    }

    public final int getCount() {
      return this.count;
    }

    public final int getResId() {
      return this.resId;
    }

    @Override
    public FolderType getFolderType() {
      return this.folderType;
    }

    /**
     * A null name fails the check below and throws, so getName never returns null.
     */
    public DefaultFolder(String name, int count, int resId) {
      super(null);
      Intrinsics.checkNotNullParameter(name, "name");
      this.name = name;
      this.count = count;
      this.resId = resId;
      this.folderType = FolderType.DEFAULT_FOLDER;
    }

    /**
     * Two folders are equal when name, count and resId all match. folderType is left out because
     * it is always DEFAULT_FOLDER.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof DefaultFolder)) {
        return false;
      }
      DefaultFolder other = (DefaultFolder) o;
      if (!Intrinsics.areEqual(name, other.name)) {
        return false;
      }
      if (count != other.count) {
        return false;
      }
      return resId == other.resId;
    }

    @Override
    public int hashCode() {
      // Combines the fields the same way as equals. For example, if the name hashes to 2 with
      // count 3 and resId 5, the result is (2*31+3)*31+5 = 2020, and large values wrap silently as
      // int overflow.
      return (name.hashCode() * 31 + count) * 31 + resId;
    }

    @Override
    public String toString() {
      return "DefaultFolder(name=" + name + ", count=" + count + ", resId=" + resId + ")";
    }
  }

  public static final class CommonItem extends ObreFenItem {
    public final LocalVoicePacket voicePacket;
    public final FolderType folderType;

    public final LocalVoicePacket getVoicePacket() {
      return this.voicePacket;
    }

    @Override
    public FolderType getFolderType() {
      return this.folderType;
    }

    /**
     * A null voicePacket throws here, which keeps hashCode from failing on a null field.
     */
    public CommonItem(LocalVoicePacket voicePacket) {
      super(null);
      Intrinsics.checkNotNullParameter(voicePacket, "voicePacket");
      this.voicePacket = voicePacket;
      this.folderType = FolderType.COMMON;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof CommonItem)) {
        return false;
      }
      CommonItem other = (CommonItem) o;
      // Equality depends entirely on LocalVoicePacket.equals.
      if (!Intrinsics.areEqual(voicePacket, other.voicePacket)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return voicePacket.hashCode();
    }

    @Override
    public String toString() {
      return "Common(voicePacket=" + voicePacket + ")";
    }
  }
}
