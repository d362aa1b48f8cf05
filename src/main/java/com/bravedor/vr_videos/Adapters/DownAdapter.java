/*
 * Binds each Pojo's title into an item_saved row and gives the row a click listener that passes
 * the Pojo's Uri to one of two SupportActivity launchers, chosen by the type string fixed at
 * construction. The adapter keeps the caller's list as it is, so the list's size and order are
 * exactly what the screen shows.
 */
package com.bravedor.vr_videos.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedor.vr_videos.R;
import com.bravedor.vr_videos.SupportActivity;

import java.util.ArrayList;

/**
 * Lists saved files by name. A tap opens the file in the photo player when type is "images", and
 * in the video player when it is "video".
 */
public class DownAdapter extends RecyclerView.Adapter<DownAdapter.ViewHolder> {
    private final ArrayList<Pojo> list;
    private final Context context;
    /**
     * Matched with exact, case-sensitive equals against "images" and "video". Any other value
     * leaves taps doing nothing, and a null one throws on the first tap.
     */
    private final String type;

    public DownAdapter(ArrayList<Pojo> list, Context context, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_saved, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured per bind, so a recycled holder's listener opens the item it was bound to last.
        final Pojo pojo = list.get(position);
        holder.title.setText(pojo.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("images")) {
                    SupportActivity.startBitmap(context, pojo.getUri());
                } else if (type.equals("video")) {
                    SupportActivity.startVideo(context, pojo.getUri());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
