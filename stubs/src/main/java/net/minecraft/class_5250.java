// Stand-in for Minecraft's MutableText (class_5250), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private final EnumSet<class_124> formatting = EnumSet.noneOf(class_124.class);

    private class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_5250 standinLiteral(String s) {
        return new class_5250(s, null, null);
    }

    public static class_5250 standinTranslatable(String key, Object[] args) {
        return new class_5250(null, key, args);
    }

    /** The translation key, or null for a literal. */
    public String standinKey() {
        return key;
    }

    public class_5250 method_10852(class_2561 t) {
        siblings.add(t);
        return this;
    }

    public class_5250 method_27692(class_124 f) {
        if (f == class_124.field_1070) {
            formatting.clear();
        } else {
            if (f.method_543()) formatting.removeIf(class_124::method_543);
            formatting.add(f);
        }
        return this;
    }

    public class_5250 method_27695(class_124... fs) {
        for (class_124 f : fs) method_27692(f);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 c = new class_5250(literal, key, args == null ? null : args.clone());
        c.formatting.addAll(formatting);
        c.siblings.addAll(siblings);
        return c;
    }

    /** This text's own content, without siblings. */
    private String ownString() {
        if (key == null) return literal;
        return standin.Lang.format(standin.Lang.translate(key), args);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(ownString());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /**
     * Gives the plain string with siblings, unlike Minecraft, whose toString shows the text's
     * structure of content, siblings and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
