/*
 * Wraps a single Android View, fixed in elem at construction, and exposes its layout, children,
 * animation, clicks and widget-specific calls as short methods, most of which return this for
 * chaining. Nearly every method first checks elem with a null test or instanceof, and does nothing
 * or returns 0, "", false or null when the view is absent or of another type. Most web calls on an
 * MQWebLayout forward to the element from its getWebView(). Images load through imageRequest() and
 * progress through MQProgressBarManager, each passed this wrapper. All slide and fade helpers
 * build an Animation and pass it to animate().
 */
package m.query.main;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.flyco.tablayout.CommonTabLayout;

import java.util.List;

import m.query.manager.MQJavaScriptManager;
import m.query.manager.MQProgressBarManager;
import m.query.model.MQMargin;
import m.query.model.MQSize;
import m.query.widget.base.MQFragmentScrollable;
import m.query.widget.base.MQImageView;
import m.query.widget.base.MQNavBar;
import m.query.widget.base.MQRecyclerView;
import m.query.widget.refresh.MQRefreshLayout;
import m.query.widget.tab.MQTabBarLayout;
import m.query.widget.web.MQWebLayout;

/**
 * The superclass is built from the wrapped view's context, so the helpers inherited from MQManager
 * (element, px, colorResId, imageRequest, getActivity) are tied to that context.
 */
public class MQElement extends MQManager {

    public MQElement(View elem) {
        // The view must be non-null: getContext() runs before the field is assigned, so a null
        // view throws NullPointerException here.
        super(elem.getContext());
        this.elem = elem;
    }

    /**
     * This is the only state. It is package-private, so the add methods read it straight from the
     * other element instead of calling toView().
     */
    View elem;

    //region

    public View toView() {
        return elem;
    }

    public <T extends View> T toView(Class<T> cls) {
        // cls only drives type inference. Because of erasure the cast is unchecked, so a view of
        // the wrong type is returned as it is and fails with ClassCastException at the caller's
        // assignment, not here.
        return elem != null ? (T) elem : null;
    }

    public ViewGroup toViewGroup() {
        // This goes through the same unchecked cast, so a leaf view comes back unchanged.
        // childCount and childAt depend on catching the exception that follows.
        return elem == null ? null : toView(ViewGroup.class);
    }

    public boolean isView(Class<View> cls) {
        // This compares exact runtime classes, so a subclass of cls gives false. It needs a
        // non-null elem.
        return elem.getClass().equals(cls);
    }

    //endregion

    //缩小选区
    //region
    public MQElement find(int id) {
        // findViewById searches elem and its descendants, elem included. The result, or null when
        // nothing matches, is wrapped by element().
        if (elem != null)
            return element(elem.findViewById(id));

        return null;
    }

    public MQElement id(int id) {
        // Same as find(id); it exists so that lookups read as selectors.
        return find(id);
    }
//endregion

    //父子元素
    //region

    public MQElement parent() {
        // When the view is detached, getParent() gives null, and null is passed on to element()
        // instead of being cast.
        ViewParent parent = elem.getParent();
        return element(parent == null ? null : (View) parent);
    }

    /**
     * elem must be a ViewGroup, because the cast here has no guard. Removing a view that is not a
     * child is left to ViewGroup.removeView.
     */
    public MQElement remove(MQElement element) {
        ((ViewGroup) toView()).removeView(element.toView());
        return this;
    }

    public MQElement removeAllChild() {
        ((ViewGroup) toView()).removeAllViews();
        return this;
    }


    public MQElement add(MQElement element, ViewGroup.LayoutParams layoutParams) {
        // Unlike most setters, this returns null rather than this when elem is null or not a
        // container. Chaining straight after add() on a leaf view therefore ends in a null result.
        if (elem == null || !(elem instanceof ViewGroup))
            return null;

        ((ViewGroup) elem).addView(element.elem, layoutParams);
        return this;
    }

    public MQElement add(MQElement element, int index) {
        if (elem == null || !(elem instanceof ViewGroup))
            return null;

        ((ViewGroup) elem).addView(element.elem, index);
        return this;
    }

    public MQElement add(View view, ViewGroup.LayoutParams layoutParams) {
        // The inner add's result is dropped, so this returns this even when nothing was added
        // because elem is not a ViewGroup.
        add(element(view), layoutParams);
        return this;
    }

    public MQElement add(View view) {
        add(element(view));
        return this;
    }

    public MQElement add(MQElement element) {
        if (elem == null || !(elem instanceof ViewGroup))
            return null;

        ((ViewGroup) elem).addView(element.elem);
        return this;
    }

    public int childCount() {
        // A NullPointerException from a missing view or a ClassCastException from a non-container
        // both end up here as 0 children.
        try {
            return toViewGroup().getChildCount();
        } catch (Exception e) {
            return 0;
        }
    }

    public MQElement childAt(int index) {
        // getChildAt gives null for an index out of range, and that null goes to element().
        // Exceptions from a missing or non-container view give null.
        try {
            return element(toViewGroup().getChildAt(index));
        } catch (Exception e) {
            return null;
        }
    }
//endregion

