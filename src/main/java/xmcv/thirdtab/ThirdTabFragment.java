/*
 * The mine tab binds VoiceFloatingService through the application context as soon as the fragment
 * is created, and keeps the service's LocalBinder while connected. The floating-window switch
 * records the wanted state in windowShown and forwards it to the binder. Binding is asynchronous,
 * so a toggle made before onServiceConnected is recorded but not sent to the service.
 */
package xmcv.thirdtab;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.service.VoiceFloatingService;
import com.miririx.voicechanger.widget.MineMenuLayout;

import app.mvp.MvpFragment;
import kotlin.Unit;

/**
 * Mine tab: shortcuts to my voices, favourites and feedback, and the floating-window switch.
 */
public final class ThirdTabFragment extends MvpFragment {
    public VoiceFloatingService.LocalBinder binder;
    public boolean windowShown;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast succeeds only when the service hands back a LocalBinder.
            binder = (VoiceFloatingService.LocalBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the connection drops, so switchWindow stops forwarding until the
            // service reconnects.
            binder = null;
        }
    };

    public ThirdTabFragment() {
        super(R.layout.voice_fragment_mine);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound through the application, so the window stays while the app runs, over other apps too.
        Context app = requireContext().getApplicationContext();
        app.bindService(new Intent(app, VoiceFloatingService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MineMenuLayout floatWindowMenu = view.findViewById(R.id.mine_float_window_menu);
        // A re-created page shows the switch as it was left
        floatWindowMenu.setCheckedStatus(windowShown);
        floatWindowMenu.setOnCheckedChangeListener(checked -> {
            switchWindow(checked);
            return Unit.INSTANCE;
        });
    }

    public final void switchWindow(boolean show) {
        // Recorded before the binder check, so the switch state survives a view re-creation even
        // when the service is not bound yet.
        windowShown = show;
        // With no binder yet, the request is dropped; nothing resends it once the connection
        // arrives.
        if (binder == null) {
            return;
        }
        if (show) {
            binder.toggleWindow();
        } else {
            binder.closeWindow();
        }
    }
}
