/*
 * Shows catalogue rows. Binding a row also starts a one-off download and split of that mascot's
 * sprite sheet when DBProxy does not report its frames as available. The fetching set is shared
 * between binding and the Glide callbacks. It stops a second bind of the same mascot from starting
 * a second download, and a failed load removes the id so a later bind retries. Filtering swaps
 * items for a new list built from allItems, which stays the full catalogue. The Listener gets the
 * row's current position with the item.
 */
package com.mivatia.bts.shimeji.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.server.data.ImageSpliter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The catalogue's rows: thumbnail, name and a lock mark. A mascot whose frames are not stored yet
 * has its sprite sheet fetched and split when its row is shown; the row is refreshed afterwards.
 * The filter keeps the mascots whose name contains the query.
 */
public class ShimejiAdapter extends RecyclerView.Adapter<ShimejiAdapter.ViewHolder> implements Filterable {

    public interface Listener {
        void onItemClick(int index, Shimeji item);
    }

    /**
     * The full catalogue that every filter runs against. It is never replaced.
     */
    private final ArrayList<Shimeji> allItems;
    /**
     * The list shown now. It is the same list as allItems until the first filter result, then the
     * filtered list.
     */
    private ArrayList<Shimeji> items;
    private final Listener listener;
    /**
     * Ids whose sheet is being fetched or has already been handed to the splitter during this
     * adapter's life. An id leaves the set only when the sheet load fails.
     */
    private final Set<Integer> fetching = new HashSet<>();

    public ShimejiAdapter(ArrayList<Shimeji> items, Listener listener) {
        this.allItems = items;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shimeji, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Shimeji item = items.get(position);
        holder.nameText.setText(item.getName());
        // Only a locked value of exactly 1 shows the lock mark. Any other value hides it.
        holder.lockText.setVisibility(item.getLocked() == 1 ? View.VISIBLE : View.GONE);
        Glide.with(holder.itemView).load(item.getThumb()).into(holder.thumbImage);
        // The position is read at click time because the bound position can go stale after
        // filtering or item updates.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition(), item));
        // The in-memory set is checked first, so a row scrolled back into view skips both the
        // database lookup and a second download.
        if (!fetching.contains(item.getId()) && !DBProxy.getInstance().isAvailable(item.getId())) {
            // The id is marked before the download starts, so a bind that arrives while it runs is
            // skipped.
            fetching.add(item.getId());
            fetchFrames(holder.itemView, item);
        }
    }

    private void fetchFrames(View view, Shimeji item) {
        // The request follows the row view's lifecycle. The CustomTarget receives the whole sheet
        // as a Bitmap instead of displaying it.
        Glide.with(view).asBitmap().load(item.getUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap sheet, Transition<? super Bitmap> transition) {
                // Glide may recycle its sheet once the screen is left, so the split gets its own copy.
                new ImageSpliter(item.getId(), sheet.copy(sheet.getConfig(), false), () -> {
                    // The mascot is looked up again when the split finishes because the shown list
                    // may have been filtered meanwhile. A mascot that was filtered out gets no row
                    // update.
                    int index = items.indexOf(item);
                    if (index >= 0) {
                        notifyItemChanged(index);
                    }
                }).execute();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Dropping the id lets the next bind of this mascot try the download again.
                fetching.remove(item.getId());
            }

            // The target never keeps the sheet, so there is nothing to clear here.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the shown list, so the count follows the current filter.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made per call. Its two methods read allItems and replace items.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Filter runs this method on a worker thread, so it builds a new list and leaves
                // items untouched while the screen may still be reading it.
                ArrayList<Shimeji> found = new ArrayList<>();
                for (Shimeji item : allItems) {
                    // The match is a case-insensitive substring test. For example, the query "GR"
                    // keeps "Angry" because "angry" contains "gr".
                    if (item.getName().toLowerCase().contains(query.toString().toLowerCase())) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // The reference is replaced rather than edited, so allItems stays complete for the
                // next query.
                items = (ArrayList<Shimeji>) results.values;
                // The whole list is refreshed because the new list has no item-by-item relation to
                // the old one.
                notifyDataSetChanged();
            }
        };
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView nameText;
        TextView lockText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row views are looked up once per holder.
            thumbImage = itemView.findViewById(R.id.shimeji_thumb);
            nameText = itemView.findViewById(R.id.shimeji_name);
            lockText = itemView.findViewById(R.id.shimeji_lock);
        }
    }
}
