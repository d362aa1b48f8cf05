/*
 * Shows each Pojo title in an item_online row. Tapping the row's download view starts a new worker
 * thread that streams the Pojo's URL into a file, then posts a toast back to the main looper. The
 * label fixed at construction picks both the folder and the success text, so one adapter writes
 * into one folder only. Taps are not deduplicated: each one starts its own thread and download.
 */
package com.bravedor.vr_videos.Adapters;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedor.vr_videos.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the online items by title. An item's download control saves its URL, named after its
 * title, into the public "Pictures/<label>" folder that the saved screens list.
 */
public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Pojo> list;
    private final String label;

    public OnlineAdapter(Context context, ArrayList<Pojo> list, String label) {
        this.context = context;
        this.list = list;
        this.label = label;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Pojo pojo = list.get(position);
        holder.title.setText(pojo.getTitle());
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(pojo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Downloads off the main thread, then says on a toast whether the file was saved. A failed
     * download leaves no file behind.
     */
    private void download(final Pojo pojo) {
        new Thread() {
            public void run() {
                File folder = Environment.getExternalStoragePublicDirectory("/Pictures/" + label);
                // The title becomes the file name unchanged, so a second item with the same title
                // overwrites the first file.
                File file = new File(folder, pojo.getTitle());
                String message = "Saved to Pictures/" + label;
                try {
                    // Its result is ignored. If the folder still cannot be made, opening the
                    // FileOutputStream throws and the catch reports the failure.
                    folder.mkdirs();
                    try (InputStream in = new URL(pojo.getUrl()).openConnection().getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1. Only n bytes are written
                        // because the last read usually fills the buffer only partly.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Drops a partial or empty file so that a failed download never appears in the
                    // saved lists.
                    file.delete();
                    message = "Download failed";
                }
                // A final copy is needed because message may be reassigned, and the Runnable can
                // only capture effectively final locals.
                final String text = message;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, download;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            download = itemView.findViewById(R.id.download);
        }
    }
}
