package com.Ralmemex.hyt.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Locale;

/**
 * Reads back objects the app stored itself (a saved Locale); any other class in the stream is
 * refused, so a tampered preference cannot make the app build arbitrary objects.
 */
public class SafeObjectInputStream extends ObjectInputStream {

    public SafeObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        if (!Locale.class.getName().equals(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "not allowed");
        }
        return super.resolveClass(desc);
    }
}
