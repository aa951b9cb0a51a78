/*
 * Copies the jar named by the first argument to the path in the second, one entry at a time. Every
 * .class entry has its internal class names rewritten through a single Remapper; all other entries
 * pass through byte for byte. The Remapper is a fixed table of prefix and exact-name rules, and
 * ASM's ClassRemapper applies it to each name it meets in a class.
 */
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;
import java.io.*;
import java.util.zip.*;

/**
 * Rewrites a jar's classes from the old support library names (RecyclerView, and the annotations, ArrayMap,
 * ViewCompat and MotionEventCompat that the asymmetric grid and swipy name) to androidx's (a jetifier-style
 * pass).
 */
public class Relocate {
    public static void main(String[] a) throws Exception {
        Remapper r = new Remapper() {
            @Override public String map(String name) {
                // Prefix rules keep the tail of the name, so nested classes follow their outer
                // class: android/support/v7/widget/RecyclerView$Adapter loses its 26-character
                // prefix and becomes androidx/recyclerview/widget/RecyclerView$Adapter. Names that
                // match no rule come back unchanged.
                if (name.startsWith("android/support/v7/widget/")) return "androidx/recyclerview/widget/" + name.substring(26);
                if (name.equals("android/support/v4/util/LongSparseArray")) return "androidx/collection/LongSparseArray";
                if (name.equals("android/support/v4/util/ArrayMap")) return "androidx/collection/ArrayMap";
                if (name.startsWith("android/support/v4/view/")) return "androidx/core/view/" + name.substring(24);
                if (name.startsWith("android/support/annotation/")) return "androidx/annotation/" + name.substring(27);
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader cr = new ClassReader(b);
                    ClassWriter cw = new ClassWriter(0);
                    cr.accept(new ClassRemapper(cw, r), 0);
                    b = cw.toByteArray();
                }
                // The new entry copies only the name of the old one; no other entry attributes are
                // carried over.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(b);
            }
        }
    }
}
