/*
 * Interface over MMKV types: two methods take a name and return an MMKVRecoverStrategic, and one
 * takes five arguments.
 */
package app.storage;

public interface MmkvStore {
    com.tencent.mmkv.MMKVRecoverStrategic openStore(String name);

    void putValue(com.tencent.mmkv.MMKVLogLevel type, String key, int index, String str, String name);

    com.tencent.mmkv.MMKVRecoverStrategic openSecureStore(String name);
}
