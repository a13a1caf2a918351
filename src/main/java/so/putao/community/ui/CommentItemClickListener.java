/*
 * Opens a reply dialog when a comment row in the picture detail list is tapped. It inflates the
 * post_reply layout and wires a CommentTextWatcher3 to keep the character counter current. The OK
 * button gets a CommentDialogClickListener that carries the row's adapter position.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final RenrenPicDetailActivity activity;

    CommentItemClickListener(RenrenPicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        View editView = activity.inflateLayout(R.layout.post_reply);
        EditText editText = (EditText) editView.findViewById(R.id.content);
        TextView countView = (TextView) editView.findViewById(R.id.count);

        // Converts the list position to an adapter index by skipping header rows: with one header,
        // a tap at pos 3 gives position 2.
        int position = pos - activity.commentList.getHeaderViewsCount();

        // ignore clicks on header and footer views
        if(position < 0 || activity.commentList.getFooterViewsCount() != 0 && pos == activity.commentList.getCount() - activity.commentList.getFooterViewsCount()) {
            return;
        }

        editText.addTextChangedListener(new CommentTextWatcher3(this, countView));

        // Shows the starting count against the 140 limit before any typing.
        countView.setText(activity.getString(R.string.count,
                editText.getText().length(), 140));

        new AlertDialogBuilder(activity).setTitle(R.string.comment_retwen).setView(editView).setPositiveButton(
                android.R.string.ok, true, new CommentDialogClickListener(this, editText, position)
        ).setNegativeButton(android.R.string.cancel, null).show();
    }
}
