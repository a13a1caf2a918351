/*
 * Updates the picture screen as the gallery selection moves. It resets the selected photo's
 * matrices and shows its one-based position, caption, comment count and view count. It also stores
 * the photo's pid and comment count on the activity.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.AdapterView;

class PhotoSelectionListener implements AdapterView.OnItemSelectedListener {
    final RenrenPicItemDetailActivity activity;

    PhotoSelectionListener(RenrenPicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Out-of-range positions change nothing.
        if(position >= 0 && position < activity.pictureItems.size()) {
            activity.pictureItems.get(position).drawMatrix.reset();
            activity.pictureItems.get(position).savedMatrix.reset();

            // Position 0 of 12 shows as 1/12.
            activity.itemTagView.setText((position + 1) + "/" + activity.pictureAdapter.getCount());
            activity.descView.setText(activity.pictureItems.get(position).photo.getCaption());

            activity.retweetCountView.setText(" " + activity.pictureItems.get(position).photo.getComment_count());
            activity.viewCountView.setText("浏览" + activity.pictureItems.get(position).photo.getView_count() + "次");

            activity.pictureId = activity.pictureItems.
                    get(position).photo.getPid()+"";
            activity.retweetCount = activity.pictureItems.
                    get(position).photo.getComment_count();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected, the tag shows only the total count and the caption is cleared.
        activity.itemTagView.setText(String.valueOf(activity.pictureAdapter.getCount()));
        activity.descView.setText("");
    }
}
