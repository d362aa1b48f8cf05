// Stand-in for Cloud Firestore, which is not served: an in-memory store of named collections of documents;
// one collection, its documents in the order added. A query answers later on the main looper, as
// a network answer would come.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final List<DocumentSnapshot> documents = new ArrayList<>();

    CollectionReference() {
    }

    /** Adds a document with the given fields, as a client does. */
    public synchronized void add(Map<String, Object> data) {
        // Stored at once and returns nothing, where the real add returns a Task of the new
        // document's reference.
        documents.add(new DocumentSnapshot(new HashMap<>(data)));
    }

    public Task<QuerySnapshot> get() {
        final TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        final List<DocumentSnapshot> result;
        synchronized (this) {
            result = new ArrayList<>(documents);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setResult(new QuerySnapshot(result));
            }
        });
        return source.getTask();
    }
}
