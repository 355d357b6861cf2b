package com.gardarel.agencylib.recycleview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView适配器
 * <p>
 * Subclasses give the row layout (getLayoutId) and fill a row (convert). The view type of a row is
 * the layout resource id it inflates: by default getLayoutId(), and a subclass that mixes rows
 * overrides getItemViewType to return another layout id.
 * <p>
 * headersSize is the number of rows the hosting list shows before the first item (1 for the
 * refresh header of an XRecycleView, plus one per added header view; 0 for a plain
 * RecyclerView). It turns the clicked row's position back into an index of the data list.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder> {

    protected Context mContext;
    /**
     * The rows. The list object stays the same for the adapter's life: setDatas and addAll change
     * its content, and getDatas hands out this live list.
     */
    protected List<T> mDatas = new ArrayList<>();
    private int mHeadersSize;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context, int headersSize) {
        mContext = context;
        mHeadersSize = headersSize;
    }

    /**
     * 默认的条目布局
     */
    public abstract int getLayoutId();

    /**
     * 绑定条目数据, position is the index of data in getDatas().
     */
    public abstract void convert(ViewHolder holder, T data, int position);

    @Override
    public int getItemViewType(int position) {
        return getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id (see getItemViewType).
        View itemView = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        // The whole row reports clicks; a subclass that sets its own listener on the convert view
        // replaces this one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener == null) {
                    return;
                }
                int position = holder.getLayoutPosition() - mHeadersSize;
                if (position >= 0 && position < mDatas.size()) {
                    mOnItemClickListener.onItemClick(v, holder, mDatas.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * 替换全部数据并刷新; null clears the list.
     */
    public void setDatas(List<T> datas) {
        List<T> source = datas == null ? null : new ArrayList<>(datas);
        mDatas.clear();
        if (source != null) {
            mDatas.addAll(source);
        }
        notifyDataSetChanged();
    }

    /**
     * 用新数据刷新列表; the same as setDatas.
     */
    public void notifyDataChange(List<T> datas) {
        setDatas(datas);
    }

    /**
     * 追加数据(加载更多)并刷新; null adds nothing.
     */
    public void addAll(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 条目点击回调. data is the clicked row's item and position its index in getDatas().
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position);
    }

    /**
     * Caches the row's child views by id, so each lookup walks the row only once.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();
        private final View mConvertView;

        public ViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
        }

        /**
         * Returns the row's child with this id (null when the layout has none).
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public View getConvertView() {
            return mConvertView;
        }
    }
}
