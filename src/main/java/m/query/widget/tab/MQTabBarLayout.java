/*
 * Builds a tab bar from an inflated layout that holds a tab strip and a fragment pager, and keeps
 * the strip's selected tab and the pager's page in step. Tabs come either from MQTabBarItemView
 * children declared in XML, which onAttachedToWindow converts into MQTabBarItem entries and
 * removes, or from a direct setItems call. setItems hands the entries to the strip and their
 * fragments to the pager, and wires both directions: a tab tap moves the pager unless the listener
 * vetoes it, and a page change moves the strip and reports onSelectedItem. Style fields set from
 * XML or setters are all reapplied together by updateUI.
 */
package m.query.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import m.query.R;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.widget.base.MQFragmentScrollable;
import m.query.widget.base.MQLinearLayout;
import m.query.widget.base.MQViewPage;

@SuppressWarnings("unused")
public class MQTabBarLayout extends MQLinearLayout {

    /**
     * Adapts one tab to the strip's CustomTabEntity contract while also carrying the fragment
     * shown for that tab.
     */
    public static class MQTabBarItem implements CustomTabEntity {

        String title;
        int selectedIcon, unSelectedIcon;
        Fragment fragment;

        public MQTabBarItem(String title, int selectedIcon, int unSelectedIcon, Fragment fragment) {
            this.title = title;
            this.selectedIcon=selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
            this.fragment = fragment;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }

        /**
         * Unchecked cast to whatever type the caller expects; a wrong type fails with
         * ClassCastException where the caller assigns it.
         */
        @SuppressWarnings("unchecked")
        public <T extends Fragment> T getFragment() {
            return (T) fragment;
        }
    }

    /**
     * Call order within setItems is onSetItems before the strip gets its data and onSetItemsFinish
     * at the end; on a tap, onSelectItem returning false keeps the old tab, and onSelectedItem
     * follows a page change.
     */
    public interface MQTabBarLayoutListener{
        boolean onSelectItem(int position, MQTabBarItem item);
        void onSelectedItem(int position,MQTabBarItem item);
        void onSetItems(List<MQTabBarItem> items);
        void onSetItemsFinish(CommonTabLayout tabLayout);
    }

    FragmentManager fragmentManager;
    /**
     * mCurrentPosition tracks the shown tab, mDefaultTab is the page opened by setItems, and mType
     * 0 selects the bottom layout while any other value selects the top one.
     */
    int mCurrentPosition=0,mDefaultTab=0,mType=0;
    /**
     * getFragments, getTabItems and getItem cast each element to MQTabBarItem, so only those
     * entries may be stored here.
     */
    private ArrayList<CustomTabEntity> tabBarItems=new ArrayList<>();
    float mTabBarTextSize;
    boolean mShowShadow,mTabContentScroll, mTabContentChangeScroll;
    int mBgResid,mBgColor,mTextUnselectColor, mTextSelectColor;