    //基础的属性
    //region
    public IBinder windowToken() {
        // This is null until the view is attached to a window, for example when it is read in
        // onCreate before the first layout.
        return elem.getWindowToken();
    }

    public MQElement enable(boolean b) {
        if (elem != null)
            elem.setEnabled(b);

        return this;
    }

    public boolean enable() {
        if (elem != null)
            return elem.isEnabled();

        return false;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return elem.getLayoutParams();
    }

    public MQElement setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        elem.setLayoutParams(layoutParams);
        return this;
    }

    public MQElement measure(int width, int height) {
        if (elem != null)
            elem.measure(width, height);

        return this;
    }

    public MQElement width(int width) {
        // The value is stored as raw pixels (isDp false). width() reads the measured width rather
        // than this layout value, so width(100) reads back as 100 only after the next measure
        // pass.
        size(true, width, false);
        return this;
    }

    public int width() {
        // This is the measured size, which is 0 before the view has been measured at least once.
        return elem.getMeasuredWidth();
    }

    public MQElement height(int height) {
        return size(false, height, false);
    }

    public int height() {
        return elem.getMeasuredHeight();
    }

    /**
     * isWidth picks which layout dimension to write. Example: size(true, 48, true) stores px(48)
     * as the width, while size(true, -1, true) stores -1 (MATCH_PARENT) unchanged, because only
     * positive values go through px.
     */
    public MQElement size(boolean isWidth, int value, boolean isDp) {
        if (elem != null) {
            ViewGroup.LayoutParams layoutParams = elem.getLayoutParams();
            if (layoutParams != null) {
                if (value > 0 && isDp == true) {
                    value = px(value);
                }

                if (isWidth)
                    layoutParams.width = value;
                else
                    layoutParams.height = value;

                // The params are reassigned and a layout is requested so the parent measures again
                // with the new dimension. Views without layout params, which are usually not yet
                // added to a parent, are skipped.
                elem.setLayoutParams(layoutParams);
                elem.requestLayout();
            }
        }
        return this;
    }

    public MQElement size(MQSize size) {
        if (elem != null) {
            ViewGroup.LayoutParams layoutParams = elem.getLayoutParams();
            if (layoutParams != null) {
                // Both values are written as given, with no dp handling, so MQSize values must
                // already be pixels or MATCH_PARENT/WRAP_CONTENT.
                layoutParams.width = size.getWidth();
                layoutParams.height = size.getHeight();

                elem.setLayoutParams(layoutParams);
                elem.requestLayout();
            }
        }
        return this;
    }

    /**
     * This returns the layout-param values, which may be -1 or -2 (MATCH_PARENT/WRAP_CONTENT)
     * rather than real pixel sizes. If there are no params, the MQSize is left as constructed.
     */
    public MQSize size() {
        MQSize size = new MQSize();
        if (elem != null) {
            ViewGroup.LayoutParams layoutParams = elem.getLayoutParams();
            if (layoutParams != null) {
                size.setWidth(layoutParams.width);
                size.setHeight(layoutParams.height);
            }
        }
        return size;
    }


    public MQElement marginLeft(int left) {
        // Each single-side setter reads all four margins, changes one and writes all four back, so
        // the other sides are kept. Nothing changes when the params are not MarginLayoutParams.
        MQMargin margin = margins();
        margin.setLeft(left);
        margins(margin);
        return this;
    }

    public MQElement marginRight(int right) {
        MQMargin margin = margins();
        margin.setRight(right);
        margins(margin);
        return this;
    }

    public MQElement marginTop(int top) {
        MQMargin margin = margins();
        margin.setTop(top);
        margins(margin);
        return this;
    }

    public MQElement marginBottom(int bottom) {
        MQMargin margin = margins();
        margin.setBottom(bottom);
        margins(margin);
        return this;
    }

    /**
     * This shifts the real layout position by changing the left and top margins. Example: margins
     * 10,20 with move(5,-3) become 15,17. Unlike slide(), it triggers a relayout and moves the
     * touch area too.
     */
    public MQElement move(int x, int y) {
        MQMargin margin = margins();
        margin.setLeft(margin.getLeft() + x);
        margin.setTop(margin.getTop() + y);
        margins(margin);
        return this;
    }


    public MQElement margins(MQMargin margin) {
        // A null margin is replaced by a fresh MQMargin, so margins(null) resets the margins to
        // that object's values.
        if (margin == null)
            margin = new MQMargin();

        ViewGroup.LayoutParams layoutParams = elem.getLayoutParams();
        if (layoutParams == null) {
            return this;
        }

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) layoutParams;
            p.setMargins(margin.getLeft(), margin.getTop(), margin.getRight(), margin.getBottom());
            // Reassigning the params makes the view request a new layout, so the new margins take
            // effect on the next pass.
            setLayoutParams(p);
        }
        return this;
    }

    public MQMargin margins() {
        // A fresh MQMargin is returned when the params are missing or carry no margins, so callers
        // always get a non-null object.
        MQMargin margin = new MQMargin();
        ViewGroup.LayoutParams layoutParams = elem.getLayoutParams();
        if (layoutParams == null) {
            return margin;
        }

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) layoutParams;
            margin = new MQMargin(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin);
            setLayoutParams(p);
        }
        return margin;
    }

    public MQElement clickable(boolean b) {
        if (elem != null)
            elem.setClickable(b);

        return this;
    }

    public boolean clickable() {
        if (elem != null)
            return elem.isClickable();

        return false;
    }

    public MQElement visible(int visible) {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
        if (elem != null)
            elem.setVisibility(visible);

        return this;
    }

    public int visible() {
        if (elem != null)
            return elem.getVisibility();

        // A missing view reports GONE, so callers that test for VISIBLE treat it as hidden.
        return View.GONE;
    }

    public MQElement tag(Object tag) {
        if (elem != null)
            elem.setTag(tag);

        return this;
    }

    public Object tag() {
        if (elem != null)
            return elem.getTag();

        return null;
    }

    public MQElement backgroundColor(int color) {
        if (elem != null)
            elem.setBackgroundColor(color);

        return this;
    }

    public MQElement backgroundColorResId(int colorResId) {
        // The resource id is resolved to a color value through colorResId() before it is applied.
        if (elem != null)
            elem.setBackgroundColor(colorResId(colorResId));

        return this;
    }

    public int backgroundColor() {
        if (elem != null) {
            // This reads the color of a ColorDrawable background, such as the one
            // backgroundColor(int) installs. A view with no background gives 0.
            ColorDrawable colorDrawable = (ColorDrawable) elem.getBackground();
            if (colorDrawable == null)
                return 0;

            return colorDrawable.getColor();
        }

        return 0;
    }

    public MQElement background(int resourceId) {
        // Resource id 0 is ignored, so background(0) cannot clear a background; pass a null
        // drawable to background(Drawable) for that.
        if (elem != null && resourceId != 0)
            elem.setBackgroundResource(resourceId);

        return this;
    }

    public MQElement background(Drawable drawable) {
        if (elem != null)
            elem.setBackground(drawable);

        return this;
    }

    public MQElement layout(int l, int t, int r, int b) {
        // This sets the frame directly without going through the parent. The parent's next layout
        // pass replaces these bounds.
        if (elem != null)
            elem.layout(l, t, r, b);

        return this;
    }

    public int left() {
        if (elem != null)
            return elem.getLeft();

        return 0;
    }

    public MQElement left(int left) {
        // Like the other edge setters, this moves the edge without a layout request, so a later
        // layout from the parent overrides it.
        if (elem != null)
            elem.setLeft(left);

        return this;
    }

    public int right() {
        if (elem != null)
            return elem.getRight();

        return 0;
    }

    public MQElement right(int right) {
        if (elem != null)
            elem.setRight(right);

        return this;
    }

    public int top() {
        if (elem != null)
            return elem.getTop();

        return 0;
    }

    public MQElement top(int top) {
        if (elem != null)
            elem.setTop(top);

        return this;
    }

    public int bottom() {
        if (elem != null)
            return elem.getBottom();

        return 0;
    }

    public MQElement bottom(int bottom) {
        if (elem != null)
            elem.setBottom(bottom);

        return this;
    }
