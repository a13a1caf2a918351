/*
 * On click, closes AddNumberActivity through closeActivity after setting result code 0
 * (RESULT_CANCELED), so no number goes back.
 */
package so.putao.community.ui;

import android.view.View;

class CancelClickListener
    implements android.view.View.OnClickListener
{
    final AddNumberActivity activity;

    CancelClickListener(AddNumberActivity addnumberactivity)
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
