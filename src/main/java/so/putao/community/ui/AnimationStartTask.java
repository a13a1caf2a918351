/*
 * Timer task that starts the given frame animation on its first run. It then cancels itself, so
 * even a repeating schedule fires it only once.
 */
package so.putao.community.ui;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

/**
 * 动画启动任务
 */
class AnimationStartTask extends TimerTask {
    final HomeActivity activity;
    AnimationDrawable animation;

    public AnimationStartTask(HomeActivity activity, AnimationDrawable animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.start();
        cancel();
    }
}
