/*
 * Finishes AgreementActivity when the bound view is clicked; no result is set before finishing.
 */
package so.putao.community.ui;

import android.view.View;

class CloseClickListener
    implements android.view.View.OnClickListener
{
    final AgreementActivity activity;

    CloseClickListener(AgreementActivity agreementactivity)
    {
        activity = agreementactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