    MQElement fsMain,tlMain,viewShadow;
    MQTabBarLayoutListener tabBarLayoutListener;
    /**
     * Kept so a later setItems call can remove the previous listener before adding a new one,
     * which prevents duplicate callbacks.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public MQTabBarLayout(Context context) {
        super(context);
        init(context);
    }

    public MQTabBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray=$.obtainStyledAttr(attrs,R.styleable.MQTabBarLayout);
        // Colour and background attributes default to 0, which updateUI treats as unset and skips.
        mTabBarTextSize=typedArray.getDimension(R.styleable.MQTabBarLayout_tab_bar_text_size,$.dimenResId(R.dimen.mq_tab_text_size));
        mShowShadow=typedArray.getBoolean(R.styleable.MQTabBarLayout_tab_show_shadow,true);
        mBgResid=typedArray.getResourceId(R.styleable.MQTabBarLayout_tab_bar_bg,0);
        mBgColor=typedArray.getColor(R.styleable.MQTabBarLayout_tab_bar_bg_color,0);
        mTextUnselectColor=typedArray.getColor(R.styleable.MQTabBarLayout_tab_bar_text_unselect_color,0);
        mTextSelectColor=typedArray.getColor(R.styleable.MQTabBarLayout_tab_bar_text_select_color,0);
        mTabContentScroll=typedArray.getBoolean(R.styleable.MQTabBarLayout_tab_content_scroll,false);
        mTabContentChangeScroll=typedArray.getBoolean(R.styleable.MQTabBarLayout_tab_content_change_scroll,false);
        mType=typedArray.getInt(R.styleable.MQTabBarLayout_tab_type,0);

        // Also sets mCurrentPosition, so a vetoed first tap falls back to this tab.
        setDefaultTab(typedArray.getInt(R.styleable.MQTabBarLayout_tab_bar_default_position,0));
        typedArray.recycle();
        // init runs after the attributes are read because getLayout depends on mType and updateUI
        // on the style fields.
        init(context);
    }

    public void setTabBarLayoutListener(MQTabBarLayoutListener tabBarLayoutListener) {
        this.tabBarLayoutListener = tabBarLayoutListener;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        int count=getChildCount();
        // Only runs when item views follow the inflated bar; with child 0 alone, no tabs are set
        // here and code must call setItems.
        if(count>1){
            ArrayList<CustomTabEntity> items=new ArrayList<>();
            // Child 0 is the inflated tab bar; each item view is read and removed in turn
            for (int index=0;index<count;index++){
                if(index!=0){
                    // Index 1 is read on each pass because removing the previous item shifts the
                    // next one down; getFragment here creates the fragment by reflection.
                    MQTabBarItemView itemView=(MQTabBarItemView) getChildAt(1);
                    items.add(new MQTabBarItem(itemView.getTitle(),
                            itemView.getSelectIcon(),
                            itemView.getUnSelectIcon(),
                            itemView.getFragment()));
                    removeViewAt(1);
                }
            }
            setItems(items);
        }
    }

    protected int getLayout() {
        if(mType==0)
            return R.layout.widge_layout_tab_bar;
        return R.layout.widge_top_layout_tab_bar;
    }

    void init(Context context){
        // The inflated layout must contain fs_main, tl_main and view_shadow; addView places it as
        // child 0, which onAttachedToWindow relies on.
        $=new MQManager(context);
        MQElement element=$.layoutInflateResId(getLayout());
        fsMain=element.id(R.id.fs_main);
        tlMain=element.id(R.id.tl_main);
        viewShadow=element.id(R.id.view_shadow);
        addView(element.toView());
        updateUI();
    }

    /**
     * Reapplies every style field; a zero text size, colour or background leaves the strip's own
     * value in place.
     */
    void updateUI(){

        if(mShowShadow)
            viewShadow.visible($.VISIBLE);
        else
            viewShadow.visible($.GONE);

        if(mTabBarTextSize!=0)
            tlMain.toView(CommonTabLayout.class).setTextsize($.sp(mTabBarTextSize));

        // Both checks run, but setBgResid and setBgColor each zero the other field, so after
        // either setter only one of them applies.
        if(mBgResid !=0)
            tlMain.toCommonTabLayout().setBackgroundResource(mBgResid);
        if(mBgColor!=0)
            tlMain.toCommonTabLayout().setBackgroundColor(mBgColor);

        if(mTextUnselectColor !=0)
            tlMain.toCommonTabLayout().setTextUnselectColor(mTextUnselectColor);
        if(mTextSelectColor !=0)
            tlMain.toCommonTabLayout().setTextSelectColor(mTextSelectColor);

        // Applied even when false, so false turns off swiping between pages.
        fsMain.toView(MQViewPage.class).setScrollEnable(mTabContentScroll);

    }

    public CommonTabLayout getTabLayout(){
        return tlMain.toView(CommonTabLayout.class);
    }

    public void setTabContentScroll(boolean tabContentScroll) {
        mTabContentScroll = tabContentScroll;
        updateUI();
    }

    public void setTextColor(int textColor){
        mTextUnselectColor = textColor;
        updateUI();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateUI();
    }

    public void setBgResid(int bgResid) {
        mBgResid = bgResid;
        mBgColor =0;
        updateUI();
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
        mBgResid =0;
        updateUI();
    }

    /**
     * Builds a new list in item order; an entry that is not an MQTabBarItem causes a
     * ClassCastException.
     */
    public List<Fragment> getFragments(){
        List<Fragment> fragments=new ArrayList<>();
        if(tabBarItems!=null){
            for (CustomTabEntity entity:tabBarItems){
                fragments.add(((MQTabBarItem)entity).getFragment());
            }
        }
        return fragments;
    }

