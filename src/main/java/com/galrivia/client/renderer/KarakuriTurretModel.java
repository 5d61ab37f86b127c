/*
 * Builds the turret's part tree and wraps a baked copy for renderers to pose. Cradle hangs under
 * turret, and winch and string hang under cradle. So a yaw on turret carries everything above the
 * base, and a pitch on cradle carries the winch, string, rail and prods. The constructor finds six
 * parts by the names createBodyLayer gives them, so a renamed child must change in both places.
 * Callers then set those public parts and draw from rootPart.
 */
package com.galrivia.client.renderer;

import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

// Turret rig on a 128x128 texture.
public class KarakuriTurretModel {

    public static final class_5601 LAYER =
            new class_5601(class_2960.method_60655("trick_quiver", "karakuri_turret"), "main");

    private final class_630 root;

    /**
     * These parts are public and shared by every draw through this instance, so an angle or
     * visibility a renderer sets stays in force until it sets it again.
     */
    public final class_630 base, turret, cradle, string, winch, coreLens;

    public KarakuriTurretModel(class_630 root) {
        this.root = root;
        base      = root.method_32086("base");
        turret    = root.method_32086("turret");
        cradle    = turret.method_32086("cradle");
        string    = cradle.method_32086("string");
        winch     = cradle.method_32086("winch");
        coreLens  = turret.method_32086("core_lens");
    }

    public class_630 rootPart() { return root; }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 rootData = mesh.method_32111();
        class_5605 none = class_5605.field_27715;

        // base: plate and rim
        class_5610 base = rootData.method_32117("base", class_5606.method_32108(), class_5603.field_27701);
        // Units are model pixels. The plate spans y 9 to 12 and the rim y 8 to 9.5, so the rim
        // overlaps the plate's top and juts half a pixel past each side.
        base.method_32117("base_plate", class_5606.method_32108().method_32101(0, 0)
                .method_32098(-7, 9, -7, 14, 3, 14, none), class_5603.field_27701);
        base.method_32117("base_rim", class_5606.method_32108().method_32101(0, 18)
                .method_32098(-7.5f, 8, -7.5f, 15, 1.5f, 15, none), class_5603.field_27701);

        // turret: the yawing assembly (direct child of root)
        class_5610 turret = rootData.method_32117("turret", class_5606.method_32108(), class_5603.field_27701);
        turret.method_32117("post", class_5606.method_32108().method_32101(0, 36)
                .method_32098(-3, 2, -3, 6, 10, 6, none), class_5603.field_27701);
        turret.method_32117("disc", class_5606.method_32108().method_32101(56, 0)
                .method_32098(-5.5f, 0, -5.5f, 11, 2, 11, none), class_5603.field_27701);
        // At z -5.5 to -4.5 the lens is flush with the disc's front edge. Because it is its own
        // child of turret, the block renderer's glow pass can show it alone.
        turret.method_32117("core_lens", class_5606.method_32108().method_32101(56, 16)
                .method_32098(-1.5f, -0.5f, -5.5f, 3, 2, 1, none), class_5603.field_27701);
        turret.method_32117("strutL", class_5606.method_32108().method_32101(70, 16)
                .method_32098(3.2f, -4, -1, 1.6f, 6, 2, none), class_5603.field_27701);
        turret.method_32117("strutR", class_5606.method_32108().method_32101(86, 16)
                .method_32098(-4.8f, -4, -1, 1.6f, 6, 2, none), class_5603.field_27701);

        // cradle: pitches about its pivot above the disc
        class_5610 cradle = turret.method_32117("cradle", class_5606.method_32108().method_32101(0, 56)
                .method_32098(-2.5f, -2, -5, 5, 4, 11, none),
                class_5603.method_32090(0, -4, 0));
        cradle.method_32117("rail", class_5606.method_32108().method_32101(64, 60) // top rail
                .method_32098(-0.6f, -2.4f, -6, 1.2f, 1, 11, none), class_5603.field_27701);

        // winch: plate and axle boss, ringed by eight teeth

        class_5610 winch = cradle.method_32117("winch", class_5606.method_32108().method_32101(0, 92)
                .method_32098(-2.6f, -2.6f, 5.0f, 5.2f, 5.2f, 0.8f, none) // plate
                .method_32101(0, 92).method_32098(-1.2f, -1.2f, 4.6f, 2.4f, 2.4f, 1.6f, none), // axle boss
                class_5603.field_27701);

        // For k = 1 the angle is pi/4, and cos and sin times 3 are both about 2.12. That tooth's
        // 1.4-pixel box therefore spans roughly 1.42 to 2.82 on x and on y.
        for (int k = 0; k < 8; k++) { // teeth spaced 45° apart around the axle
            double ang = k * Math.PI / 4;
            float tx = (float) (Math.cos(ang) * 3.0);
            float ty = (float) (Math.sin(ang) * 3.0);
            winch.method_32117("tooth" + k, class_5606.method_32108().method_32101(28, 92)
                    .method_32098(tx - 0.7f, ty - 0.7f, 5.0f, 1.4f, 1.4f, 1.0f, none), class_5603.field_27701);
        }

        // prods: splayed outward to either side
        cradle.method_32117("prodR", class_5606.method_32108().method_32101(36, 74)
                .method_32098(0, -0.5f, -6.7f, 10, 1.2f, 1.5f, none),
                class_5603.method_32091(0, 0, 0, -0.14f, -0.36f, 0));
        // Mirror of prodR: its box runs x -10 to 0 and its yaw sign flips. The two prods share the
        // -0.14 rad pitch and splay 0.36 rad, about 20.6 degrees, in opposite directions.
        cradle.method_32117("prodL", class_5606.method_32108().method_32101(36, 78)
                .method_32098(-10, -0.5f, -6.7f, 10, 1.2f, 1.5f, none),
                class_5603.method_32091(0, 0, 0, -0.14f, 0.36f, 0));

        // string across the front; the renderer slides it along Z
        cradle.method_32117("string", class_5606.method_32108().method_32101(64, 56)
                .method_32098(-8, -0.2f, 0, 16, 0.4f, 0.4f, none), class_5603.method_32090(0, 0, -7.5f));

        // The 128 by 128 size must match the texture image, since every UV offset above is laid
        // out on that grid.
        return class_5607.method_32110(mesh, 128, 128);
    }
}
