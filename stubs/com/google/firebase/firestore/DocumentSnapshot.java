// Stand-in for Cloud Firestore, which is not served: an in-memory store of named collections of documents;
// one document's fields.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    /** The field's value, or null when the document has no such field. */
    public String getString(String field) {
        // Non-string values become text; the real getString throws instead.
        Object value = data.get(field);
        return value == null ? null : value.toString();
    }
}
