package xmcv.thirdtab;

import com.miririx.voicechanger.R;

import app.mvp.MvpFragment;

/**
 * Mine tab: shortcuts to my voices, favourites and feedback, and the floating-window switch.
 */
public final class ThirdTabFragment extends MvpFragment {

    public ThirdTabFragment() {
        super(R.layout.voice_fragment_mine);
    }
}
