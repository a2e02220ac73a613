package app.core;

import xmcv.storage.AppStorage;
import xmcv.storage.EngineHandle;
import xmcv.uc.a;
import app.collections.l;

public final class ConfigHolder extends l<EngineHandle> implements a<EngineHandle> {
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
