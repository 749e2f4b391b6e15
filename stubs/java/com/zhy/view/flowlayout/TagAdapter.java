/* Stand-in for zhy flowlayout's TagAdapter, written for this project: gives a TagFlowLayout one view per item and its pre-selected positions. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> selectedList = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public TagAdapter(T[] datas) {
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** The tag view of one item; inflate it with parent and attachToRoot false. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions (and only these) in the layout showing this adapter. */
    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        selectedList.clear();
        if (set != null) selectedList.addAll(set);
        if (layout != null) layout.applySelection(selectedList);
    }

    Set<Integer> getPreCheckedList() {
        return selectedList;
    }
}
