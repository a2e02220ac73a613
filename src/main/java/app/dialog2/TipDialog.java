package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.miririx.voicechanger.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Built through TipDialogBuilder. It can only be closed through its buttons, never by back or an
 * outside touch.
 */
public final class TipDialog extends BaseDialog {
    public static final TipDialogCompanion COMPANION = new TipDialogCompanion(null);
    public TextView cancelButton;
    public ItemClickHandler<TipDialog> cancelListener;
    public View closeButton;
    public ItemClickHandler<TipDialog> closeListener;
    public TextView confirmButton;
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
         * No builder setter changes gravity, so create() always copies this value.
         */
        public int gravity = 17;
        public CharSequence message;
        /**
         * The default title comes from a string resource. setTitle(null) hides the title view.
         */
        public CharSequence title = Utils.getApp().getString(R.string.voiceDefaultTipsTitle);
        public ItemClickHandler<TipDialog> closeListener;
        public boolean showCloseButton = true;

        public TipDialogBuilder() {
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
         * The views were already found in the TipDialog constructor. This method only sets their
         * text, visibility and listeners.
         */
        public final TipDialog create(Context context) {
            Intrinsics.checkNotNull(context);
            TipDialog tipDialog = new TipDialog(context);
            TextView titleView1 = tipDialog.titleView;
            Intrinsics.checkNotNull(titleView1);
            boolean hasMessage = true;
            // A null title or message hides its view. An empty but non-null one stays visible.
            titleView1.setVisibility(this.title == null ? 8 : 0);
            TextView titleView2 = tipDialog.titleView;
            Intrinsics.checkNotNull(titleView2);
            titleView2.setText(this.title);
            TextView messageView1 = tipDialog.messageView;
            Intrinsics.checkNotNull(messageView1);
            if (this.message == null) {
                hasMessage = false;
            }
            messageView1.setVisibility(hasMessage ? 0 : 8);
            if (this.message != null) {
                TextView messageView2 = tipDialog.messageView;
                Intrinsics.checkNotNull(messageView2);
                messageView2.setText(this.message);
            }
            // A null or empty confirmText leaves the button with the text from the layout.
            if (!TextUtils.isEmpty(this.confirmText)) {
                TextView confirmButton1 = tipDialog.confirmButton;
                Intrinsics.checkNotNull(confirmButton1);
                confirmButton1.setText(this.confirmText);
            }
            if (this.showCloseButton) {
                View closeButton1 = tipDialog.closeButton;
                Intrinsics.checkNotNull(closeButton1);
                closeButton1.setVisibility(View.VISIBLE);
            } else {
                View closeButton2 = tipDialog.closeButton;
                Intrinsics.checkNotNull(closeButton2);
                closeButton2.setVisibility(View.GONE);
            }
            // The cancel button and its gap are shown only for non-null cancelText. An empty
            // string still shows them.
            if (this.cancelText != null) {
                TextView cancelButton1 = tipDialog.cancelButton;
                Intrinsics.checkNotNull(cancelButton1);
                cancelButton1.setText(this.cancelText);
                View gapView1 = tipDialog.gapView;
                Intrinsics.checkNotNull(gapView1);
                gapView1.setVisibility(View.VISIBLE);
                TextView cancelButton2 = tipDialog.cancelButton;
                Intrinsics.checkNotNull(cancelButton2);
                cancelButton2.setVisibility(View.VISIBLE);
            } else {
                View gapView2 = tipDialog.gapView;
                Intrinsics.checkNotNull(gapView2);
                gapView2.setVisibility(View.GONE);
                TextView cancelButton3 = tipDialog.cancelButton;
                Intrinsics.checkNotNull(cancelButton3);
                cancelButton3.setVisibility(View.GONE);
            }
            // cancelListener is never set here, so the cancel button always cancels the dialog.
            tipDialog.confirmListener = this.confirmListener;
            tipDialog.closeListener = this.closeListener;
            // Both cancel flags are off, so back presses and outside taps do not close the dialog.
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

        public final TipDialogBuilder createBuilder() {
            return new TipDialogBuilder();
        }

        public TipDialogCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public TipDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews();
    }

    /**
     * Without a listener, or when the listener returns false, the dialog is dismissed. Unlike
     * cancel and close, this path uses dismiss(), so no cancel listener of the Dialog runs.
     */
    public static final void onConfirmClick(TipDialog tipDialog, View view) {
        Intrinsics.checkNotNullParameter(tipDialog, "this$0");
        if (tipDialog.confirmListener != null) {
            ItemClickHandler<TipDialog> itemClickHandler = tipDialog.confirmListener;
            Intrinsics.checkNotNull(itemClickHandler);
            Intrinsics.checkNotNull(view);
            if (!itemClickHandler.onClick(tipDialog, view)) {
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
     * A null handler, or one that returns false, cancels the dialog. Returning true keeps it open.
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
            // getWindow may return null, so the dim amount is set only when a window exists.
            window.setDimAmount(0.6f);
        }
        // Must come before the findViewById calls, which would all return null without the content
        // view.
        setContentView(R.layout.voice_tip_dialog);
        this.titleView = (TextView) findViewById(R.id.dialog_title);
        this.messageView = (TextView) findViewById(R.id.content);
        this.confirmButton = (TextView) findViewById(R.id.btn_ok);
        this.cancelButton = (TextView) findViewById(R.id.btn_cancel);
        this.gapView = findViewById(R.id.gap);
        this.closeButton = findViewById(R.id.iv_close);
        TextView textView = this.confirmButton;
        if (textView != null) {
            Intrinsics.checkNotNull(textView);
            textView.setOnClickListener(view -> {
                onConfirmClick(this,view);
            });
        }
        TextView textView2 = this.cancelButton;
        // Unlike confirmButton, the cancel and close views get listeners without a null check, so
        // the layout must contain both.
        Intrinsics.checkNotNull(textView2);

        textView2.setOnClickListener(view -> {
            onCancelClick(this,view);
        });
        View view2 = this.closeButton;
        Intrinsics.checkNotNull(view2);


        view2.setOnClickListener(view -> {
            onCloseClick(this,view);
        });
        TextView textView3 = this.messageView;
        Intrinsics.checkNotNull(textView3);
        textView3.setGravity(this.gravity);
        TextView textView4 = this.messageView;
        Intrinsics.checkNotNull(textView4);
        // Lets links inside the message text respond to taps.
        textView4.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
