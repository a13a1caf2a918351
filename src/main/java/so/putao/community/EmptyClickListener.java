/*
 * Dialog click listener with an empty body, so clicking does nothing; the held activity is never
 * used.
 */
package so.putao.community;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    EmptyClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
