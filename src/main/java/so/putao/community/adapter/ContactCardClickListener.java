/*
 * Row click handler for a newly registered contact. It opens CardActivity with the contact's
 * getNc() value as extra "contact" and 1 as extra "source".
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.CardActivity;

class ContactCardClickListener implements View.OnClickListener {

    final NewRegContactViewHolder holder;

    final NewRegContactAdapter adapter;

    ContactCardClickListener(NewRegContactViewHolder holder, NewRegContactAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // This reads holder.contact, which NewRegContactViewHolder.bind sets, so the card shows
        // whichever contact the recycled row holds now.
        Intent intent = new Intent(holder.adapter.context, CardActivity.class);
        intent.putExtra("contact", holder.contact.getNc());
        intent.putExtra("source", 1);
        holder.adapter.context.startActivity(intent);
    }
}