//endregion

    //动画相关
    //region

    public interface MQAnimationListener {
        /**
         * Each callback receives the wrapping element as well as the Animation, so handlers can
         * chain further calls on the same view.
         */
        void onAnimationStart(MQElement element, Animation animation);

        void onAnimationEnd(MQElement element, Animation animation);

        void onAnimationRepeat(MQElement element, Animation animation);
    }

    public MQElement animate(Animation animation, long duration, final MQAnimationListener animationListener, final boolean isClearAnimate) {
        // The bridge is installed only when a listener is given. Without one, fadeIn and fadeOut
        // would lose their visibility switching, which is why they always pass their own listener.
        if (animationListener != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animationListener.onAnimationStart(MQElement.this, animation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    animationListener.onAnimationRepeat(MQElement.this, animation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation is cleared before the caller is notified, so onAnimationEnd
                    // sees the view drawn without the held final frame.
                    if (isClearAnimate == true)
                        clearAnimate();

                    animationListener.onAnimationEnd(MQElement.this, animation);
                }
            });
        }
        //View 停留在动画结束位置
        animation.setFillAfter(true);
        // The duration is in milliseconds. A view animation changes only how the view is drawn,
        // not its layout bounds or touch area; move() changes the real position.
        animation.setDuration(duration);
        elem.startAnimation(animation);
        return this;
    }

    public MQElement clearAnimate() {
        elem.clearAnimation();
        return this;
    }

    public MQElement slide(int fromX, int toX, int fromY, int toY, long duration, final MQAnimationListener animationListener, final boolean isClearAnimate) {
        // The TranslateAnimation deltas are in pixels relative to the view's current position.
        // With isClearAnimate false, the view stays drawn at (toX, toY).
        animate(new TranslateAnimation(fromX, toX, fromY, toY), duration, animationListener, isClearAnimate);
        return this;
    }

    public MQElement slideLeft(int distance, long duration, final MQAnimationListener animationListener, final boolean isClearAnimate) {
        // Only the x delta is set, to distance. A positive distance therefore draws the view
        // shifted right and a negative one shifted left.
        animate(new TranslateAnimation(0, distance, 0, 0), duration, animationListener, isClearAnimate);
        return this;
    }

    public MQElement slideDown(int distance, long duration, final MQAnimationListener animationListener, final boolean isClearAnimate) {
        // A positive distance draws the view lower by that many pixels, and a negative one higher.
        animate(new TranslateAnimation(0, 0, 0, distance), duration, animationListener, isClearAnimate);
        return this;
    }

    public MQElement fade(float fromAlpha, float toAlpha, long duration, final MQAnimationListener animationListener, final Boolean isClearAnimate) {
        // isClearAnimate is a boxed Boolean that is unboxed when passed to animate(), so it must
        // not be null.
        animate(new AlphaAnimation(fromAlpha, toAlpha), duration, animationListener, isClearAnimate);
        return this;
    }

    public MQElement opacity(float value) {
        // The alpha is applied as a zero-length animation held by fillAfter, not through setAlpha.
        // Any later clearAnimate() or new animation drops it.
        animate(new AlphaAnimation(0, value), 0, null, false);
        return this;
    }

    public MQElement fadeIn(float fromAlpha, long duration, final MQAnimationListener animationListener) {
        // Despite its name, fromAlpha is the final alpha here: the animation runs from 0 up to it
        // and the fill holds it, because clearing is off.
        animate(new AlphaAnimation(0, fromAlpha), duration, new MQAnimationListener() {
            @Override
            public void onAnimationStart(MQElement element, Animation animation) {
                // Setting VISIBLE at the start lets a view hidden with GONE, for example by
                // fadeOut, fade back in.
                element.visible(View.VISIBLE);

                if (animationListener != null)
                    animationListener.onAnimationStart(element, animation);
            }

            @Override
            public void onAnimationEnd(MQElement element, Animation animation) {
                if (animationListener != null)
                    animationListener.onAnimationEnd(element, animation);
            }

            @Override
            public void onAnimationRepeat(MQElement element, Animation animation) {
                if (animationListener != null)
                    animationListener.onAnimationRepeat(element, animation);
            }
        }, false);
        return this;
    }

    public MQElement fadeOut(float fromAlpha, long duration, final MQAnimationListener animationListener) {
        // This runs from fromAlpha down to 0 and asks animate() to clear the animation at the end.
        animate(new AlphaAnimation(fromAlpha, 0), duration, new MQAnimationListener() {
            @Override
            public void onAnimationStart(MQElement element, Animation animation) {
                if (animationListener != null)
                    animationListener.onAnimationStart(element, animation);
            }

            @Override
            public void onAnimationEnd(MQElement element, Animation animation) {
                // This runs after animate() has cleared the animation. The view goes GONE in the
                // same callback, so it is not drawn again at full opacity, and only then is the
                // caller's listener told.
                element.visible(View.GONE);

                if (animationListener != null)
                    animationListener.onAnimationEnd(element, animation);
            }

            @Override
            public void onAnimationRepeat(MQElement element, Animation animation) {
                if (animationListener != null)
                    animationListener.onAnimationRepeat(element, animation);
            }
        }, true);
        return this;
    }

    //endregion

    //Click事件
    //region
    public interface MQOnClickListener {
        void onClick(MQElement element);
    }

    public MQElement click(final MQOnClickListener onClickListener) {
        if (elem != null) {
            // A View holds one click listener, so this replaces any earlier one. Setting it also
            // makes the view clickable, even when onClickListener is null and the handler does
            // nothing.
            elem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onClick(MQElement.this);
                }
            });
        }
        return this;
    }

    public MQElement click() {
        // performClick runs the installed listener synchronously. The returned boolean is dropped
        // and this is returned either way.
        if (elem != null)
            elem.performClick();

        return this;
    }

    public interface MQOnLongClickListener {
        /**
         * Returning true consumes the long press so no click follows; false lets normal handling
         * continue.
         */
        boolean onLonbgClick(MQElement element);
    }

    public MQElement longClick(final MQOnLongClickListener onLongClickListener) {
        if (elem != null) {
            elem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no listener, false is returned so the long press is not consumed.
                    if (onLongClickListener != null)
                        return onLongClickListener.onLonbgClick(MQElement.this);

                    return false;
                }
            });
        }
        return this;
    }

    public MQElement longClick() {
        if (elem != null)
            elem.performLongClick();

        return this;
    }
