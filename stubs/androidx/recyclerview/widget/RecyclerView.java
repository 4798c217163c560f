// Stand-in for androidx.recyclerview.widget.RecyclerView: a LinearLayout that holds one item view per adapter
// position, made by the Adapter's onCreateViewHolder and filled by onBindViewHolder. notifyDataSetChanged re-binds
// every position (making new holders only where the view type changed); notifyItemXxx insert, remove, move or
// re-bind single items. No recycling (every item has its view); the list scrolls by touch along its orientation.
// Item touch listeners (ItemTouchHelper) get the touch stream first.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends LinearLayout {

    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /**
         * Every position getter gives the holder's index in holders, which changes at once on each
         * notify; the library keeps layout and adapter positions apart until its next layout pass.
         */
        public final int getAdapterPosition() {
            return owner == null ? NO_POSITION : owner.holders.indexOf(this);
        }

        public final int getBindingAdapterPosition() { return getAdapterPosition(); }
        public final int getAbsoluteAdapterPosition() { return getAdapterPosition(); }
        public final int getLayoutPosition() { return getAdapterPosition(); }
        public final int getPosition() { return getAdapterPosition(); }
        public final int getItemViewType() { return itemViewType; }

        /**
         * In this stub the adapter is asked on each call, even without stable ids; the library
         * returns the id stored at bind, which is NO_ID when stable ids are off.
         */
        public final long getItemId() {
            int position = getAdapterPosition();
            return owner == null || owner.adapter == null || position < 0 ? NO_ID : owner.adapter.getItemId(position);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();
        private boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public long getItemId(int position) { return NO_ID; }

        /**
         * This stub does no check here; the library throws IllegalStateException when this is
         * called while observers are registered.
         */
        public void setHasStableIds(boolean hasStableIds) { this.hasStableIds = hasStableIds; }

        public final boolean hasStableIds() { return hasStableIds; }

        public void onViewRecycled(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final boolean hasObservers() { return !observers.isEmpty(); }

        public void registerAdapterDataObserver(AdapterDataObserver observer) { observers.add(observer); }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) { observers.remove(observer); }

        private List<AdapterDataObserver> observers() { return new ArrayList<>(observers); }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observers()) o.onChanged();
        }

        public final void notifyItemChanged(int position) { notifyItemRangeChanged(position, 1, null); }

        public final void notifyItemChanged(int position, Object payload) { notifyItemRangeChanged(position, 1, payload); }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) { notifyItemRangeChanged(positionStart, itemCount, null); }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observers()) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) { notifyItemRangeInserted(position, 1); }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) { notifyItemRangeRemoved(position, 1); }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : observers()) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract int orientation();
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeTouchListener;
    private final int touchSlop;
    private int contentLength;
    private float lastTouch;
    private boolean scrolling;

    /**
     * In this stub each notify is applied and bound at once, inside the notify call; the library
     * queues updates and binds on its next layout pass.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int p = positionStart; p < positionStart + itemCount && p < holders.size(); p++) {
                if (holders.get(p).itemViewType != adapter.getItemViewType(p)) {
                    replace(p);
                } else {
                    bind(holders.get(p), p, payload);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            for (int p = positionStart; p < positionStart + itemCount; p++) {
                ViewHolder holder = create(p);
                holders.add(p, holder);
                addView(holder.itemView, p);
                bind(holder, p, null);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount && positionStart < holders.size(); i++) {
                drop(positionStart);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (fromPosition == toPosition || fromPosition >= holders.size() || toPosition >= holders.size()) return;
            ViewHolder holder = holders.remove(fromPosition);
            holders.add(toPosition, holder);
            removeViewInLayout(holder.itemView);
            addView(holder.itemView, toPosition);
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In this stub items are laid out vertically even with no layout manager set; the library
        // lays out nothing until one is set.
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
            adapter.onDetachedFromRecyclerView(this);
        }
        while (!holders.isEmpty()) drop(holders.size() - 1);
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
            bindAll();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * This stub does not check whether the manager already serves another list; the library throws
     * IllegalArgumentException then.
     */
    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
            setOrientation(layout.orientation());
        }
    }

    /**
     * In this stub a view that is not a child gives null; the library throws
     * IllegalArgumentException when the view's parent is another view.
     */
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : holders) if (holder.itemView == child) return holder;
        return null;
    }

    /** The holder whose item view lies under the point (in this view's coordinates). */
    public View findChildViewUnder(float x, float y) {
        // This stub tests only the axis along the orientation, with the scroll offset added; the
        // library tests both axes against each child's translated bounds.
        int at = getOrientation() == VERTICAL ? (int) y + getScrollY() : (int) x + getScrollX();
        for (ViewHolder holder : holders) {
            View v = holder.itemView;
            int start = getOrientation() == VERTICAL ? v.getTop() : v.getLeft();
            int end = getOrientation() == VERTICAL ? v.getBottom() : v.getRight();
            if (v.getVisibility() != GONE && at >= start && at < end) return v;
        }
        return null;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.remove(listener);
        if (activeTouchListener == listener) activeTouchListener = null;
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder holder, int position, Object payload) {
        List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
        adapter.onBindViewHolder(holder, position, payloads);
    }

    private ViewHolder create(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        holder.itemViewType = type;
        holder.owner = this;
        return holder;
    }

    private void replace(int position) {
        drop(position);
        ViewHolder holder = create(position);
        holders.add(position, holder);
        addView(holder.itemView, position);
        bind(holder, position, null);
    }

    @SuppressWarnings("unchecked")
    private void drop(int position) {
        ViewHolder holder = holders.remove(position);
        removeView(holder.itemView);
        holder.owner = null;
        if (adapter != null) adapter.onViewRecycled(holder);
    }

    /** Re-binds every position, keeping holders whose view type is unchanged. */
    private void bindAll() {
        int count = adapter.getItemCount();
        while (holders.size() > count) drop(holders.size() - 1);
        for (int p = 0; p < count; p++) {
            if (p >= holders.size()) {
                ViewHolder holder = create(p);
                holders.add(holder);
                addView(holder.itemView);
                bind(holder, p, null);
            } else if (holders.get(p).itemViewType != adapter.getItemViewType(p)) {
                replace(p);
            } else {
                bind(holders.get(p), p, null);
            }
        }
    }

    // --- scrolling: measure the whole content, show a window of it ---

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (getOrientation() == VERTICAL) {
            super.onMeasure(widthMeasureSpec, unspecified);
            contentLength = getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(contentLength, heightMeasureSpec));
        } else {
            super.onMeasure(unspecified, heightMeasureSpec);
            contentLength = getMeasuredWidth();
            setMeasuredDimension(resolveSize(contentLength, widthMeasureSpec), getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // In this stub scrolling moves this view's own scroll offset; the library keeps scrollX
        // and scrollY at zero and offsets its children instead.
        if (getOrientation() == VERTICAL) scrollTo(0, clamp(getScrollY()));
        else scrollTo(clamp(getScrollX()), 0);
    }

    private int clamp(int offset) {
        int size = getOrientation() == VERTICAL ? getHeight() : getWidth();
        return Math.max(0, Math.min(offset, contentLength - size));
    }

    private float along(MotionEvent e) {
        return getOrientation() == VERTICAL ? e.getY() : e.getX();
    }

    private boolean offerToTouchListeners(MotionEvent e) {
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, e)) {
                activeTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activeTouchListener = null;
            scrolling = false;
            lastTouch = along(e);
        }
        if (activeTouchListener != null || offerToTouchListeners(e)) return true;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !scrolling && Math.abs(along(e) - lastTouch) > touchSlop && clamp(Integer.MAX_VALUE) > 0) {
            scrolling = true;
            lastTouch = along(e);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && activeTouchListener == null) {
            scrolling = false;
            lastTouch = along(e);
            return true;
        }
        if (activeTouchListener != null || offerToTouchListeners(e)) {
            activeTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) activeTouchListener = null;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float now = along(e);
            if (!scrolling && Math.abs(now - lastTouch) > touchSlop) scrolling = true;
            if (scrolling) {
                int delta = (int) (lastTouch - now);
                if (getOrientation() == VERTICAL) scrollTo(0, clamp(getScrollY() + delta));
                else scrollTo(clamp(getScrollX() + delta), 0);
                lastTouch = now;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrolling = false;
        }
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
