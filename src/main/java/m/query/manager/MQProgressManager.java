/*
 * Shows and hides a single loading HUD for the whole app: the HUD and a default MQLoadingOption
 * are static, so every instance shares them. openLoading merges a per-call option over the
 * default, then configures and shows a HUD only if none is held. closeLoading, or a dismiss by the
 * user, releases the HUD and detaches the default custom view so the next HUD can reuse it.
 */
package m.query.manager;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kaopiz.kprogresshud.KProgressHUD;

import m.query.main.MQManager;

import org.jsoup.helper.StringUtil;

public class MQProgressManager {
    private static MQLoadingOption progressOption;

    public static MQProgressManager instance() {
        return new MQProgressManager();
    }

    public static void setOption(MQLoadingOption option) {
        progressOption = option;
    }

    public static MQLoadingOption getOption() {
        return progressOption;
    }

    public void openLoading(MQManager manager, String label, MQLoadingOption progressOption) {
            // A held HUD means one is already open; later calls change nothing, including its
            // label, until it is released.
            if (hud == null) {
                final KProgressHUD opened = hud = KProgressHUD.create(manager.getContext());
                hud.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface DialogInterface) {
                        // The listener runs later; a newer HUD opened meanwhile stays held.
                        if (hud == opened)
                            releaseHud();
                    }
                });

                // Merge: any field the caller left unset (color -1, a null view, cancelable never
                // set) takes the default's value. The merge writes into the caller's own option
                // object.
                if (progressOption == null) {
                    progressOption = this.progressOption;
                } else if (this.progressOption != null) {
                    if (progressOption.getBackgroundColor() == -1) {
                        progressOption.setBackgroundColor(this.progressOption.getBackgroundColor());
                    }
                    if (progressOption.getCustomView() == null) {
                        progressOption.setCustomView(this.progressOption.getCustomView());
                    }
                    if (!progressOption.isSetCancelable()) {
                        progressOption.setCancelable(this.progressOption.isCancelable());
                    }
                }
                //设置属性
                if (progressOption != null) {
                    hud.setCancellable(progressOption.isCancelable());
                    // A custom view replaces the spinner; without one, the indeterminate spin
                    // style is used.
                    if (progressOption.getCustomView() != null) {
                        hud.setCustomView(progressOption.getCustomView());
                    } else {
                        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    }
                    // The -1 unset marker keeps the HUD's own background color.
                    if (progressOption.getBackgroundColor() != -1) {
                        hud.setBackgroundColor(progressOption.getBackgroundColor());
                    }
                } else {
                    // With neither a per-call nor a default option, the HUD is a spinner that
                    // cannot be cancelled.
                    hud.setCancellable(false);
                    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                }
                // A null or blank label is skipped, leaving the HUD without text.
                if (!StringUtil.isBlank(label)) {
                    hud.setLabel(label);
                }
                hud.show();
            }
    }

    /**
     * Non-null while a HUD is held; only when it is null may openLoading create a new one.
     */
    private static KProgressHUD hud;

    public void closeLoading() {
        if (hud != null) {
            hud.dismiss();
            // Released right after dismiss; when the dismiss listener runs later, hud no longer
            // equals its HUD, so it does nothing more.
            releaseHud();
        }
    }

    private void releaseHud() {
        if (hud != null) {
            MQLoadingOption option = getOption();
            if (option != null) {
                View customView = option.getCustomView();
                // A View can have only one parent, so the default custom view is taken out of the
                // last HUD's container before another HUD adds it. removeAllViews clears every
                // child of that container.
                if (customView != null && customView.getParent() != null) {
                    ((ViewGroup) customView.getParent()).removeAllViews();
                }
            }
            hud = null;
        }
    }

    public static class MQLoadingOption {
        /**
         * -1 marks the color as unset; it is skipped both in the merge and when styling the HUD.
         */
        private int backgroundColor = -1;
        /**
         * Separates an explicit setCancelable(false) from never calling it, since cancelable on
         * its own defaults to false.
         */
        private boolean isSetCancelable = false;

        public boolean isSetCancelable() {
            return isSetCancelable;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public void setCancelable(boolean cancelable) {
            isSetCancelable = true;
            this.cancelable = cancelable;
        }

        public View getCustomView() {
            return customView;
        }

        public void setCustomView(View customView) {
            this.customView = customView;
        }

        private boolean cancelable;
        private View customView;
    }
}