//endregion

    //region TextView

    //动态监听 TextView
    public MQElement textChanged(TextWatcher textWatcher) {
        // Watchers are added, not replaced, so calling this twice registers both and each fires on
        // every change.
        if (elem instanceof TextView)
            ((TextView) elem).addTextChangedListener(textWatcher);

        return this;
    }

    public TextView toTextView() {
        if (elem instanceof TextView)
            return (TextView) elem;

        return null;
    }

    public String text() {
        // getText() holds spans; toString() drops styling and returns plain text.
        if (elem instanceof TextView)
            return ((TextView) elem).getText().toString();

        return "";
    }

    public MQElement text(CharSequence text) {
        if (elem instanceof TextView)
            ((TextView) elem).setText(text);

        return this;
    }

    public MQElement text(String text) {
        // A String argument picks this overload rather than the CharSequence one, but both end in
        // the same setText call.
        if (elem instanceof TextView)
            ((TextView) elem).setText(text);

        return this;
    }

    public MQElement text(int textResId) {
        // The int is treated as a string resource id, so text(5) looks up resource 5 rather than
        // showing "5"; use String.valueOf for numbers.
        if (elem instanceof TextView)
            ((TextView) elem).setText(textResId);

        return this;
    }

    public MQElement textColorResId(int colorResId) {
        // The resource id is turned into a color value first, so passing a raw color here would be
        // read as an id.
        return textColor(colorResId(colorResId));
    }

    public MQElement textColor(int color) {
        if (elem instanceof TextView)
            ((TextView) elem).setTextColor(color);

        return this;
    }

    public MQElement textSize(float textSize) {
        // The value is taken in sp. textSize() reads back pixels, so textSize(14) at a font scale
        // of 1 and density 2 reads back as 28.
        if (elem instanceof TextView)
            ((TextView) elem).setTextSize(textSize);

        return this;
    }

    public float textSize() {
        if (elem instanceof TextView)
            return ((TextView) elem).getTextSize();

        return 0;
    }

    public Button toButton() {
        if (elem instanceof Button)
            return (Button) elem;

        return null;
    }

    public int gravity() {
        if (elem instanceof TextView)
            return ((TextView) elem).getGravity();

        // Non-text views report NO_GRAVITY, the same value as a TextView with no gravity set.
        return Gravity.NO_GRAVITY;
    }

    public MQElement gravity(int gravity) {
        if (elem instanceof TextView)
            ((TextView) elem).setGravity(gravity);

        return this;
    }

