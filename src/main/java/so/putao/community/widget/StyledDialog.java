/*
 * A Dialog built with a given theme whose onCreate re-applies the window's current attributes
 * before Dialog's own onCreate; AlertDialogBuilder creates it with R.style.Dialog.
 */
package so.putao.community.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

public class StyledDialog extends Dialog {

    public StyledDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setAttributes(window.getAttributes());
        super.onCreate(savedInstanceState);
    }
}
