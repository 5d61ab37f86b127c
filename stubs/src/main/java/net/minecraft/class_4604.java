// Stand-in for Minecraft's Frustum (class_4604), not the real class.
package net.minecraft;

/** The camera's view volume; culling is looks-only, so it holds nothing. */
public class class_4604 {
}