//endregion

    //MQImageView
    //region


    public MQElement loadImage(String url, int placeholderResId) {
        if (elem != null && elem instanceof ImageView) {
            // Each loadImage variant runs only for ImageViews and passes this wrapper to
            // imageRequest(). The placeholder variants call loadPlaceholder with two flags: the
            // fade-in variants pass true as the first, and the crop-circle variants pass
            // isCropCircle as the second.
            imageRequest().loadPlaceholder(this, url, placeholderResId, false, false);
        }
        return this;
    }

    public MQElement loadImage(String url, MQSize mqSize) {
        if (elem != null && elem instanceof ImageView) {
            imageRequest().load(this, url, mqSize);
        }
        return this;
    }

    public MQElement loadImage(String url) {
        if (elem != null && elem instanceof ImageView) {
            imageRequest().load(this, url);
        }
        return this;
    }

    public MQElement loadImageFadeIn(String url) {
        if (elem != null && elem instanceof ImageView) {
            imageRequest().loadFadeIn(this, url);
        }
        return this;
    }

    public MQElement loadImageFadeIn(String url, int placeholderResId) {
        if (elem != null && elem instanceof ImageView) {
            imageRequest().loadPlaceholder(this, url, placeholderResId, true, false);
        }
        return this;
    }

    public MQElement loadImageFadeInOverride(String url, MQSize mqSize) {
        if (elem != null && elem instanceof ImageView) {
            imageRequest().loadFadeInOverride(this, url, mqSize);
        }
        return this;
    }

    public MQElement loadImageFadeInOverride(String url, int placeholderResId) {
        if (elem != null && elem instanceof ImageView) {
            imageRequest().loadPlaceholder(this, url, placeholderResId, true, false);
        }
        return this;
    }

    public MQElement loadImageFadeIn(String url, boolean isCropCircle) {
        if (elem != null && elem instanceof ImageView) {
            imageRequest().loadFadeIn(this, url, isCropCircle);
        }
        return this;
    }

    public MQElement loadImageFadeIn(String url, int placeholderResId, boolean isCropCircle) {
        if (elem != null && elem instanceof ImageView) {
            imageRequest().loadPlaceholder(this, url, placeholderResId, true, isCropCircle);
        }
        return this;
    }

    public MQElement loadImageFadeInOverride(String url, MQSize mqSize, boolean isCropCircle) {
        if (elem != null && elem instanceof ImageView) {
            imageRequest().loadFadeInOverride(this, url, mqSize, isCropCircle);
        }
        return this;
    }

    public MQElement loadImageFadeInOverride(String url, int placeholderResId, boolean isCropCircle) {
        if (elem != null && elem instanceof ImageView) {
            imageRequest().loadPlaceholder(this, url, placeholderResId, true, isCropCircle);
        }
        return this;
    }

    public int maxWidth() {
        if (elem != null && elem instanceof ImageView) {
            // Non-ImageViews report 0.
            return ((ImageView) elem).getMaxWidth();
        }
        return 0;
    }

    public int maxHeight() {
        if (elem != null && elem instanceof ImageView) {
            return ((ImageView) elem).getMaxHeight();
        }
        return 0;
    }

    public MQElement maxWidth(int value) {
        if (elem != null && elem instanceof ImageView) {
            ((ImageView) elem).setMaxWidth(value);
        }
        return this;
    }

    public MQElement maxHeight(int value) {
        if (elem != null && elem instanceof ImageView) {
            ((ImageView) elem).setMaxHeight(value);
        }
        return this;
    }

    public MQElement maxSize(MQSize mqSize) {
        // Height is set before width. Both are no-ops unless the view is an ImageView.
        maxHeight(mqSize.getHeight());
        maxWidth(mqSize.getWidth());
        return this;
    }

    public MQElement autoSize(MQSize mqSize) {
        // ImageView honours max width and height only while adjustViewBounds is on, so this
        // switches it on before applying the limits.
        if (elem != null && elem instanceof ImageView) {
            ((ImageView) elem).setAdjustViewBounds(true);
            maxSize(mqSize);
        }
        return this;
    }

    public MQElement adjustViewBounds(boolean is) {
        if (elem != null && elem instanceof ImageView) {
            ((ImageView) elem).setAdjustViewBounds(is);
        }
        return this;
    }

    public boolean adjustViewBounds() {
        if (elem != null && elem instanceof ImageView) {
            return ((ImageView) elem).getAdjustViewBounds();
        }
        return false;
    }

    public MQElement scaleType(ImageView.ScaleType scaleType) {
        if (elem != null && elem instanceof ImageView) {
            ((ImageView) elem).setScaleType(scaleType);
        }
        return this;
    }

    public ImageView.ScaleType scaleType() {
        if (elem != null && elem instanceof ImageView) {
            return ((ImageView) elem).getScaleType();
        }
        return null;
    }

    public MQImageView toMQImageView() {
        if (elem instanceof MQImageView)
            return (MQImageView) elem;

        return null;
    }

    public ImageView toImageView() {
        if (elem instanceof ImageView)
            return (ImageView) elem;

        return null;
    }

    public MQElement image(int resource) {
        // Resource 0 clears the image with a null bitmap. MQImageView goes through its own
        // imageResource, and plain ImageViews through setImageResource.
        if (elem instanceof MQImageView) {
            MQImageView imageView = (MQImageView) elem;
            if (resource == 0)
                imageView.setImageBitmap(null);
            else
                imageView.imageResource(resource);
        } else if (elem instanceof ImageView) {
            ImageView imageView = (ImageView) elem;
            if (resource == 0)
                imageView.setImageBitmap(null);
            else
                imageView.setImageResource(resource);
        }

        return this;
    }

    public MQElement image(Drawable drawable) {
        if (elem instanceof ImageView) {
            ImageView imageView = (ImageView) elem;
            // A null drawable is skipped, so this cannot clear the image; image(0) does that.
            if (drawable != null)
                imageView.setImageDrawable(drawable);

        }
        return this;
    }

    public MQElement image(Bitmap bitmap) {
        if (elem instanceof MQImageView) {
            MQImageView imageView = (MQImageView) elem;
            // A null bitmap is ignored, leaving the current image in place.
            if (bitmap != null)
                imageView.imageBitmap(bitmap);
        } else if (elem instanceof ImageView) {
            ImageView imageView = (ImageView) elem;
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
        }

        return this;
    }
