/*
 * Zero-argument function that opens the SPUtils store named "config"; it serves as the initializer
 * of AppInstall's lazy, which runs it once on first access.
 */
package app.core;

import com.blankj.utilcode.util.SPUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigHolder extends Lambda<SPUtils> implements Function0<SPUtils> {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public ConfigHolder() {
        super(0);
    }

    /**
     * Supplies the "config" storage that AppInstall.getConfig reads through configStoreLazy.
     */
    @Override
    public final SPUtils invoke() {
        return SPUtils.getInstance("config");
    }
}
