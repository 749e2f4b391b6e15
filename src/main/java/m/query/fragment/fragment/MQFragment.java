/*
 * A support-library Fragment that holds a name, an arbitrary extra object and an MQManager built
 * from its host Activity. The manager field `$` is filled in whichever of onCreate,
 * onActivityCreated or onResume first runs while it is still null. The null check keeps any
 * manager assigned from outside.
 */
package m.query.fragment.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import m.query.main.MQManager;

/**
 * MQFragment 是一个支持 MQuery 等方法操作的 Fragment, 它通过所在的 Activity 获取
 * MQuery 引用
 */
public class MQFragment extends Fragment {

    String name;

    /**
     * 附加数据
     */
    Object extendData;

    /**
     * MQuery 查询引用
     */
    public MQManager $;

    /**
     * 获取名称
     * 
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * 设置名称
     * 
     * @param name
     *            名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取附加数据
     * 
     * @return extendData
     */
    public Object getExtendData() {
        return extendData;
    }

    /**
     * 设置附加数据
     * 
     * @param extendData
     *            Object
     */
    public void setExtendData(Object extendData) {
        this.extendData = extendData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only assigns when `$` is null, so a manager set before onCreate is kept. The same
        // guard repeats in the later callbacks, so whichever callback first finds `$` empty
        // creates it.
        if ($ == null)
            $ = MQManager.instence(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if ($ == null)
            $ = MQManager.instence(getActivity());
    }

    @Override
    public void onResume() {
        if ($ == null)
            $ = MQManager.instence(getActivity());
        super.onResume();
    }
}
