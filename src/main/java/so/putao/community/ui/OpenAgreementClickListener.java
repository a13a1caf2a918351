/*
 * On click, starts AgreementActivity from AboutPutaoActivity with an explicit Intent that carries
 * no extras, without finishing AboutPutaoActivity.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

class OpenAgreementClickListener
    implements android.view.View.OnClickListener
{
    final AboutPutaoActivity activity;

    OpenAgreementClickListener(AboutPutaoActivity aboutputaoactivity)
    {
        activity = aboutputaoactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, AgreementActivity.class);
        activity.startActivity(intent);
    }
}
