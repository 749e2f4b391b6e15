/*
 * Adapts a list of data items to a RecyclerView on top of the refresh library's base adapter. It
 * adds an optional custom header row and footer row beside the base class's refresh header and
 * load-more rows. getItemViewType classifies each position, and onCreateViewHolder builds the
 * subclass's holder reflectively from its MQElement constructor. onBindViewHolder skips every
 * non-item row, then maps the adapter position to a data index via getRealPosition and calls
 * onBind. The data list and the header and footer views are shared state whose counts these
 * methods and getAdapterItemCount must agree on.
 */
package m.query.main.optimize;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * <h3>RecyclerView适配器</h3>
 */
public abstract class MQRecyclerViewAdapter<VH extends MQRecyclerViewAdapter.MQRecyclerViewHolder,T> extends BaseRecyclerAdapter<VH> {

    /**
     * Returned by getItemViewType for the custom rows; for these types onCreateViewHolder wraps
     * mHeaderView or mFooterView instead of inflating onLayout().
     */
    public static final int TYPE_HEADER = -200;
    public static final int TYPE_FOOTER = -100;

    /**
     * Compared with the base adapter's own type, which getItemViewType passes through unchanged
     * when it equals either value.
     */
    public static final int TYPE_HEADER_REFRESH = -3;
    public static final int TYPE_FOOTER_LOADMORE = -1;
    /**
     * Every type other than this one gets full span in a staggered grid.
     */
    public static final int TYPE_NORMAL = -4;

    private View mHeaderView;
    private View mFooterView;

    private OnItemClickListener<T> mListener;
    /**
     * Used to wrap views as MQElement, inflate item layouts and log; it must be non-null because
     * those calls dereference it.
     */
    public MQManager $;
    /**
     * Created lazily by getDataSource, so callers see an empty list instead of null; setDataSource
     * stores the given list itself, so later addDatas calls append to that list.
     */
    List<T> dataSource = null;
    public MQRecyclerViewAdapter(MQManager manager) {
        super();
        this.$ = manager;
    }

    public interface OnItemClickListener<T>{
        void onItemClick(int position, T data);
    }

    /**
     * 获取数据源
     * @param position 数组下标
     * @return 回调数据
     */
    public T getData(int position){
        if (getDataSource()!=null )
            return getDataSource().get(position);
        return null;
    }
    public List<T> getDataSource() {
        if (dataSource == null){
            dataSource = new ArrayList<>();
        }
        return dataSource;
    }

    public void setDataSource(List<T> dataSource) {
        this.dataSource = dataSource;
    }

