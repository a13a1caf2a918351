/*
 * Click handler that runs task 1 for CardSns through executeTaskForActivity, with
 * SinaBindResultCallback handling the outcome.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.CommunityHelper;

class SinaBindClickListener implements View.OnClickListener {
     final CardSns sns;

     SinaBindClickListener(final CardSns sns) {
         this.sns = sns;
     }

     @Override
     public void onClick(View view) {
         CommunityHelper.executeTaskForActivity(sns, 1, new SinaBindResultCallback(this));
     }

 }
