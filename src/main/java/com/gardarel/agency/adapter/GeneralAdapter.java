package com.gardarel.agency.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of T with one row layout. Subclasses only bind a row in
 * convert(); rows are recycled through the ViewHolder kept in the row's tag. The list passed in is
 * kept as is (a null list becomes an empty one), and every change made through this class
 * refreshes the list view.
 */
public abstract class GeneralAdapter<T> extends BaseAdapter {

    protected Context ctx;
    private List<T> mData;
    private int mItemLayoutId;

    public GeneralAdapter(Context ctx, int itemLayoutId, List<T> data) {
        this.ctx = ctx;
        this.mItemLayoutId = itemLayoutId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one row.
     */
    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(ctx, convertView, parent, mItemLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public Context getContext() {
        return ctx;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the list (null gives an empty list).
     */
    public void setData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row, looked up once by id and then reused.
     */
    public static class ViewHolder {

        private final SparseArray<View> mViews = new SparseArray<>();
        private final View mConvertView;

        private ViewHolder(Context context, ViewGroup parent, int layoutId) {
            mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            mConvertView.setTag(this);
        }

        /**
         * Returns the holder of a recycled row, or inflates a new row.
         */
        static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                return new ViewHolder(context, parent, layoutId);
            }
            return (ViewHolder) convertView.getTag();
        }

        /**
         * The view with this id inside the row.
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
