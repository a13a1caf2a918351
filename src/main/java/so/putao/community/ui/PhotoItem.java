/*
 * Holds one gallery photo with a draw matrix and a saved matrix; both start as identity and are
 * reset when the photo is selected.
 */
package so.putao.community.ui;

import android.graphics.Matrix;

import com.obvezo.core.sns.datamodel.RenrenPhoto;

public class PhotoItem {
    public RenrenPhoto photo;
    public Matrix drawMatrix;
    public Matrix savedMatrix;
    final RenrenPicItemDetailActivity activity;

    public PhotoItem(RenrenPicItemDetailActivity activity) {
        this.activity = activity;
        drawMatrix = new Matrix();
        savedMatrix = new Matrix();
    }
}
