/*
 * RecyclerView adapter that lists promoted apps from AppNativeAds entries. Each row shows a title,
 * text, icon and banner loaded with Glide, plus a button that opens the app's store page.
 * onCreateViewHolder inflates a row, the ViewHolder caches its views, and onBindViewHolder passes
 * the item at that position to bind. The row count and the bound items both come from the list
 * given to the constructor.
 */
package com.mivatia.bts.shimeji.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.server.config.moreapp.AppNativeAds;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {

    private final String logTag = getClass().getSimpleName();

    private Context context;

    /**
     * The empty list is replaced by the constructor argument, which is held by reference rather
     * than copied into this one.
     */
    private ArrayList<AppNativeAds> items = new ArrayList<>();

    public MoreAppsAdapter(Context context, ArrayList<AppNativeAds> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.w, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Declared as an inner, non-static class so bind can use the adapter's context for Glide and
     * for starting activities.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView descriptionView;
        ImageView iconView;
        ImageView bannerView;
        Button actionButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.Y0);
            descriptionView = itemView.findViewById(R.id.X0);
            iconView = itemView.findViewById(R.id.S);
            bannerView = itemView.findViewById(R.id.T);
            actionButton = itemView.findViewById(R.id.o);
        }

        public void bind(final AppNativeAds ads) {
            titleView.setText(ads.getTitle());
            descriptionView.setText(ads.getText());
            Glide.with(context).load(ads.getIconUrl()).into(iconView);
            Glide.with(context).load(ads.getMainImageUrl()).into(bannerView);

            // A new listener is set on every bind, replacing the one left from the row's previous
            // item when the holder is recycled.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Uri uri = Uri.parse("market://details?id=" + ads.getActionUrl());
                    final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // These flags open the store in its own document task, which is not kept in
                    // history.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        context.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                + ads.getActionUrl())));
                    }
                }
            });
        }
    }
}
