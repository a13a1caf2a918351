/*
 * Collects a dialog's title, message or custom view, icon flag, button texts, listeners and
 * dismiss flags through chained setters, and create() builds the dialog from them. create()
 * inflates alert_dialog into a StyledDialog and fills or hides each part. Each button gets a
 * PositiveButtonListener or NegativeButtonListener that holds this builder and reads its listener
 * and dismiss fields at click time, so setters called after create() still change how existing
 * buttons behave. show() is create() followed by Dialog.show().
 */
package so.putao.community.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.putao.community.R;

public class AlertDialogBuilder {
    private Activity context;
    private String title;
    private String message;
    /*
     * 要显示的正确按钮内容
     */
    private String positiveText;
    /*
     * 要显示的错误按钮内容
     */
    private String negativeText;
    /*
     * 用户自定义的View
     */
    private View customView;
    /**
     * Default false: a positive click that has a listener leaves the dialog open unless a dismiss
     * flag of true is set.
     */
    boolean dismissOnPositive = false;
    boolean dismissOnNegative = true;
    /**
     * Package-private so the button listener classes can read these, and the dismiss flags, when a
     * button is clicked.
     */
    OnClickListener positiveListener;
    OnClickListener negativeListener;
    private int layoutRes = R.layout.alert_dialog;
    /**
     * Whether the back key closes the dialog; true by default, as for any dialog.
     */
    private boolean cancelable = true;

    public AlertDialogBuilder(Activity context) {
        this.context = context;
    }

    /*
     * 创建alertDialog
     */
    public StyledDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        StyledDialog builder = new StyledDialog(context, R.style.Dialog);
        View root = inflater.inflate(layoutRes, null);
        builder.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setCancelable(cancelable);
        // The title bar is shown only for a non-empty title; otherwise title_layout keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            root.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.title)).setText(title);
        }
        if (iconVisible) {
            root.findViewById(R.id.alertIcon).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.alertIcon).setVisibility(View.GONE);
        }
        // A null text hides the button, but an empty string still shows it.
        if (positiveText != null) {
            ((Button) root.findViewById(R.id.positiveButton)).setText(positiveText);
            ((Button) root.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveButtonListener(this, builder));
        } else {
            root.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        if (negativeText != null) {
            ((Button) root.findViewById(R.id.negativeButton)).setText(negativeText);
            ((Button) root.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeButtonListener(this, builder));
        } else {
            root.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        // message takes precedence: when both a message and customView are set, the custom view is
        // never added.
        if (message != null) {
            ((TextView) root.findViewById(R.id.message)).setText(message);
        } else if (customView != null) {
            ((LinearLayout) root.findViewById(R.id.content)).removeAllViews();
            // A view can have only one parent, so the custom view is detached first; this lets the
            // same builder run create() more than once without addView throwing
            // IllegalStateException.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            ((LinearLayout) root.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return builder;
    }

    /*
     * 设置会话框内容层内容
     */
    public AlertDialogBuilder setMessage(int resId) {
        message = (String) context.getText(resId);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int resId, OnClickListener onClickListener) {
        // Passes the flag's own value, so dismissOnPositive is left unchanged and only
        // setDismissOnPositive or the three-argument form decides whether a positive click closes
        // the dialog.
        return setPositiveButton(resId, dismissOnPositive, onClickListener);
    }

    public AlertDialogBuilder setPositiveButton(int resId, boolean dismiss, OnClickListener onClickListener) {
        positiveText = (String) context.getText(resId);
        dismissOnPositive = dismiss;
        positiveListener = onClickListener;
        return this;
    }

    /*
     * 设置Title
     */
    public AlertDialogBuilder setTitle(int resId, Object... formatArgs) {
        // Formats the resource with formatArgs through getString, unlike setTitle(int), which
        // takes the raw resource text.
        title = context.getString(resId, formatArgs);
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        customView = view;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, OnClickListener onClickListener) {
        return setPositiveButton(text, dismissOnPositive, onClickListener);
    }

    public AlertDialogBuilder setPositiveButton(String text, boolean dismiss, OnClickListener onClickListener) {
        positiveText = text;
        dismissOnPositive = dismiss;
        this.positiveListener = onClickListener;
        return this;
    }

    private boolean iconVisible;

    public AlertDialogBuilder setIconVisible(boolean visible) {
        iconVisible = visible;
        return this;
    }

    /*
     * 显示的同时返回Dialog对象
     */
    public StyledDialog show() {
        StyledDialog dialog = create();
        dialog.show();
        return dialog;
    }

    public AlertDialogBuilder setTitle(int resId) {
        title = (String) context.getText(resId);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int resId, OnClickListener onClickListener) {
        // Unlike the short positive form, this one resets dismissOnNegative to true.
        return setNegativeButton(resId, true, onClickListener);
    }

    public AlertDialogBuilder setNegativeButton(int resId, boolean dismiss, OnClickListener onClickListener) {
        negativeText = (String) context.getText(resId);
        dismissOnNegative = dismiss;
        negativeListener = onClickListener;
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, OnClickListener onClickListener) {
        return setNegativeButton(text, true, onClickListener);
    }

    public AlertDialogBuilder setNegativeButton(String text, boolean dismiss, OnClickListener onClickListener) {
        negativeText = text;
        dismissOnNegative = dismiss;
        negativeListener = onClickListener;
        return this;
    }

    /**
     * Read only inside create(), so changing it afterwards does not affect a dialog already built.
     */
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setDismissOnPositive(boolean dismiss) {
        dismissOnPositive = dismiss;
        return this;
    }

    /**
     * 用指定布局生成自定义View
     * @param layoutRes 自定义View的布局
     */
    public AlertDialogBuilder setCustomView(int layoutRes) {
        // Inflated with no parent, so the layout's root layout_ attributes are not applied;
        // create() gives it fill-width, wrap-height params instead.
        customView = LayoutInflater.from(context).inflate(layoutRes, null);
        return this;
    }
}
