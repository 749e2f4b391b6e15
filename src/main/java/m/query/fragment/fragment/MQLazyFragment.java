package m.query.fragment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * <h2>懒加载 Fragment</h2>
 * The view is a container that onCreateElement fills through setMainElement. The visibility
 * callbacks follow what the user sees (pager page, show/hide, resume/pause): onFirstUserVisible
 * the first time, onUserVisible on every later return, onUserInvisible when it goes away. They run
 * only after the element has been created and bound.
 */
public class MQLazyFragment extends MQFragment {

    /**
     * <h3>主元素创建完成的回调</h3>
     */
    public interface MQLazyFragmentSetElementListener {
        void onFinish(MQElement element);
    }

    FrameLayout mainContainer;

    MQElement mainElement;

    boolean isFirstVisible = true;

    boolean isUserVisible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if ($ == null)
            $ = MQManager.instence(getActivity());
        mainContainer = new FrameLayout(inflater.getContext());
        onCreateElement();
        return mainContainer;
    }

    /**
     * 创建主元素, 子类在此调用 setMainElement
     */
    protected void onCreateElement() {

    }

    /**
     * 设置主元素
     *
     * @param layoutResId 布局ID
     * @param animated    是否淡入显示
     * @param listener    布局加入后回调
     */
    protected void setMainElement(int layoutResId, boolean animated, MQLazyFragmentSetElementListener listener) {
        View view = LayoutInflater.from(mainContainer.getContext()).inflate(layoutResId, mainContainer, false);
        mainContainer.removeAllViews();
        mainContainer.addView(view);
        mainElement = $.element(view);
        if (animated) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            view.startAnimation(animation);
        }
        if (listener != null)
            listener.onFinish(mainElement);
    }

    /**
     * 第一次对用户可见
     */
    public void onFirstUserVisible() {

    }

    /**
     * 再次对用户可见
     */
    public void onUserVisible() {

    }

    /**
     * 对用户不可见
     */
    public void onUserInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchUserVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchUserVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        changeUserVisible(false);
    }

    @Override
    public void onDestroyView() {
        changeUserVisible(false);
        mainElement = null;
        super.onDestroyView();
    }

    void dispatchUserVisible() {
        changeUserVisible(isResumed() && getUserVisibleHint() && !isHidden());
    }

    /**
     * Calls back only on a change, and only while the element exists.
     */
    void changeUserVisible(boolean visible) {
        if (mainElement == null || visible == isUserVisible)
            return;

        isUserVisible = visible;
        if (!visible) {
            onUserInvisible();
        } else if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }
}
