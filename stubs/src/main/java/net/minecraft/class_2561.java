// Stand-in for Minecraft's Text (class_2561), not the real class.
package net.minecraft;

/** Chat text: a literal or translatable content with siblings; getString() resolves through standin.Lang. */
public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String s) {
        return class_5250.standinLiteral(s);
    }

    static class_5250 method_43471(String key) {
        return class_5250.standinTranslatable(key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return class_5250.standinTranslatable(key, args);
    }

    /** empty. */
    static class_5250 method_43473() {
        return class_5250.standinLiteral("");
    }

    /** copy: a mutable copy with the same content, formatting and siblings. */
    class_5250 method_27661();
}
