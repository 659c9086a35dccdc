/*
 * Adapts a list for a RecyclerView: subclasses supply one layout id, and convert fills an inflated
 * row from its item. Each ViewHolder caches the views it finds by id. Taps arrive through an
 * AdapterView item click listener, called with a null parent.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

/**
 * One row layout bound to each item by convert; a tap on a row reaches the item click listener.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy; a null list shows no rows.
     */
    protected List<T> datas;
    protected Activity activity;
    private AdapterView.OnItemClickListener onItemClickListener;

    public RecyclerAdapter(List<T> datas) {
        this(datas, null);
    }

    public RecyclerAdapter(List<T> datas, Activity activity) {
        this.datas = datas;
        this.activity = activity;
    }

    public abstract int getLayoutId();

    public abstract void convert(ViewHolder holder, T item);

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        convert(holder, datas.get(position));
        // Rebinding a recycled row replaces its earlier click listener.
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time, so a row moved since binding reports where it is
            // now. NO_POSITION, seen while a row is being removed, is ignored.
            int index = holder.getAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(null, view, index, getItemId(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                // A missing id stores null, which get treats as absent, so the lookup is repeated
                // next time.
                views.put(id, view);
            }
            // The cast is unchecked; asking for the wrong view type fails with ClassCastException
            // where the caller assigns it.
            return (V) view;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
