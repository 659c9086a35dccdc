/*
 * Subclasses supply only the row layout id and convert. getView inflates a row only when the
 * ListView offers no recycled view, and keeps its holder in the row's tag. On reuse it takes the
 * holder back from the tag, then calls convert with the item at that position. getCount treats a
 * null list as empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter: one row layout bound to each item by convert, rows reused through their
 * holders.
 */
public abstract class ContextRecyclerAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;
    private final int layoutResId;

    public ContextRecyclerAdapter(Context context, List<T> data, int layoutResId) {
        this.context = context;
        this.data = data;
        this.layoutResId = layoutResId;
    }

    public abstract void convert(ContextViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContextViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the ListView's layout
            // params; the ListView attaches it itself.
            holder = new ContextViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
            // The tag is how a recycled row finds its holder again without repeating view lookups.
            holder.getItemView().setTag(holder);
        } else {
            // Recycled rows came from the branch above, so their tag holds a ContextViewHolder.
            holder = (ContextViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return holder.getItemView();
    }

    /**
     * The same view lookups as a RecyclerAdapter row.
     */
    public static class ContextViewHolder extends RecyclerAdapter.ViewHolder {
        /**
         * Adds nothing to RecyclerAdapter.ViewHolder, so convert code can use the same lookups as
         * RecyclerView rows.
         */
        public ContextViewHolder(View itemView) {
            super(itemView);
        }
    }
}
