/*
 * Runs on the UI thread after photos load. It builds a PhotoPagerAdapter over the loaded items,
 * sets it on the gallery and selects the stored gallery index.
 */
package so.putao.community.ui;

class PhotoAdapterSetRunnable implements Runnable {
    final PhotoLoadRunnable parent;

    PhotoAdapterSetRunnable(PhotoLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.pictureAdapter = new PhotoPagerAdapter(parent.activity);
        parent.activity.gallery.setAdapter(parent.activity.pictureAdapter);
        parent.activity.gallery.
                setSelection(parent.activity.galleryIndex);
    }
}