//endregion

    //WebView
    //region
    public WebView toWebView() {
        if (elem instanceof WebView)
            return (WebView) elem;

        return null;
    }

    public MQWebLayout toMQWebLayout() {
        if (elem instanceof MQWebLayout)
            return (MQWebLayout) elem;

        return null;
    }

    public MQElement webHideProgress(boolean isHide) {
        // Only MQWebLayout carries this progress indicator: true hides it with GONE and false
        // shows it.
        if (elem instanceof MQWebLayout)
            toMQWebLayout().getProgress().visible(isHide == true ? View.GONE : View.VISIBLE);

        return this;
    }

    public MQElement webChromeClient(WebChromeClient webChromeClient) {
        // A plain WebView gets the client directly. An MQWebLayout hands it to the inner web view
        // element, so the same call works on both.
        if (elem instanceof WebView)
            ((WebView) elem).setWebChromeClient(webChromeClient);
        else if (elem instanceof MQWebLayout)
            toMQWebLayout().getWebView().webChromeClient(webChromeClient);

        return this;
    }

    public MQElement webViewClient(WebViewClient webViewClient) {
        if (elem instanceof WebView)
            ((WebView) elem).setWebViewClient(webViewClient);
        else if (elem instanceof MQWebLayout)
            toMQWebLayout().getWebView().webViewClient(webViewClient);

        return this;
    }

    public MQElement webAllowOpenUrlInApp() {
        // Returning false from shouldOverrideUrlLoading keeps link navigation inside this WebView.
        // This installs a new client, so whichever of this and webViewClient() runs last wins.
        if (elem instanceof WebView)
            ((WebView) elem).setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    return false;
                }
            });
        else if (elem instanceof MQWebLayout)
            toMQWebLayout().getWebView().webAllowOpenUrlInApp();

        return this;
    }

    public WebSettings webSettings() {
        // Returns null for other views, so callers must check before changing settings.
        if (elem instanceof WebView)
            return ((WebView) elem).getSettings();
        else if (elem instanceof MQWebLayout)
            return toMQWebLayout().getWebView().webSettings();

        return null;
    }

    public MQElement webCookie(String host, String cookie) {
        // The view only decides whether this runs. CookieManager is process-wide, so the cookie
        // applies to every WebView in the app.
        if (elem instanceof WebView || elem instanceof MQWebLayout) {
            // The sync manager must be created before getInstance() is called on it, so the sync
            // call at the end depends on this line.
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(host, cookie);
            CookieSyncManager.getInstance().sync();
        }

        return this;
    }

    public MQElement webResponsive() {
        if (elem instanceof WebView) {
            // For an MQWebLayout, this and the other forwarding web calls return the inner
            // element's result rather than this, so later chained calls act on the inner web
            // view's wrapper.
            WebView webView = (WebView) elem;

            //HTML标准编码
            webView.getSettings().setDefaultTextEncodingName("utf-8");

            //单列布局,以适应屏幕
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            //Web加载页面支持JavaScript
            webView.getSettings().setJavaScriptEnabled(true);
            // DOM storage turns on localStorage and sessionStorage, which many scripted pages need
            // in addition to JavaScript.
            webView.getSettings().setDomStorageEnabled(true);
        } else if (elem instanceof MQWebLayout)
            return toMQWebLayout().getWebView().webResponsive();

        return this;
    }

    public MQElement webGoForward() {
        if (elem instanceof WebView)
            ((WebView) elem).goForward();
        else if (elem instanceof MQWebLayout)
            return toMQWebLayout().getWebView().webGoForward();

        return this;
    }

    public boolean webCanGoForward() {
        if (elem instanceof WebView)
            return ((WebView) elem).canGoForward();
        else if (elem instanceof MQWebLayout)
            return toMQWebLayout().getWebView().webCanGoForward();

        return false;
    }

    public MQElement webGoBack() {
        if (elem instanceof WebView)
            ((WebView) elem).goBack();
        else if (elem instanceof MQWebLayout)
            return toMQWebLayout().getWebView().webGoBack();

        return this;
    }

    public String webTitle() {
        if (elem instanceof WebView)
            return ((WebView) elem).getTitle();
        else if (elem instanceof MQWebLayout)
            return ((MQWebLayout) elem).getWebView().webTitle();

        return "";
    }

    public boolean webCanGoBack() {
        if (elem instanceof WebView)
            return ((WebView) elem).canGoBack();
        else if (elem instanceof MQWebLayout)
            return toMQWebLayout().getWebView().webCanGoBack();

        return false;
    }

    public MQElement webJSInterface(MQJavaScriptManager mqJavaScriptManager, String jsName) {
        // The object is exposed to page scripts under jsName from the next page load on, so call
        // this before webLoadUrl or webLoadHtml.
        if (elem instanceof WebView)
            ((WebView) elem).addJavascriptInterface(mqJavaScriptManager, jsName);
        else if (elem instanceof MQWebLayout)
            return toMQWebLayout().getWebView().webJSInterface(mqJavaScriptManager, jsName);

        return this;
    }

    public MQElement webLoadUrl(String url) {
        // An MQWebLayout loads through its own loadUrl, not through getWebView() as the other web
        // calls do.
        if (elem instanceof WebView)
            ((WebView) elem).loadUrl(url);
        else if (elem instanceof MQWebLayout)
            ((MQWebLayout) elem).loadUrl(url);

        return this;
    }

    public MQElement webLoadHtml(String htmlString) {
        // Example: webLoadHtml("<p>hi</p>") calls loadDataWithBaseURL("about:blank", "<p>hi</p>",
        // "text/html", "utf-8", null). Relative links in the markup resolve against about:blank.
        return webLoadHtml("about:blank", htmlString, "text/html", "utf-8", null);
    }

    public MQElement webLoadHtml(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (elem instanceof WebView)
            ((WebView) elem).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        else if (elem instanceof MQWebLayout)
            return toMQWebLayout().getWebView().webLoadHtml(baseUrl, data, mimeType, encoding, historyUrl);

        return this;
    }

    public MQElement webOnLoadFinishListener(MQWebLayout.OnLoadFinishListener onLoadFinishListener) {
        // These listener setters act only on MQWebLayout; a bare WebView ignores them.
        if (elem instanceof MQWebLayout)
            toView(MQWebLayout.class).setOnLoadFinishListener(onLoadFinishListener);

        return this;
    }

    public MQElement webOnCutImageListener(MQWebLayout.OnCutImageListener onCutImageListener) {
        if (elem instanceof MQWebLayout)
            toView(MQWebLayout.class).setOnCutImageListener(onCutImageListener);

        return this;
    }

    public MQElement webOnPullRefreshListener(MQWebLayout.MQOnPullRefreshListener onPullRefreshListener) {
        if (elem instanceof MQWebLayout)
            toView(MQWebLayout.class).setOnPullRefreshListener(onPullRefreshListener);

        return this;
    }

    //endregion

    //Panel
    //region
    public MQRefreshLayout toRefreshLayout() {
        if (elem instanceof MQRefreshLayout)
            return (MQRefreshLayout) elem;

        return null;
    }


    public MQElement scrollPullDownEnable(boolean is) {
        // The refresh methods act only when the wrapped view is an XRefreshView and are silent
        // no-ops otherwise.
        if (elem != null && elem instanceof XRefreshView) {
            ((XRefreshView) elem).setEnableScrollPullDown(is);
        }
        return this;
    }


    public MQElement pullUpWhenLoadCompletedEnable(boolean is) {
        if (elem != null && elem instanceof XRefreshView) {
            ((XRefreshView) elem).enablePullUpWhenLoadCompleted(is);
        }
        return this;
    }


    public MQElement scrollPullUpEnable(boolean is) {
        if (elem != null && elem instanceof XRefreshView) {
            ((XRefreshView) elem).setEnableScrollPullUp(is);
        }
        return this;
    }


    public MQElement loadMoreEnable(boolean is) {
        if (elem != null && elem instanceof XRefreshView) {
            ((XRefreshView) elem).setPullLoadEnable(is);
        }
        return this;
    }


    public MQElement refreshEnable(boolean is) {
        // This toggles pull-to-load and pull-to-refresh together, while loadMoreEnable changes
        // only pull-to-load.
        if (elem != null && elem instanceof XRefreshView) {
            ((XRefreshView) elem).setPullLoadEnable(is);
            ((XRefreshView) elem).setPullRefreshEnable(is);
        }
        return this;
    }

    public MQElement refreshLoadMoreDone() {
        // This passes true to setLoadComplete, which is a different call into XRefreshView from
        // stopLoadMore in refreshLoadMoreStop.
        if (elem != null && elem instanceof XRefreshView) {
            ((XRefreshView) elem).setLoadComplete(true);
        }
        return this;
    }

    public MQElement refreshLoadMoreStop() {
        if (elem != null && elem instanceof XRefreshView) {
            ((XRefreshView) elem).stopLoadMore();
        }
        return this;
    }

    public MQElement refreshStop() {
        if (elem != null && elem instanceof XRefreshView) {
            ((XRefreshView) elem).stopRefresh();
        }
        return this;
    }


    //endregion

    //RecycleView
    //region
    public RecyclerView toRecycleView() {
        if (elem instanceof RecyclerView)
            return (RecyclerView) elem;

        return null;
    }

    public MQRecyclerView toMQRecycleView() {
        // Unlike toRecycleView there is no instanceof test. Through the unchecked cast, any
        // non-null view comes back as it is, and a mismatch shows up as ClassCastException where
        // the caller uses it.
        return toView(MQRecyclerView.class);
    }
    //endregion

    //ProgressBar
    //region
    public MQElement progressMax(int max) {
        if (elem != null && elem instanceof ProgressBar) {
            // The maximum is set directly on the ProgressBar, while progress values go through
            // MQProgressBarManager.
            ProgressBar progressBar = toView(ProgressBar.class);
            progressBar.setMax(max);
        }
        return this;
    }


    public MQElement progress(int progress) {
        // Defaults to animated updates.
        return progress(progress, true);
    }


    public MQElement progress(int progress, boolean isAnimated) {
        if (elem != null && elem instanceof ProgressBar) {
            // MQProgressBarManager.instance receives this wrapper, not the raw ProgressBar.
            MQProgressBarManager.instance(this).progress(progress, isAnimated);
        }
        return this;
    }


    public MQElement progress(int progress, int duration) {
        // An int second argument selects this overload, so progress(50, 300) passes 300 as a
        // duration rather than an animation flag.
        if (elem != null && elem instanceof ProgressBar) {
            MQProgressBarManager.instance(this).progress(progress, duration);
        }
        return this;
    }

    public ProgressBar toProgressBar() {
        if (elem != null && elem instanceof ProgressBar) {
            return (ProgressBar) elem;
        }
        return null;
    }
