/*
 * Registers nothing, and its no-op init only lets callers initialize it like the other registries.
 */
package com.galrivia.registry;

public final class ModRecipes {

    private ModRecipes() {}

    public static void init() {
        // 登録処理はなく、クラスロード済みを担保するだけの空メソッドとして残す。
    }
}
