/*
 * Formats one frame of the current thread's stack as a source-file-and-line label followed by the
 * class and method names.
 */
package com.Ralmemex.hyt.utils

object CallerInfo {
    fun describeCaller(): String {
        val stack = Thread.currentThread().stackTrace
        // A stack shorter than five frames gives null here, and the result is then an empty
        // string.
        val caller = stack.getOrNull(4)
        if (caller != null) {
            val part = caller.className.split(".").lastOrNull()
            val lastPart = part?.split("$")?.firstOrNull()
            val sourceFile = caller.fileName ?: ""
            val suffix = sourceSuffix(sourceFile)
            return "(${lastPart?.let { it + suffix } ?: caller.className}:${caller.lineNumber}) $part#${caller.methodName}"
        }

        return ""
    }
}

private fun sourceSuffix(sourceFile: String): String = when {
    sourceFile.endsWith(".kt") -> ".kt"
    sourceFile.endsWith(".java") -> ".java"
    else -> ""
}
