/*
 * Loads images into the ImageView wrapped by an MQElement through Glide, in variants that add a
 * cross-fade, a circular transform, a fixed decode size or a placeholder. Every variant first asks
 * isAllow whether the manager's context can still take a load, then builds one Glide request from
 * the manager's context and targets the element's ImageView. Any exception while building or
 * starting a request is printed and swallowed, so callers never see a failure. The only state is
 * the MQManager given to instance.
 */
package m.query.manager;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQCircleTransform;
import m.query.model.MQSize;

public class MQImageRequestManager {
    private MQImageRequestManager(MQManager manager) {
        this.manager = manager;
    }

    /**
     * Each call builds a new wrapper and nothing is cached, so the only thing an instance carries
     * is the manager passed in.
     */
    public static MQImageRequestManager instance(MQManager manager) {
        return new MQImageRequestManager(manager);
    }

    /**
     * Supplies the Context for every Glide.with call and the activity state that isAllow checks;
     * every load dereferences it, so it must be non-null.
     */
    MQManager manager;

    /**
     * 请求图片
     *
     * @param imageView ImageView元素对像
     * @param imagePath 图片地址
     */
    public void load(MQElement imageView, String imagePath) {
        // Each overload wraps its work like this, so a failure such as a null element or a failed
        // Glide call is printed and the call returns quietly.
        try {
            if (isAllow())
                Glide.with(manager.getContext()).load(imagePath)
                        .into(imageView.toImageView());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求图片并设显示于View
     */
    public void loadFadeIn(MQElement imageView, String imagePath) {
        try {
            // Same request as load, plus a cross-fade from the view's previous drawable using
            // Glide's default fade duration.
            if (isAllow())
                Glide.with(manager.getContext()).load(imagePath)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView.toImageView());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求图片并设显示于View
     */
    public void loadFadeIn(MQElement mqImageView, String url, int duration) {
        try {
            // The duration is given to withCrossFade, which Glide takes in milliseconds.
            if (isAllow())
                Glide.with(manager.getContext())
                        .load(url)
                        .transition(DrawableTransitionOptions.withCrossFade(duration))
                        .into(mqImageView.toImageView());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求图片并设显示于View
     */
    public void loadFadeIn(MQElement mqImageView, String url, boolean isCircle) {
        try {
            if (isAllow()) {
                // An empty RequestOptions changes nothing, so with isCircle false this gives the
                // same result as the plain cross-fade overload.
                RequestOptions options = new RequestOptions();
                if (isCircle) {
                    // transform returns the options object to use from here on, so the result is
                    // reassigned rather than ignored.
                    options = options.transform(new MQCircleTransform());
                }
                Glide.with(manager.getContext())
                        .load(url)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(mqImageView.toImageView());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求图片并设显示于View
     */
    public void loadFadeIn(MQElement mqImageView, String url, int duration, boolean isCircle) {
        try {
            if (isAllow()) {
                RequestOptions options = new RequestOptions();
                if (isCircle) {
                    options = options.transform(new MQCircleTransform());
                }
                Glide.with(manager.getContext())
                        .load(url)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade(duration))
                        .into(mqImageView.toImageView());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 请求图片
     */
    public void load(MQElement imageView, String imagePath, MQSize mqSize) {
        try {
            if (isAllow()) {
                // override makes Glide decode to this pixel size instead of the view's measured
                // size. It is applied to this single request only.
                RequestOptions options = new RequestOptions().override(mqSize.getWidth(), mqSize.getHeight());
                Glide.with(manager.getContext()).load(imagePath).apply(options)
                        .into(imageView.toImageView());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载图片
     */
    public void load(MQElement imageView, String imagePath, int size) {
        try {
            if (isAllow()) {
                // A single size overrides both width and height, so 200 asks Glide to decode at
                // 200x200.
                RequestOptions options = new RequestOptions().override(size);
                // Unlike the other overloads, these options are set with
                // applyDefaultRequestOptions on the request manager before load, instead of with
                // apply on the single request.
                Glide.with(manager.getContext()).applyDefaultRequestOptions(options).load(imagePath)
                        .into(imageView.toImageView());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载图片
     */
    public void loadFadeInOverride(MQElement imageView, String imagePath, MQSize mqSize) {
        // Delegates with isCircle false, so only the size override and the cross-fade take effect.
        loadFadeInOverride(imageView, imagePath, mqSize, false);
    }

    /**
     * 加载图片
     */
    public void loadFadeInOverride(MQElement imageView, String imagePath, int size) {
        loadFadeInOverride(imageView, imagePath, size, false);
    }

    /**
     * 加载图片
     */
    public void loadFadeInOverride(MQElement imageView, String imagePath, MQSize mqSize, boolean isCircle) {
        try {
            if (isAllow()) {
                // The decode size is set first and the circle transform is added to the same
                // options, so the round crop is applied to the image decoded at mqSize.
                RequestOptions options = new RequestOptions().override(mqSize.getWidth(), mqSize.getHeight());
                if (isCircle) {
                    options = options.transform(new MQCircleTransform());
                }
                Glide.with(manager.getContext()).load(imagePath).apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView.toImageView());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载图片
     */
    public void loadFadeInOverride(MQElement imageView, String imagePath, int size, boolean isCircle) {
        try {
            if (isAllow()) {
                RequestOptions options = new RequestOptions().override(size);
                if (isCircle) {
                    options = options.transform(new MQCircleTransform());
                }
                Glide.with(manager.getContext()).load(imagePath).apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView.toImageView());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载图片, 加载完成前显示占位图
     */
    public void loadPlaceholder(MQElement imageView, String imagePath, int placeholderResId, boolean fadeIn, boolean isCircle) {
        try {
            if (isAllow()) {
                // The placeholder resource shows in the view until the load completes, whether or
                // not fadeIn is set.
                RequestOptions options = new RequestOptions().placeholder(placeholderResId);
                if (isCircle) {
                    options = options.transform(new MQCircleTransform());
                }
                RequestBuilder<Drawable> request = Glide.with(manager.getContext()).load(imagePath).apply(options);
                if (fadeIn) {
                    // The fade is optional in this variant, so the builder is reassigned only when
                    // fadeIn is true.
                    request = request.transition(DrawableTransitionOptions.withCrossFade());
                }
                request.into(imageView.toImageView());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gate for every load: it returns false when the context is null, or when the manager is bound
     * to an activity that is finishing. Any other non-null context, such as one that is not an
     * activity, passes.
     */
    private boolean isAllow() {
        if (manager.getContext() != null) {
            if (manager.isActivity()) {
                if (!manager.getActivity().isFinishing()) {
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
