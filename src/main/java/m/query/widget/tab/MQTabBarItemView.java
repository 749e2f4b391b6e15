/*
 * Reads one tab's title, selected and unselected icon resource ids and fragment class name from
 * layout XML attributes when the view is built, and turns that class name into a fragment instance
 * on request. A parent layout reads these values through the getters and getFragment.
 */
package m.query.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

import m.query.R;
import m.query.fragment.fragment.MQFragment;
import m.query.main.MQManager;

@SuppressWarnings("unused")
public class MQTabBarItemView extends View {

    /**
     * Created per view in the constructor; getFragment uses it for the app package name,
     * reflection and message formatting.
     */
    MQManager manager;
    String title,fragmentClassName;
    int unSelectIcon,selectIcon;

    public MQTabBarItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        manager=new MQManager(context);
        TypedArray typedArray=manager.obtainStyledAttr(attrs,R.styleable.MQTabBarItemView);
        title=typedArray.getString(R.styleable.MQTabBarItemView_tab_bar_item_title);
        // A missing icon attribute yields 0, which is what the getter then returns.
        unSelectIcon=typedArray.getResourceId(R.styleable.MQTabBarItemView_tab_bar_item_unselect_icon,0);
        selectIcon=typedArray.getResourceId(R.styleable.MQTabBarItemView_tab_bar_item_select_icon,0);
        fragmentClassName=typedArray.getString(R.styleable.MQTabBarItemView_tab_bar_item_fragment);
        typedArray.recycle();
    }

    public Fragment getFragment(){

        // The full class name starts from the app package name, cut to a base package and then
        // joined with the declared name.
        String packageClassName=fragmentClassName, packageName=manager.packageName(),
                mainPackageName=packageName, mainString="main.fragment";

        // Package names with more than three segments are cut to their first three, so "a.b.c.d"
        // gives "a.b.c", while "a.b.c" stays as it is.
        String[] packageNames=packageName.split("\\.");
        if(packageNames.length>3)
            mainPackageName=packageNames[0]+"."+packageNames[1]+"."+packageNames[2];

        // A name that already contains the base is used unchanged; a dotted name is appended
        // directly to the base, so ".ui.Home" gives "a.b.c.ui.Home"; a bare name goes under
        // main.fragment, so "Home" gives "a.b.c.main.fragment.Home".
        if(fragmentClassName.contains(mainPackageName))
            packageClassName=fragmentClassName;
        else if(fragmentClassName.contains("."))
            packageClassName=mainPackageName+fragmentClassName;
        else
            packageClassName=mainPackageName+"."+mainString+"."+fragmentClassName;

        MQFragment fragment;

        try {
            // Reflection builds the instance; a null result or any exception ends as an
            // IllegalStateException naming the resolved class.
            fragment= manager.util().reflect().instance(MQFragment.class,packageClassName);
            if (fragment==null)
                throw new IllegalStateException(manager.util().str().format("The {0} instance is error.", packageClassName));
        }catch (Exception e){
            throw new IllegalStateException(manager.util().str().format("The {0} instance is error."+e.getMessage(), packageClassName));
        }
        // The fragment is named by its full resolved class name.
        fragment.setName(packageClassName);
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnSelectIcon() {
        return unSelectIcon;
    }

    public void setUnSelectIcon(int unSelectIcon) {
        this.unSelectIcon = unSelectIcon;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(int selectIcon) {
        this.selectIcon = selectIcon;
    }
}
