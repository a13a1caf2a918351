/*
 * Click handler that opens RenrenLoginActivity from CardSns with request code 9, so the result
 * returns to CardSns under that code.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

import com.obvezo.core.sns.renren.RenrenLoginActivity;

class RenrenLoginClickListener implements View.OnClickListener {
     final CardSns sns;

     RenrenLoginClickListener(final CardSns sns) {
         this.sns = sns;
     }

     @Override
     public void onClick(View view) {
         Intent intent = new Intent(sns, RenrenLoginActivity.class);
         sns.startActivityForResult(intent, 9);
     }
 }
