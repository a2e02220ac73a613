/*
 * Builds a modal tip dialog with an optional title, message, confirm, cancel and close controls.
 * Callers get a TipDialogBuilder from COMPANION.createBuilder(), set texts and listeners, and call
 * create. create constructs the dialog, whose constructor inflates the layout, finds the views and
 * attaches click handlers in initViews, and then applies visibility and text from the builder's
 * fields. Clicks go to ItemClickHandler instances: confirm dismisses and cancel or close cancels
 * the dialog unless the handler returns true. create makes the dialog non-cancelable, so the back
 * key and outside touches do not close it and only the buttons do.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.miririx.voicechanger.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TipDialog extends BaseDialog {
    public static final TipDialogCompanion COMPANION = new TipDialogCompanion(null);
    public TextView cancelButton;
    /**
     * Consulted by the cancel button. When it is null, a cancel click just cancels the dialog.
     * create copies only the confirm and close listeners from the builder.
     */
    public ItemClickHandler<TipDialog> cancelListener;
    public View closeButton;
    /**
     * Consulted by the close button with the same rule as cancelListener.
     */
    public ItemClickHandler<TipDialog> closeListener;
    public TextView confirmButton;
    /**
     * Consulted by the confirm button. Returning true keeps the dialog open.
     */
    public ItemClickHandler<TipDialog> confirmListener;
    public View gapView;
    public int gravity;
    public TextView messageView;
    public TextView titleView;

    public static final class TipDialogBuilder {
        public CharSequence cancelText;
        public CharSequence confirmText;
        public ItemClickHandler<TipDialog> confirmListener;
        /**
         * Applied only to the message view, as its text gravity.
         */
        public int gravity = Gravity.CENTER;
        public CharSequence message;
        /**
         * Starts as the default tips title, so the title view is shown unless setTitle(null) is
         * called.
         */
        public CharSequence title = Utils.getApp().getString(R.string.voiceDefaultTipsTitle);
        public ItemClickHandler<TipDialog> closeListener;
        /**
         * With the default true, the close button is shown.
         */
        public boolean showCloseButton = true;

        public TipDialogBuilder() {
            // A default label is set here, so the confirm text is non-empty unless it is replaced
            // with an empty value.
            this.confirmText = Utils.getApp().getString(R.string.voiceDefaultTipsConfirm);
        }

        public final TipDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public final TipDialogBuilder setConfirmText(CharSequence value) {
            Intrinsics.checkNotNullParameter(value, "buttonOkMessage");
            this.confirmText = value;
            return this;
        }

        public final TipDialogBuilder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public final TipDialogBuilder setConfirmListener(ItemClickHandler<TipDialog> itemClickHandler) {
            this.confirmListener = itemClickHandler;
            return this;
        }

        public final TipDialogBuilder setCloseListener(ItemClickHandler<TipDialog> itemClickHandler) {
            this.closeListener = itemClickHandler;
            return this;
        }

        public final TipDialogBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public final TipDialogBuilder setTitle(CharSequence charSequence) {
            this.title = charSequence;
            return this;
        }

        /**
         * Each builder field drives one view. A null title or message hides that view, and an
         * empty confirmText leaves the layout's own button text. A non-null cancelText shows the
         * cancel button together with the gap view. For example, setCancelText("No") shows both
         * with that label, and the default null hides both.
         */
        public final TipDialog create(Context context) {
            // A null context throws here before any dialog is built.
            Intrinsics.checkNotNull(context);
            TipDialog tipDialog = new TipDialog(context);
            Intrinsics.checkNotNull(tipDialog.titleView);
            boolean hasMessage = true;
            tipDialog.titleView.setVisibility(this.title == null ? View.GONE : View.VISIBLE);
            Intrinsics.checkNotNull(tipDialog.titleView);
            tipDialog.titleView.setText(this.title);
            Intrinsics.checkNotNull(tipDialog.messageView);
            if (this.message == null) {
                hasMessage = false;
            }
            tipDialog.messageView.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
            if (this.message != null) {
                Intrinsics.checkNotNull(tipDialog.messageView);
                tipDialog.messageView.setText(this.message);
            }
            // TextUtils.isEmpty is true for both null and zero-length text, and either case skips
            // setting the label.
            if (!TextUtils.isEmpty(this.confirmText)) {
                Intrinsics.checkNotNull(tipDialog.confirmButton);
                tipDialog.confirmButton.setText(this.confirmText);
            }
            if (this.showCloseButton) {
                Intrinsics.checkNotNull(tipDialog.closeButton);
                tipDialog.closeButton.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.checkNotNull(tipDialog.closeButton);
                tipDialog.closeButton.setVisibility(View.GONE);
            }
            if (this.cancelText != null) {
                Intrinsics.checkNotNull(tipDialog.cancelButton);
                tipDialog.cancelButton.setText(this.cancelText);
                Intrinsics.checkNotNull(tipDialog.gapView);
                tipDialog.gapView.setVisibility(View.VISIBLE);
                Intrinsics.checkNotNull(tipDialog.cancelButton);
                tipDialog.cancelButton.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.checkNotNull(tipDialog.gapView);
                tipDialog.gapView.setVisibility(View.GONE);
                Intrinsics.checkNotNull(tipDialog.cancelButton);
                tipDialog.cancelButton.setVisibility(View.GONE);
            }
            // Listeners are read at click time, so assigning them after construction still takes
            // effect.
            tipDialog.confirmListener = this.confirmListener;
            tipDialog.closeListener = this.closeListener;
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setCancelable(false);
            tipDialog.gravity = this.gravity;
            // initViews applied the gravity before it was set, so the message view takes it here.
            tipDialog.messageView.setGravity(this.gravity);
            return tipDialog;
        }
    }

    public static final class TipDialogCompanion {
        public TipDialogCompanion() {
        }

        /**
         * Each call returns a new builder with its own defaults.
         */
        public final TipDialogBuilder createBuilder() {
            return new TipDialogBuilder();
        }

        public TipDialogCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * initViews runs during construction, so the view fields are set before create uses them. The
     * layout must contain every id looked up there, apart from the confirm button, or the
     * checkNotNull calls throw.
     */
    public TipDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews();
    }

    /**
     * A listener returning true keeps the dialog open; false or no listener dismisses it. This
     * path uses dismiss() rather than cancel(), so a cancel listener registered on the dialog does
     * not fire.
     */
    public static final void onConfirmClick(TipDialog tipDialog, View view) {
        Intrinsics.checkNotNullParameter(tipDialog, "this$0");
        if (tipDialog.confirmListener != null) {
            Intrinsics.checkNotNull(tipDialog.confirmListener);
            Intrinsics.checkNotNull(view);
            if (!tipDialog.confirmListener.onClick(tipDialog, view)) {
                tipDialog.dismiss();
                return;
            }
            return;
        }
        tipDialog.dismiss();
    }

    public static final void onCancelClick(TipDialog tipDialog, View view) {
        Intrinsics.checkNotNullParameter(tipDialog, "this$0");
        Intrinsics.checkNotNullParameter(view, "v");
        tipDialog.handleClick(view, tipDialog.cancelListener);
    }

    public static final void onCloseClick(TipDialog tipDialog, View view) {
        Intrinsics.checkNotNullParameter(tipDialog, "this$0");
        Intrinsics.checkNotNullParameter(view, "v");
        tipDialog.handleClick(view, tipDialog.closeListener);
    }

    /**
     * Shared by cancel and close. cancel() runs when the handler is null or returns false, so
     * returning true is how a handler keeps the dialog showing.
     */
    public final void handleClick(View view, ItemClickHandler<TipDialog> itemClickHandler) {
        if (itemClickHandler == null) {
            cancel();
        } else if (!itemClickHandler.onClick(this, view)) {
            cancel();
        }
    }

    public final void initViews() {
        Window window = getWindow();
        if (window != null) {
            // Dims the content behind the dialog to 60 percent. This is skipped when there is no
            // window.
            window.setDimAmount(0.6f);
        }
        // Must come before the findViewById calls, which search this content view.
        setContentView(R.layout.voice_tip_dialog);
        this.titleView = findViewById(R.id.dialog_title);
        this.messageView = findViewById(R.id.content);
        this.confirmButton = findViewById(R.id.btn_ok);
        this.cancelButton = findViewById(R.id.btn_cancel);
        this.gapView = findViewById(R.id.gap);
        this.closeButton = findViewById(R.id.iv_close);
        // Only the confirm button is allowed to be missing. The cancel, close and message views
        // are required by the checks below.
        if (this.confirmButton != null) {
            Intrinsics.checkNotNull(this.confirmButton);
            this.confirmButton.setOnClickListener(view -> {
                onConfirmClick(this,view);
            });
        }
        Intrinsics.checkNotNull(this.cancelButton);

        this.cancelButton.setOnClickListener(view -> {
            onCancelClick(this,view);
        });
        Intrinsics.checkNotNull(this.closeButton);


        this.closeButton.setOnClickListener(view -> {
            onCloseClick(this,view);
        });
        Intrinsics.checkNotNull(this.messageView);
        this.messageView.setGravity(this.gravity);
        Intrinsics.checkNotNull(this.messageView);
        // Makes links in the message text respond to taps.
        this.messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
