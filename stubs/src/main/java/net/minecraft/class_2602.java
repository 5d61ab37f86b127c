// Stand-in for Minecraft's ClientPlayPacketListener (class_2602), not the real class.
package net.minecraft;

public interface class_2602 {
}
