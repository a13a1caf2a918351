/*
 * Opens CardActivity for the contact in the avatar's row, passing that contact and a source value
 * of 1.
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.CardActivity;

class CardClickListener implements View.OnClickListener {
    final BirthdaySectionHolder holder;
    final BirthdayAdapter adapter;

    CardClickListener(BirthdaySectionHolder holder, BirthdayAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(holder.adapter.activity, CardActivity.class);
        // currentBean is read at click time, so the card shows the most recently bound contact.
        intent.putExtra("contact", holder.currentBean.getNc());
        intent.putExtra("source", 1);
        holder.adapter.activity.startActivity(intent);
    }
}
