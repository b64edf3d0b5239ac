/*
 * Reads and writes one object as UTF-8 JSON in a private file whose name is fixed at construction,
 * with Gson doing the conversion both ways. Subclasses choose the type handed to load and the
 * object handed to save. deleteFile and isExist act on the same file name, so one instance owns
 * one file.
 */
package com.dorlarel.dorlarel.misc.serializer;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * Keeps one object as JSON in a file of the app's files dir. Reading a missing file, or one that
 * is not valid JSON, throws IOException.
 */
class JSONFileSerializer {
    private final Context mContext;
    private final String mFileName;

    JSONFileSerializer(Context context, String fileName) {
        mContext = context;
        mFileName = fileName;
    }

    <T> T load(Type type) throws IOException {
        try (Reader reader = new InputStreamReader(mContext.openFileInput(mFileName), "UTF-8")) {
            T value = new Gson().fromJson(reader, type);
            // Gson gives null for an input with no JSON in it, so an empty file fails here like a
            // missing one instead of returning null.
            if (value == null) throw new IOException(mFileName + " is empty");
            return value;
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }

    void save(Object value) throws IOException {
        // MODE_PRIVATE replaces any earlier content, so each save leaves exactly one JSON value in
        // the file.
        try (Writer writer = new OutputStreamWriter(mContext.openFileOutput(mFileName, Context.MODE_PRIVATE), "UTF-8")) {
            new Gson().toJson(value, writer);
        }
    }

    public boolean deleteFile() {
        return mContext.deleteFile(mFileName);
    }

    public boolean isExist() {
        // getFilesDir is the directory that openFileInput and openFileOutput use, so this checks
        // the same file load reads.
        return new File(mContext.getFilesDir(), mFileName).exists();
    }
}
