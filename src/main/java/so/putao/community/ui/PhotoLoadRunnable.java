/*
 * Loads the whole album behind a status's photo on a background thread and fills the activity's
 * picture list. It fetches the photo's detail and then the owner's user info. It then reads album
 * pages of 150 until it gets a short or null page, and records the gallery index where the
 * status's own photo appears. Afterwards it posts PhotoAdapterSetRunnable and always posts
 * DismissProgressRunnable to the UI thread.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;
import com.obvezo.core.sns.datamodel.RenrenPhoto;
import com.obvezo.core.sns.datamodel.RenrenUserInfo;

import java.util.List;

class PhotoLoadRunnable implements Runnable {
    final RenrenPicItemDetailActivity activity;

    PhotoLoadRunnable(RenrenPicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Object object = RenrenBusiness.getInstance().
                    getDetail(activity.status.feed_type,
                            activity.status.attachment.get(0).getMedia_id() + "",
                            activity.status.attachment.get(0).getOwner_id() + "",
                            new ErrorMsgHolder());

            if(object != null) {
                List<RenrenPhoto> photos = (List<RenrenPhoto>) object;

                if(photos.size() > 0) {
                    // The first detail photo's album id drives the album paging below.
                    activity.ownerUid = photos.get(0).getAid();
                    RenrenUserInfo info = RenrenBusiness.getInstance().
                            getUserInfo(photos.get(0).getUid() + "", new ErrorMsgHolder());
                    activity.userId = info.getUid()+"";
                    activity.headUrl = info.getHeadurl();
                    activity.userName = info.getName();
                    activity.ownerId = info.getUid()+"";

                    // Page numbers start at 1; three full pages plus a 20-photo page load 470
                    // photos across four calls.
                    int count = 1;
                    try {
                        // load the album page by page, 150 photos per page
                        while(true) {
                            Object data = RenrenBusiness.getInstance()
                                    .getAlum(null,
                                            activity.status.attachment.get(0).getOwner_id() + "",
                                            activity.ownerUid + "", count + "", "150", new ErrorMsgHolder());
                            count++;
                            if(data != null) {
                                List<RenrenPhoto> photoList = (List<RenrenPhoto>) data;

                                for(RenrenPhoto photo: photoList) {
                                    PhotoItem item = new PhotoItem(activity);
                                    item.photo = photo;
                                    // The index is taken before the add, so it equals this photo's
                                    // position in pictureItems.
                                    if(item.photo.getPid()==activity.status.attachment.get(0).getMedia_id()) {
                                        activity.galleryIndex = activity.pictureItems.size();
                                    }
                                    activity.pictureItems.add(item);
                                }

                                // A page with fewer than 150 photos is treated as the last one.
                                if(photoList.size() < 150) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    } catch (Exception e) {}
                }
            }

            // Skipped if the detail or user-info steps throw; paging errors are caught above, so
            // those still reach this line.
            activity.runOnUiThread(new PhotoAdapterSetRunnable(this));
        } catch (Exception e) {
        } finally {
            // The finally block closes the loading dialog on every path, including a thrown
            // exception.
            activity.runOnUiThread(new DismissProgressRunnable(this));
        }
    }
}
