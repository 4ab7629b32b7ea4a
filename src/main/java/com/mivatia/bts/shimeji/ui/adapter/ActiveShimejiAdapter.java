/*
 * Binds a list of active mascots to grid cells and adds one cell past the end of the list that
 * carries only the add button. Every bind sets the same three views, so one layout serves both
 * kinds of cell. Clicks go to the Listener together with the item bound at that moment. The list
 * is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.mivatia.bts.shimeji.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;

import java.util.ArrayList;

/**
 * The main screen's grid: a cell per active mascot (its picture, edit and remove), then one cell
 * that adds a mascot.
 */
public class ActiveShimejiAdapter extends RecyclerView.Adapter<ActiveShimejiAdapter.ViewHolder> {

    /**
     * Callbacks for the three buttons. The adapter never changes the list itself.
     */
    public interface Listener {
        void onAddClick();

        void onEditClick(ActiveShimeji m);

        void onRemoveClick(ActiveShimeji m);
    }

    /**
     * This is the caller's list, not a copy. Changes made there show only after a notify call.
     */
    private final ArrayList<ActiveShimeji> items;
    private final Listener listener;

    public ActiveShimejiAdapter(ArrayList<ActiveShimeji> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_shimeji, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The add cell's position equals the list size. With 3 items, positions 0 to 2 are mascots
        // and position 3 is the add cell.
        boolean addCell = position == items.size();
        // All three visibilities are set on every bind because a recycled holder may last have
        // shown the other kind of cell.
        holder.addButton.setVisibility(addCell ? View.VISIBLE : View.GONE);
        holder.image.setVisibility(addCell ? View.GONE : View.VISIBLE);
        holder.buttons.setVisibility(addCell ? View.GONE : View.VISIBLE);
        if (addCell) {
            // The early return keeps items.get from being called with the out-of-range add
            // position.
            holder.addButton.setOnClickListener(v -> listener.onAddClick());
            return;
        }
        ActiveShimeji item = items.get(position);
        // The thumbnail comes from the catalogue record, looked up by the mascot id. The active
        // entry does not hold it.
        Glide.with(holder.itemView).load(DBProxy.getInstance().getShimeji(item.getShimejiId()).getThumb()).into(holder.image);
        // The lambdas capture the item bound now, so a recycled holder reports the mascot it
        // currently shows.
        holder.editButton.setOnClickListener(v -> listener.onEditClick(item));
        holder.removeButton.setOnClickListener(v -> listener.onRemoveClick(item));
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list, so the add cell exists even when the list is empty.
        return items.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View buttons;
        View editButton;
        View removeButton;
        View addButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder. Every cell inflates both the mascot views
            // and the add button.
            image = itemView.findViewById(R.id.active_image);
            buttons = itemView.findViewById(R.id.active_buttons);
            editButton = itemView.findViewById(R.id.edit_button);
            removeButton = itemView.findViewById(R.id.remove_button);
            addButton = itemView.findViewById(R.id.add_button);
        }
    }
}
