/*
 * Supplies the gallery's views, one per loaded PhotoItem, using the position as both the item and
 * the id.
 */
package so.putao.community.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

class PhotoPagerAdapter extends BaseAdapter {
    final RenrenPicItemDetailActivity activity;

    PhotoPagerAdapter(RenrenPicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return activity.pictureItems != null ?
                activity.pictureItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a fresh ImageView on every call without reusing convertView. The view fills the
        // gallery cell.
        ImageView view = new ImageView(activity);
        // SaveImageTask finds the shown picture by this id.
        view.setId(R.id.image);
        view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.
                MATCH_PARENT));
        // Loads the photo's large URL into the view through the shared image loader.
        CommunityHelper.getInstance().getImageLoader().displayImage(activity.pictureItems.get(position).photo.
                getUrl_large(), view, null, null);
        return view;
    }
}
