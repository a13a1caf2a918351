/*
 * Click handler whose onClick does nothing; the status it is given is only stored.
 */
package so.putao.community.businessbean;

import android.view.View;

class EmptyListener implements View.OnClickListener {
    final Status status;

    EmptyListener(Status status) {
        this.status = status;
    }

    @Override
    public void onClick(View v){
    }
}
