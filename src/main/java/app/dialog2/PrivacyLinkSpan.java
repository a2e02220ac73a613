/*
 * Clickable text span that opens the privacy page in WebActivity when tapped, passing the page
 * address under the "extra" key. It draws itself in the highlight color with no underline, and
 * WelcomeDialog places it over the privacy phrase.
 */
package app.dialog2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.webview.WebActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import xmcv.navigation.Navigation;

public final class PrivacyLinkSpan extends ClickableSpan {

    /**
     * The dialog is the context from which the web page is opened.
     */
    public final WelcomeDialog dialog;

    public PrivacyLinkSpan(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Navigation.openActivity(
                dialog,
                WebActivity.class,
                MapsKt.mapOf(TuplesKt.to("extra", "http://app.example/privacy.html"))
        );
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The super call applies the default link styling first, which the next two lines then
        // override.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(Utils.getApp(), R.color.highLightTextColor));
        ds.setUnderlineText(false);//去除下划线： true：显示下划线  false：去除下划线
    }
}