    public void setItems(ArrayList<CustomTabEntity> items) {
        // The fallback manager is stored, so later calls reuse it instead of fetching it again.
        if(fragmentManager==null)
            fragmentManager=$.supportFragmentManager();
        setItems(fragmentManager,items);
    }

    public void setItems(FragmentManager fragmentManager, ArrayList<CustomTabEntity> items) {

        // The caller's list is kept as given, so later changes to it show up in getItems and
        // getFragments.
        this.tabBarItems = items;
        if(tabBarLayoutListener !=null)
            tabBarLayoutListener.onSetItems(getTabItems());
        tlMain.toView(CommonTabLayout.class).setTabData(items);
        tlMain.toView(CommonTabLayout.class).setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(tabBarLayoutListener !=null){
                    MQTabBarItem item=getItem(position);
                    // The listener may veto the selection; restore the previous tab then
                    if(!tabBarLayoutListener.onSelectItem(position,item)) {
                        // Re-selecting mCurrentPosition undoes the strip's own highlight change,
                        // and the return skips the pager move.
                        tlMain.toView(CommonTabLayout.class).setCurrentTab(mCurrentPosition);
                        return;
                    }
                }

                // mTabContentChangeScroll decides whether the pager animates to the page.
                fsMain.toView(MQFragmentScrollable.class).setCurrentItem(position, mTabContentChangeScroll);
                mCurrentPosition=position;
            }
            @Override
            public void onTabReselect(int position) {

            }
        });

        // Fragments go to the pager in item order, so a tab's index equals its page index.
        fsMain.toView(MQFragmentScrollable.class).setFragments(fragmentManager, getFragments(),0);
        // Every tab's page stays alive, so a page holding nested fragments is never rebuilt.
        fsMain.toView(MQFragmentScrollable.class).setOffscreenPageLimit(items.size());
        if(pageChangeListener!=null)
            fsMain.toView(MQFragmentScrollable.class).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener=new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the strip when the page changes by swiping or by code, keeping both views
                // in step.
                tlMain.toView(CommonTabLayout.class).setCurrentTab(position);
                if(tabBarLayoutListener !=null){
                    MQTabBarItem item=getItem(position);
                    tabBarLayoutListener.onSelectedItem(position,item);
                }
                mCurrentPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        fsMain.toView(MQFragmentScrollable.class).addOnPageChangeListener(pageChangeListener);
        // Opens the default tab only after the page listener is attached.
        fsMain.toView(MQFragmentScrollable.class).setCurrentItem(mDefaultTab);
        if(tabBarLayoutListener !=null)
            tabBarLayoutListener.onSetItemsFinish(getTabLayout());
    }

    /**
     * Takes effect at the next setItems call; the current page does not move.
     */
    public void setDefaultTab(int defaultTab) {
        this.mDefaultTab = defaultTab;
        mCurrentPosition=defaultTab;
    }

    public ArrayList<CustomTabEntity> getItems(){
        return tabBarItems;
    }

    /**
     * Returns a new list on each call; a null item list gives an empty result.
     */
    public List<MQTabBarItem> getTabItems(){
        List<MQTabBarItem> tabBarItems=new ArrayList<>();
        if(this.tabBarItems!=null){
            for (CustomTabEntity entity:this.tabBarItems){
                tabBarItems.add((MQTabBarItem) entity);
            }
        }
        return tabBarItems;
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem(int position){
        return (T) tabBarItems.get(position);
    }

    /**
     * Moves the strip and the pager directly, without asking the listener through onSelectItem.
     */
    public void setCurrentItem(int currentItem){
        mCurrentPosition=currentItem;
        tlMain.toView(CommonTabLayout.class).setCurrentTab(currentItem);
        fsMain.toView(MQFragmentScrollable.class).setCurrentItem(currentItem, mTabContentChangeScroll);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Left empty; the constructors do the setup through init.
     */
    @Override
    public void onInit() {

    }

    /**
     * Returns 0; the content comes from getLayout in init instead.
     */
    @Override
    public int onLayout() {
        return 0;
    }

    public void showShadow() {
        mShowShadow=true;
        updateUI();
    }

    public void hideShadow(){
        mShowShadow=false;
        updateUI();
    }

    /**
     * Converted with sp in updateUI; a size of 0 keeps the strip's current size.
     */
    public void setTabBarTextSize(int textSize) {
        this.mTabBarTextSize = textSize;
        updateUI();
    }
}
