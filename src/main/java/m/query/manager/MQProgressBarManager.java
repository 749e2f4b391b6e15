/*
 * Drives a ProgressBar held in an MQElement on a fixed 0 to 100 scale, either jumping straight to
 * a value or animating to it. Both animated paths share one ValueAnimator field. Each new animated
 * call cancels the running animation, then starts from the value the bar currently shows.
 */
package m.query.manager;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

import m.query.main.MQElement;

public class MQProgressBarManager {

    public static MQProgressBarManager instance(MQElement progressBar) {
        return new MQProgressBarManager(progressBar);
    }

    /**
     * Resets the bar to max 100 and progress 0, so callers pass percentages.
     */
    MQProgressBarManager(MQElement progressBar) {
        this.progressBar = progressBar;
        this.progressBar.toView(ProgressBar.class)
                .setMax(100);
        this.progressBar.toView(ProgressBar.class)
                .setProgress(0);
    }



    MQElement progressBar;

    public void progress(int progress) {
        progress(progress, true);
    }

    public void progress(int progress, boolean hasAnim) {
        // Out-of-range input is clamped, so 150 becomes 100 and -5 becomes 0.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        if (!hasAnim) {
            progressBar.toView(ProgressBar.class).setProgress(progress);
        } else {
            // Cancelling stops the old animator's updates, so two animations never both write to
            // the bar.
            if (currentValueAnimator != null) {
                currentValueAnimator.cancel();
            }
            // Starts from the displayed value, so an interrupted run continues smoothly: a 40 to
            // 80 animation stopped at 60, followed by a call with 90, animates from 60 to 90.
            currentValueAnimator = ValueAnimator.ofInt(progressBar.toView(ProgressBar.class).getProgress(), progress);
            currentValueAnimator.setDuration(500);
            currentValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value of an ofInt animator is an Integer; here it is read back
                    // through its string form.
                    int value = Integer.parseInt(animation.getAnimatedValue().toString());
                    progressBar.toView(ProgressBar.class).setProgress(value);
                }
            });
            currentValueAnimator.start();
        }
    }

    /**
     * Animates from the bar's current value to the clamped progress over duration ms.
     */
    public void progress(int progress, int duration) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        if (currentValueAnimator != null) {
            currentValueAnimator.cancel();
        }
        currentValueAnimator = ValueAnimator.ofInt(progressBar.toView(ProgressBar.class).getProgress(), progress);
        // The duration is in milliseconds and replaces the fixed 500 used by the other overload.
        currentValueAnimator.setDuration(duration);
        currentValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = Integer.parseInt(animation.getAnimatedValue().toString());
                progressBar.toView(ProgressBar.class).setProgress(value);
            }
        });
        currentValueAnimator.start();
    }

    ValueAnimator currentValueAnimator;
}
