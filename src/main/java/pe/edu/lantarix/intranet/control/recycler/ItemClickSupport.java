/*
 * Turns taps on RecyclerView rows into one callback that carries the row's adapter position and
 * item id. addTo registers an attach listener on the RecyclerView, so every row attached after
 * that gets the shared click listener. setOnItemClickListener supplies the callback and returns
 * this, so the two calls can be chained; until a callback is set, taps do nothing.
 */
package pe.edu.lantarix.intranet.control.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds item taps to a RecyclerView: each row that is attached gets a click listener that reports
 * the row's adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    /**
     * One listener object serves all rows and reads the callback field on each tap, so a callback
     * set after rows are attached still takes effect. The position is looked up at tap time, so it
     * follows rows that have moved or been recycled.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                mOnItemClickListener.onItemClick(mRecyclerView, v, holder.getAdapterPosition(), holder.getItemId());
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position, long id);
    }
}
