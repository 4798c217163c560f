// Stand-in for androidx.appcompat.app.AlertDialog: the framework android.app.AlertDialog, with a Builder
// that carries the short names the code calls (a=create, d=setCancelable, g=setMessage, h=setNegativeButton,
// i=setNeutralButton, l=setPositiveButton, o=setView, p=show).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Extends the framework AlertDialog here; the AndroidX AlertDialog extends AppCompatDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private boolean cancelable = true;
        private CharSequence positiveText, negativeText, neutralText;
        private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() { return context; }

        public Builder setTitle(CharSequence title) { this.title = title; return this; }
        public Builder setTitle(int titleId) { return setTitle(context.getText(titleId)); }
        public Builder setMessage(CharSequence message) { this.message = message; return this; }
        public Builder setMessage(int messageId) { return setMessage(context.getText(messageId)); }
        public Builder setView(View view) { this.view = view; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text; positiveListener = listener; return this;
        }
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text; negativeListener = listener; return this;
        }
        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            neutralText = text; neutralListener = listener; return this;
        }
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) { onCancelListener = listener; return this; }
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) { onDismissListener = listener; return this; }

        public AlertDialog create() {
            // Uses the context's default dialog theme; the AndroidX Builder resolves the theme's
            // alertDialogTheme attribute instead.
            AlertDialog dialog = new AlertDialog(context);
            if (title != null) dialog.setTitle(title);
            if (message != null) dialog.setMessage(message);
            if (view != null) dialog.setView(view);
            if (positiveText != null) dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            if (negativeText != null) dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            if (neutralText != null) dialog.setButton(BUTTON_NEUTRAL, neutralText, neutralListener);
            dialog.setCancelable(cancelable);
            if (cancelable) dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(onCancelListener);
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public AlertDialog a() { return create(); }
        public Builder d(boolean cancelable) { return setCancelable(cancelable); }
        public Builder g(CharSequence message) { return setMessage(message); }
        public Builder h(CharSequence text, DialogInterface.OnClickListener listener) { return setNegativeButton(text, listener); }
        public Builder i(CharSequence text, DialogInterface.OnClickListener listener) { return setNeutralButton(text, listener); }
        public Builder l(CharSequence text, DialogInterface.OnClickListener listener) { return setPositiveButton(text, listener); }
        public Builder o(View view) { return setView(view); }
        public AlertDialog p() { return show(); }
    }
}
