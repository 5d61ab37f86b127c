// Stand-in for Minecraft's ItemGroup (class_1761), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/** A creative tab: name, icon, and an entry collector run when its contents are built. */
public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private final List<class_1799> displayStacks = new ArrayList<>();

    protected class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    /** getDisplayName. */
    public class_2561 method_7737() {
        return displayName;
    }

    /** getIcon. */
    public class_1799 method_7747() {
        // This stub runs the supplier on every call, while Minecraft's item group builds the icon
        // once and keeps it.
        return iconSupplier.get();
    }

    /** updateEntries: runs the entry collector and keeps what it adds. */
    public void method_47306(class_8128 context) {
        displayStacks.clear();
        // This stub keeps every stack as given, duplicates included, while Minecraft's entries
        // collector throws on a stack added twice to the same tab or on a count other than one.
        entryCollector.standinAccept(context, displayStacks::add);
    }

    /** getDisplayStacks. */
    public Collection<class_1799> method_47313() {
        return displayStacks;
    }

    /** ItemGroup.Entries. */
    public interface class_7704 {
        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) {
            method_45420(new class_1799(item));
        }
    }

    /** ItemGroup.EntryCollector. */
    @FunctionalInterface
    public interface class_7914 {
        void standinAccept(class_8128 context, class_7704 entries);
    }

    /** ItemGroup.DisplayContext. */
    public record class_8128(class_7225.class_7874 comp_1253) {
    }

    /** ItemGroup.Builder. */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> { };

        public class_7913() {
        }

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(displayName, iconSupplier, entryCollector);
        }
    }
}