    public void addDatas(List<T> datas){
        getDataSource().addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Called only for data rows, with position already converted to a data index.
     */
    public abstract void onBind(VH holder, int position, T data);

    public abstract int onLayout();

    public void setOnItemClickListener(OnItemClickListener<T> l){
        mListener=l;
    }

    /**
     * 设置头部
     */
    public void setHeaderView(View headerView) {
        // Unlike the footer setters, this notifies RecyclerView of a row inserted at index 0.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
    public void setHeaderElement(MQElement headerView) {
        setHeaderView(headerView.toView());
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public MQElement getHeaderElement() {
        return $.element(mHeaderView);
    }

    public MQElement getFooterElement() {
        return $.element(mFooterView);
    }
    public View getFooterView() {
        return mFooterView;
    }
    /**
     * 设置底部
     */
    public void setFooterElement(MQElement footerView) {
        mFooterView = footerView.toView();
    }
    /**
     * 设置底部
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }


    /**
     * Subtracts one slot for each leading row present, the custom header and the refresh header;
     * with both, adapter position 5 maps to data index 3, and with only one of them to 4.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
                if (mHeaderView != null && getRefreshHeaderView() != null) {
                    return position - 2;
                } else if (mHeaderView == null && getRefreshHeaderView()== null) {
                    return position;
                } else {
                    return position - 1;
                }
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && getItemViewType(holder.getLayoutPosition()) != TYPE_NORMAL) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }
    /**
     * Builds a holder, flagged as a refresh item, around a view supplied by the base adapter. The
     * holder class is the first type argument of the direct generic superclass. So the concrete
     * adapter must extend this class directly, with a concrete holder type that has a public
     * MQElement constructor. On a reflection failure the trace is printed and null is returned.
     */
    @Override
    public VH  getViewHolder(View view){
        VH vh=null;
        Class clazz=(Class) (((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0]);
        try {
            Constructor constructor = clazz.getConstructor(MQElement.class);
            vh= (VH) constructor.newInstance($.element(view));
            vh.setRefreshItem(true);
            return vh;
        } catch(Exception e){
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * The footer sits at data size plus one slot per leading row (custom header, refresh header);
     * a load-more view does not shift it, which is why the conditions come in pairs. With 10
     * items, a custom header, a footer and a refresh header, position 1 is TYPE_HEADER and 12 is
     * TYPE_FOOTER.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type == TYPE_HEADER_REFRESH || type == TYPE_FOOTER_LOADMORE) {
            return type;
        } else {
            if (mHeaderView== null && mFooterView== null) {
                return TYPE_NORMAL;
            } else if (mHeaderView!=null && getRefreshHeaderView() == null && position == 0) {
                return TYPE_HEADER;
            } else if (mHeaderView!=null&& getRefreshHeaderView() != null && position == 1) {
                return TYPE_HEADER;
            } else if (mHeaderView!=null && mFooterView!=null && getLoadMoreView() == null && getRefreshHeaderView() == null
                    && position == getDataSize() + 1) {
                return TYPE_FOOTER;
            } else if (mHeaderView!=null && mFooterView!=null && getLoadMoreView() != null && getRefreshHeaderView() == null
                    && position == getDataSize() + 1) {
                return TYPE_FOOTER;
            } else if (mHeaderView!=null && mFooterView!=null && getLoadMoreView() != null && getRefreshHeaderView() != null
                    && position == getDataSize() + 2) {
                return TYPE_FOOTER;
            } else if (mHeaderView!=null && mFooterView!=null && getLoadMoreView() == null && getRefreshHeaderView() != null
                    && position == getDataSize() + 2) {
                return TYPE_FOOTER;
            } else if (mHeaderView==null&& mFooterView!=null && getLoadMoreView() == null && getRefreshHeaderView() == null
                    && position ==getDataSize()) {
                return TYPE_FOOTER;
            } else if (mHeaderView==null&& mFooterView!=null && getLoadMoreView() != null && getRefreshHeaderView() == null
                    && position == getDataSize()) {
                return TYPE_FOOTER;
            } else if (mHeaderView==null && mFooterView!=null && getLoadMoreView() != null && getRefreshHeaderView() != null
                    && position == getDataSize() + 1) {
                return TYPE_FOOTER;
            } else if (mHeaderView==null && mFooterView!=null && getLoadMoreView() == null && getRefreshHeaderView() != null
                    && position == getDataSize() + 1) {
                return TYPE_FOOTER;
            }
        }
        return TYPE_NORMAL;
    }

    public int getDataSize() {
        if (getDataSource() == null){
            return 0;
        }
        return getDataSource().size();
    }

    /**
     * Header and footer holders wrap the single stored view and are flagged as such; any other
     * type reaching here inflates onLayout() into the parent without attaching it. It uses the
     * same reflective holder lookup as getViewHolder and returns null on failure.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        VH vh=null;
        Class clazz=(Class) (((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0]);
        try {
            Constructor constructor;
            if ( mHeaderView != null && viewType == TYPE_HEADER) {
                constructor = clazz.getConstructor(MQElement.class);
                vh = (VH) constructor.newInstance($.element(mHeaderView));
                vh.setIsHeader(true);
                return vh;
            } else if (mFooterView != null && viewType == TYPE_FOOTER) {
                constructor = clazz.getConstructor(MQElement.class);
                vh = (VH) constructor.newInstance($.element(mFooterView));
                vh.setIsFooter(true);
                return vh;
            }else {
                MQElement element= $.layoutInflateResId(onLayout(),parent, false);
                constructor = clazz.getConstructor(MQElement.class);
                vh = (VH) constructor.newInstance(element);
                vh.setIsHeader(false);
                return vh;
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
        // Non-item rows keep their own content, so they are only logged and left unbound.
        if (getItemViewType(position) == TYPE_HEADER) {
            $.util().log().info(MQRecyclerViewAdapter.class,"onBindViewHolder TYPE_HEADER");
            return;
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            $.util().log().info(MQRecyclerViewAdapter.class,"onBindViewHolder TYPE_FOOTER");
            return;
        }
        if(getItemViewType(position) == TYPE_FOOTER_LOADMORE){
            $.util().log().info(MQRecyclerViewAdapter.class,"onBindViewHolder VIEW_TYPES.FOOTER");
            return;
        }
        if(getItemViewType(position) == TYPE_HEADER_REFRESH){
            $.util().log().info(MQRecyclerViewAdapter.class,"onBindViewHolder VIEW_TYPES.HEADER");
            return;
        }
        if (holder.isHeader()) {
            return;
        }
        // Maps the holder's adapter position, not the position argument, to a data index; indexes
        // past the list end are skipped.
        final int pos=getRealPosition(holder);
        if(pos>=getDataSize()){
            return;
        }
        final T data= dataSource.get(pos);
        onBind(holder,pos,data);
        if(mListener != null) {
            // The click reports the data index and item captured at this bind; the listener is
            // attached only when one is set at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(pos,data);
                }
            });
        }
    }

    /**
     * Counts data rows plus one per custom header or footer set, without the refresh or load-more
     * rows; 10 items with both custom rows gives 12.
     */
    @Override
    public int getAdapterItemCount() {
        if (mHeaderView != null && mFooterView != null){
            return getDataSize() + 2;
        }else
            if (mHeaderView == null && mFooterView == null){
            return getDataSize(); }else
        {
            return getDataSize() + 1;
        }
    }

    /**
     * <h3>RecyclerView Holder</h3>
     */
    public static class MQRecyclerViewHolder extends RecyclerView.ViewHolder{
        /**
         * Set by getViewHolder for holders built around base-adapter views.
         */
        private boolean refreshItem= false;

        public boolean isRefreshItem() {
            return refreshItem;
        }

        public void setRefreshItem(boolean refreshItem) {
            this.refreshItem = refreshItem;
        }

        private boolean isFooter;

        protected void setIsFooter(boolean  isFooter) {
            this.isFooter = isFooter;
        }

        private boolean isHeader;

        protected void setIsHeader(boolean isHeader) {
            this.isHeader = isHeader;
        }

        protected boolean isHeader() {
            return isHeader;
        }
        /**
         * Uses the element's view as itemView and hands that view and this holder to
         * element.binder.
         */
        public MQRecyclerViewHolder(MQElement element) {
            super(element.toView());
            if (refreshItem){
                return;
            }
            if(isHeader){
                return;
            }
            if(isFooter){
                return;
            }
            element.binder(element.toView(),this);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }
}
