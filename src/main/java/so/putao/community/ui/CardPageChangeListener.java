/*
 * Pager listener for CardActivity, where page 0 holds cardPageView and page 1 holds wallPageView.
 * Selecting a page binds the activity's contact into that page's view only the first time, using
 * fromCard and fromWall as once-only flags, and records currentPage. It then animates the roll
 * button for the selected side. The scroll callbacks do nothing.
 */
package so.putao.community.ui;

 class CardPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final CardActivity activity;

    CardPageChangeListener(final CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(final int position) {
        switch (position) {
            case 0: {
                // Once fromCard is set, later selections skip rebinding and also leave currentPage
                // unchanged.
                if (!activity.fromCard) {
                    activity.cardPageView.setContact(activity.contact);
                    activity.fromCard = true;
                    activity.currentPage = 0;
                }
                break;
            }
            case 1: {
                if (!activity.fromWall) {
                    activity.wallPageView.bindContact(activity.contact);
                    activity.fromWall = true;
                    activity.currentPage = 1;
                }
                break;
            }
            // Any position other than 0 or 1 is handled like page 0.
            default: {
                if (!activity.fromCard) {
                    activity.cardPageView.setContact(activity.contact);
                    activity.fromCard = true;
                    activity.currentPage = 0;
                }
            }
        }
        // Position 1 animates the right button from 0 to its width; any other position animates
        // the left button from 0 to minus its width, in both cases for 300 ms with false as the
        // last argument.
        if (position == 1) {
            activity.animateRightButton(300, 0,
                    activity.rollRightButton.getWidth(), false);
        } else {
            activity.animateLeftButton(300, 0,
                    -activity.rollLeftButton.getWidth(), false);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
