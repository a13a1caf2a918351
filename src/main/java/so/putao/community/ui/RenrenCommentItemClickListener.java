/*
 * Opens a reply dialog when a comment row in the detail list is tapped. It maps the tapped
 * position past the header views, skips header and footer rows, and wires a 140-character counter
 * and the confirm handler that posts the reply.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;

class RenrenCommentItemClickListener implements AdapterView.OnItemClickListener {
    final RenrenDetailActivity activity;

    RenrenCommentItemClickListener(RenrenDetailActivity s) {
        activity = s;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view_1, int i, long l) {
    	// Converts the list position to an adapter index; e.g. with one header, tap 3 is comment
    	// 2.
    	int pos = i - this.activity.listView.getHeaderViewsCount();
    	// A negative pos means a header was tapped. When footers exist, the first footer row, at
    	// count minus footers, is also skipped.
    	if (pos >= 0 && (this.activity.listView.getFooterViewsCount() == 0 || i != this.activity.listView.getCount() - this.activity.listView.getFooterViewsCount())) {
    		View view = this.activity.inflateLayout(R.layout.post_reply);
    		EditText input = (EditText) view.findViewById(R.id.content);
    		TextView count = (TextView) view.findViewById(R.id.count);
    		input.addTextChangedListener(new CommentTextWatcher2(this, count));
    		// Fills the counter before any typing, e.g. 0 of 140.
    		count.setText(this.activity.getString(R.string.count, Integer.valueOf(input.getText().length()), Integer.valueOf(140)));
    		// The raw position i, not pos, goes to the confirm listener, and
    		// RetweetCommentRunnable subtracts the headers itself later.
    		new AlertDialogBuilder(this.activity).setTitle(R.string.comment_retwen).setView(view).setPositiveButton(android.R.string.ok, true, new RetweetDialogConfirmListener(this, input, i)).setNegativeButton(android.R.string.cancel, null).show();
    	}
    }
}
