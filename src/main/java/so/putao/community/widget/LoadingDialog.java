/*
 * A progress dialog in the Dialog style: the static show() overloads create one, store its
 * message, set whether it can be cancelled and show it. onCreate then inflates progress_dialog and
 * writes the message into its msg text. Because onCreate runs when the dialog is first shown,
 * setMessage must come before that; later calls change only the field.
 */
package so.putao.community.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import so.putao.community.R;

/**
 * 加载中提示框
 */
public class LoadingDialog extends Dialog {

    private CharSequence message;

    public LoadingDialog(Context context) {
        this(context, R.style.Dialog);
    }

    LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Both shorter overloads make the dialog non-cancelable.
     */
    public static LoadingDialog show(Context context, int resId) {
        String message = context.getResources().getString(resId);
        return LoadingDialog.show(context, message, false);
    }

    public static LoadingDialog show(Context context, CharSequence message) {
        return LoadingDialog.show(context, message, false);
    }

    public static LoadingDialog show(Context context, CharSequence message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setAttributes(window.getAttributes());
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.progress_dialog, null);
        // A null or empty message leaves msg with the text from the layout.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) view.findViewById(R.id.msg)).setText(message);
        }
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
