/*
 * Opens the bound app's url with an ACTION_VIEW intent started from the adapter's context.
 * holder.app is read at click time, so the listener follows the holder's most recent bind.
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RecommendAppClickListener implements View.OnClickListener {
    final RecommendAppViewHolder holder;

    RecommendAppClickListener(RecommendAppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.app.url));
        holder.adapter.context.startActivity(i);
    }
}
