/*
 * Removes the full-screen guide image from the window when it is tapped, so the overlay that init
 * adds on first run goes away after one click.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

class GuideOverlayClickListener implements View.OnClickListener {

    final RelatedNotifyView owner;
    final WindowManager windowManager;
    final ImageView overlayView;
    
    GuideOverlayClickListener(RelatedNotifyView owner, WindowManager windowManager, ImageView overlayView)
    {
        this.owner = owner;
        this.windowManager = windowManager;
        this.overlayView = overlayView;
    }

    @Override
    public void onClick(View arg0)
    {
        // Both references are null-checked, and any exception from removeView is swallowed instead
        // of reaching the click dispatch.
        try {

            if (windowManager != null && overlayView != null) {
                windowManager.removeView(overlayView);
            }
        } catch (Exception e) {
        }

    }
    
}
