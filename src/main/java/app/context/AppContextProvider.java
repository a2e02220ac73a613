/*
 * Contract for handing out a Context and the Application.
 */
package app.context;

import android.app.Application;
import android.content.Context;

public interface AppContextProvider {

    Context getContext();

    Application getApplication();
}
