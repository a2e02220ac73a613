/*
 * Reads the current process name once, when the class loads, and lazily works out a suffix: the
 * part of that name after the app's package name. getSuffix runs init first. Once init succeeds,
 * later calls return at once.
 */
package xmcv.process;

import android.text.TextUtils;

import com.talvilin.lib.app_proxy.app.AppProxy;
import com.talvilin.lib.app_proxy.app.IAppProxy;

import device.info.ProcessNameReader;

public class ProcessNameHelper {
  public static boolean initialized;
  public static final String processName;
  public static String suffix;

  static {
    processName = ProcessNameReader.readProcessName();
  }

  public static String getSuffix() {
    init();
    return suffix;
  }

  public static void init() {
    if (initialized) {
      return;
    }
    IAppProxy proxy = AppProxy.getInstance();
    // A null or empty process name throws on every call, because initialized is never set on this
    // path.
    if (TextUtils.isEmpty(processName)) {
      throw new RuntimeException("process name = null?");
    }
    if (proxy == null) {
      // With no proxy instance yet, init returns without setting initialized, so a later call
      // tries again.
      return;
    }
    String packageName = AppProxy.getInstance().getContext().getPackageName();
    try {
      // For process "a.b:push" and package "a.b" the suffix is ":push". If substring throws,
      // suffix stays null but initialized is still set.
      suffix = processName.substring(processName.indexOf(packageName) + packageName.length());
    }catch (Exception ignore){}
    initialized = true;
  }
}
