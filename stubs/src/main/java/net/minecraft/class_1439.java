// Stand-in for Minecraft's IronGolemEntity (class_1439), not the real class.
package net.minecraft;

/** The iron golem; the mod only tests for it with instanceof. */
public class class_1439 extends class_1427 {
    public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
    }
}
