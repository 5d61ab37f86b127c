// Stand-in for Minecraft's ScoreHolder (class_9015), not the real class.
package net.minecraft;

public interface class_9015 {
    String method_5820();

    default class_2561 method_5476() {
        return class_2561.method_43470(method_5820());
    }
}
