package app.core;

import xmcv.storage.AppStorage;
import xmcv.storage.EngineHandle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigHolder extends Lambda<EngineHandle> implements Function0<EngineHandle> {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public ConfigHolder() {
        super(0);
    }

    /**
     * Supplies the "config" storage that AppInstall.getConfig reads through configStore$delegate.
     */
    @Override
    public final EngineHandle invoke() {
        return AppStorage.get("config");
    }
}
