/*
 * Immutable value holder for the SDK settings that NetCoinSdk.setupSdk builds: an app id, a host,
 * a key and two client hooks. equals, hashCode and toString all cover the same five fields.
 */
package account.login;

import user.ParamsProvider;
import user.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class NetCoinConfig {
    public final int appId;
    public final String host;
    public final String wechatKey;
    public final ParamsProvider apiClientExtensions;
    public final ResultCallback apiClientDelegate;

    public NetCoinConfig(int appid, String host, String wechatKey, ParamsProvider apiClientExtensions, ResultCallback apiClientDelegate) {
        this.appId = appid;
        this.host = host;
        this.wechatKey = wechatKey;
        this.apiClientExtensions = apiClientExtensions;
        this.apiClientDelegate = apiClientDelegate;
    }

    public final int getAppid() {
        return this.appId;
    }

    public final String getHost() {
        return this.host;
    }

    public final ParamsProvider getApiClientExtensions() {
        return this.apiClientExtensions;
    }

    public final ResultCallback getApiClientDelegate() {
        return this.apiClientDelegate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetCoinConfig)) {
            return false;
        }
        NetCoinConfig config = (NetCoinConfig) other;
        if (this.appId != config.appId) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals, so configs
        // with null references still compare without throwing.
        if (!Intrinsics.areEqual(this.host, config.host)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wechatKey, config.wechatKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apiClientExtensions, config.apiClientExtensions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apiClientDelegate, config.apiClientDelegate)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain in declaration order, with int overflow wrapping: appId 1
        // with all four hashes 0 gives 31^4 = 923521. Unlike equals, this calls hashCode on each
        // reference, so a null host, key or hook throws NullPointerException.
        return (((this.appId * 31 + this.host.hashCode()) * 31 + this.wechatKey.hashCode()) * 31
                + this.apiClientExtensions.hashCode()) * 31 + this.apiClientDelegate.hashCode();
    }

    @Override
    public String toString() {
        return "NetCoinConfig(appid=" + this.appId + ", host=" + this.host + ", wechatKey=" + this.wechatKey
                + ", apiClientExtensions=" + this.apiClientExtensions
                + ", apiClientDelegate=" + this.apiClientDelegate + ")";
    }
}
