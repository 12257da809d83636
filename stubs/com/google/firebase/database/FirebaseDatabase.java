// Stand-in for Firebase Realtime Database (not served here): a small local replacement that keeps
// the tree of values in one JSON file in the app's files dir, read and written with gson.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Gson gson = new Gson();
    private final File file;
    private JsonObject root;

    private FirebaseDatabase(File file) {
        this.file = file;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(new File(FirebaseApp.getApplicationContext().getFilesDir(), "firebase_database.json"));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    /** A copy of the value at the path, or null when nothing is stored there. */
    synchronized JsonElement read(String[] path) {
        JsonElement node = load();
        for (String key : path) {
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    /** Replaces the value at the path (null removes it) and saves the whole tree to the file. */
    synchronized void write(String[] path, JsonElement value) {
        JsonObject node = load();
        for (int i = 0; i < path.length - 1; i++) {
            JsonElement child = node.get(path[i]);
            if (child == null || !child.isJsonObject()) {
                if (value == null) {
                    return;
                }
                child = new JsonObject();
                node.add(path[i], child);
            }
            node = child.getAsJsonObject();
        }
        if (path.length == 0) {
            // A root value that is not a JSON object is stored as an empty tree, where Firebase
            // would keep the value itself.
            root = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
        } else if (value == null || value.isJsonNull()) {
            // Firebase drops a parent left with no children; here an emptied parent stays as an
            // empty object, so reading it gives {} rather than null.
            node.remove(path[path.length - 1]);
        } else {
            node.add(path[path.length - 1], value);
        }
        try (Writer writer = new FileWriter(file)) {
            gson.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + file, e);
        }
    }

    private JsonObject load() {
        if (root == null) {
            root = new JsonObject();
            if (file.exists()) {
                try (Reader reader = new FileReader(file)) {
                    root = JsonParser.parseReader(reader).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + file, e);
                }
            }
        }
        return root;
    }
}
