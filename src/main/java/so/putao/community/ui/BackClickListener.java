/*
 * On click, sets result code 0 (RESULT_CANCELED) and closes AddNumberActivity through
 * closeActivity, so the caller receives no number.
 */
package so.putao.community.ui;

import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener
{
    final AddNumberActivity activity;

    BackClickListener(AddNumberActivity addnumberactivity)
    {
        activity = addnumberactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.setResult(0);
        activity.closeActivity();
    }
}
