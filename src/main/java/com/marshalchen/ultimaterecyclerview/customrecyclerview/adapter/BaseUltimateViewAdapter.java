/*
 * Supplies the view holder creation and click handling shared by the list adapters. Each holder is
 * inflated from the layout id that a subclass returns from bindView for the view type, and can be
 * marked non-recyclable through setRecycle. The inner ViewHolder caches child views by id. Its
 * click and long-click callbacks route to one of four adapter-level listeners, chosen by whether
 * the clicked view has the item view's id. Subclasses supply the item count through getCount,
 * which getAdapterItemCount forwards.
 */
package com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public abstract class BaseUltimateViewAdapter extends UltimateViewAdapter<BaseUltimateViewAdapter.ViewHolder> {

    //设置点击事件（单击长按）
    protected OnItemClickListener onItemClickListener;
    /**
     * The click listener above and this long-click listener are called only for events on the
     * row's root view; the two child listeners below serve views registered through bindChildClick
     * or bindChildLongClick, and a null listener makes that kind of event do nothing.
     */
    protected OnItemLongClickListener onItemLongClickListener;

    protected OnItemChildLongClickListener onItemChildLongClickListener;
    protected OnItemChildClickListener onItemChildClickListener;
    /**
     * When false, every holder created by onMyCreateViewHolder is excluded from recycling. It is
     * read at creation time, so changing it affects only holders created afterwards.
     */
    private boolean isRecycle = true;

    public BaseUltimateViewAdapter(){
        isRecycle = true;
    }

    public boolean isRecycle() {
        return isRecycle;
    }

    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    public abstract int getCount();
    
	/**
	 * Returns null here; subclasses that hold data override it.
	 */
	public Object getItem(int i) {
		return null;
	}
    public int adapter=1;

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		// Returns null; holders are created through onMyCreateViewHolder, which receives the view
		// type.
		return null;
	}

	@Override
	public ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with attachToRoot false so the parent's layout params apply while the
		// RecyclerView attaches the view itself later.
		View v = LayoutInflater.from(parent.getContext()).inflate(
				bindView(viewType), parent, false);
		ViewHolder vh = new ViewHolder(v);
		if(!isRecycle){
			vh.setIsRecyclable(false);
		}
		return vh;
	}
    public abstract int bindView(int viewtype);
	@Override
	public long generateHeaderId(int position) {
		return 0;
	}


    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // A header layout id of 0 means no header, and null is returned instead of inflating.
        return getHeaderView()!=0 ?new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getHeaderView(), parent, false)) : null;
    }
	
	public int getHeaderView(){
		return 0;
	}
	
	@Override
	public int getAdapterItemCount() {
		// Delegates to the abstract getCount, so a subclass only reports its data size.
		return getCount();
	}


    //======================设置点击事件======================

    /**
     * 单击事件
     */
    public interface OnItemClickListener {
        /**
         * 设置单击事件的回调
         * <p/>
         * 如果有多重复用的项、还可以通过判断id、设置多重事件触发
         */
        void onItemClick(BaseUltimateViewAdapter adapter, ViewHolder holder, View v, int position);
    }

    /**
     * 长按事件
     */
    public interface OnItemLongClickListener {
        /**
         * 设置长按事件的回调
         */
        void onItemLongClick(BaseUltimateViewAdapter adapter, ViewHolder holder, View v, int position);
    }

    /**
     * 单击事件
     */
    public interface OnItemChildClickListener {
        /**
         * 设置单击事件的回调
         */
        void onItemChildClick(BaseUltimateViewAdapter adapter, ViewHolder holder, View v, int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * 设置触发事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 长按事件
     */
    public interface OnItemChildLongClickListener {
        /**
         * 设置长按事件的回调
         */
        void onItemChildLongClick(BaseUltimateViewAdapter adapter, ViewHolder holder, View v, int position);
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    /**
     * 设置触发事件
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }


    public OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return onItemChildLongClickListener;
    }

    /**
     * 设置触发事件
     */
    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        this.onItemChildLongClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /**
     * 设置触发事件
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * 快速绑定ViewHolder
     */
    @NBSInstrumented
    public  class ViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Lazily created cache from view id to child view, filled by obtainView on each first
         * successful lookup.
         */
        private SparseArray<View> holder = null;
        public ViewHolder(View itemView) {
            super(itemView);
            // The holder handles clicks on its own item view, which onClick then routes to the
            // item listeners.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * 通过ID查找View
         * <p/>
         * 如果找不到 则返回null
         *
         * @param id The id to search for.
         * @return view or null
         */
        public <T extends View> T obtainView(int id) {
            if (holder == null) {
                holder = new SparseArray<>();
            }
            // Only found views are cached; an id with no match repeats findViewById on every call
            // and returns null.
            View view = holder.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                if (view == null) {
                    return null;
                }
                holder.put(id, view);
            }
            // The cast is unchecked, so asking for the wrong view type fails at the caller's
            // assignment, not here.
            return (T) view;
        }

        /**
         * 通过ID查找类型为viewClazz的View、可以直接进行强制类型转化省略强制类型转换
         * <p/>
         * 如果找不到 则返回null
         *
         * @param id The id to search for.
         * @return view or null
         */
        public <T> T obtainView(int id, Class<T> viewClazz) {
            View view = obtainView(id);
            if (view == null) {
                return null;
            }
            // viewClazz is not checked against the view; it only fixes the return type.
            return (T) view;
        }

        public boolean bindChildClick(int id) {
            View view = obtainView(id);
            if (view == null) {
                return false;
            }
            view.setOnClickListener(this);
            return true;
        }

        public boolean bindChildClick(View v) {
            // v must be found by its id inside this item view; the listener is then set on v
            // itself.
            if (v == null || null == obtainView(v.getId())) {
                return false;
            }
            v.setOnClickListener(this);
            return true;
        }


        public boolean bindChildLongClick(int id) {
            View view = obtainView(id);
            if (view == null) {
                return false;
            }
            view.setOnLongClickListener(this);
            return true;
        }

        public boolean bindChildLongClick(View v) {
            if (v == null || null == obtainView(v.getId())) {
                return false;
            }
            v.setOnLongClickListener(this);
            return true;
        }

        /**
         * 点击回调
         * <p/>
         * 当事件重复的时候、通过id进行判断
         * <p/>
         * 如列表中有图片、又可以点击放大、则可以通过id进行判断处理
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);

            // A view whose id equals the item view's id, including two views that both have no id,
            // counts as the row itself; any other view goes to the child listener. The trace
            // engine's enter and exit calls bracket the dispatch.
            if (onItemClickListener != null && v.getId() == itemView.getId()) {
                //直接触发事件
                onItemClickListener.onItemClick(BaseUltimateViewAdapter.this, this, v, getAdapterPosition());
            } else if (onItemChildClickListener != null && v.getId() != itemView.getId()) {
                //直接触发事件
                onItemChildClickListener.onItemChildClick(BaseUltimateViewAdapter.this, this, v, getAdapterPosition());
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        /*长按回调*/
        @Override
        public boolean onLongClick(View v) {
            // Returning false when no listener matches leaves the long press unconsumed, so normal
            // long-press handling continues.
            if (onItemLongClickListener != null && v.getId() == itemView.getId()) {
                onItemLongClickListener.onItemLongClick(BaseUltimateViewAdapter.this, this, v, getAdapterPosition());
            } else if (onItemChildLongClickListener != null && v.getId() != itemView.getId()) {
                onItemChildLongClickListener.onItemChildLongClick(BaseUltimateViewAdapter.this, this, v, getAdapterPosition());
            } else {
                return false;
            }
            return true;
        }

        /**
         * 设置显示文本
         *
         * @param id   The view id.
         * @param text The new text for the TextView.
         */
        public void setText(int id, CharSequence text) {
            View view = obtainView(id);
            // Views that are missing or are not TextViews are ignored silently.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }
}
