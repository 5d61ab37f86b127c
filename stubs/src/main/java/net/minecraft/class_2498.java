// Stand-in for Minecraft's BlockSoundGroup (class_2498), not the real class.
package net.minecraft;

/** Sounds of a block material (looks only: named, no sounds held). */
public final class class_2498 {
    public static final class_2498 field_11547 = new class_2498("wood");
    public static final class_2498 field_11544 = new class_2498("stone");
    public static final class_2498 field_11533 = new class_2498("metal");
    public static final class_2498 field_29035 = new class_2498("deepslate_tiles");

    private final String name;

    private class_2498(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "BlockSoundGroup[" + name + "]";
    }
}
