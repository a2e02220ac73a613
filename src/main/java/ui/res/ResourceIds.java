package ui.res;

/** Raw resource id. */
public final class ResourceIds {

  /**
   * This is a compile-time constant that callers inline, so changing it requires recompiling them.
   */
  public static final int themeStyle = 2131951694;

}
