/*
 * Names the app proxy type; its members come only from AppContextProvider.
 */
package com.talvilin.lib.app_proxy.app;

import app.context.AppContextProvider;

public interface IAppProxy extends AppContextProvider {
}
