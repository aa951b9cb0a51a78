/*
 * Stateless singleton function that compiles each string with Pattern.compile; invalid regex
 * syntax throws PatternSyntaxException out of apply.
 */
package io.embrace.android.embracesdk;

import java.util.regex.Pattern;

import java9.util.function.Function;

/**
 * Compiles a string into a {@link Pattern}.
 */
public final class PatternCompiler implements Function<String, Pattern> {
    public static final PatternCompiler INSTANCE = new PatternCompiler();

    private PatternCompiler() {
    }

    @Override
    public final Pattern apply(String str) {
        return Pattern.compile(str);
    }
}