//endregion

    //NavBar
    //region
    public Toolbar toToolbar() {
        if (elem != null && elem instanceof Toolbar) {
            return (Toolbar) elem;
        }
        return null;
    }

    public MQNavBar toNavBar() {
        if (elem != null && elem instanceof MQNavBar) {
            return (MQNavBar) elem;
        }
        return null;
    }

//endregion

    //TabBar
    //region
    public CommonTabLayout toCommonTabLayout() {
        if (elem != null && elem instanceof CommonTabLayout) {
            return (CommonTabLayout) elem;
        }
        return null;
    }

    public MQTabBarLayout toTabBarLayout() {
        if (elem != null && elem instanceof MQTabBarLayout) {
            return (MQTabBarLayout) elem;
        }
        return null;
    }

    public MQElement bindScrollable(List<Fragment> fragments, int viewPagerId) {
        // Only an MQFragmentScrollable takes the fragment list. viewPagerId is passed on
        // unchanged, and other views ignore the call.
        if (elem instanceof MQFragmentScrollable)
            ((MQFragmentScrollable) elem).setFragments(fragments, viewPagerId);

        return this;
    }

    public MQElement bindScrollable(List<Fragment> fragments, List<String> titles, int viewPagerId) {
        // The titles list is passed alongside the fragments. Matching them up is left to
        // MQFragmentScrollable.setFragments.
        if (elem instanceof MQFragmentScrollable)
            ((MQFragmentScrollable) elem).setFragments(fragments, titles, viewPagerId);

        return this;
    }

    public MQFragmentScrollable toMQFragmentScrollable() {
        if (elem instanceof MQFragmentScrollable)
            return (MQFragmentScrollable) elem;

        return null;
    }
    //endregion
}
