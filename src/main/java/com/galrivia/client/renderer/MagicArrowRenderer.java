/*
 * Picks the texture for each magic arrow, while the base arrow renderer draws the shape. The
 * lethal flag, looked up by entity id through ClientLethalArrows, is checked first and overrides
 * every subtype. Otherwise the first matching instanceof test decides, and an arrow matching none
 * gets FALLBACK.
 */
package com.galrivia.client.renderer;

import com.galrivia.client.ClientLethalArrows;
import com.galrivia.entity.arrow.AbstractMagicArrowEntity;
import com.galrivia.entity.arrow.ChainArrowEntity;
import com.galrivia.entity.arrow.ExplosiveArrowEntity;
import com.galrivia.entity.arrow.FrostArrowEntity;
import com.galrivia.entity.arrow.LightningArrowEntity;
import com.galrivia.entity.arrow.MiningArrowEntity;
import com.galrivia.entity.arrow.RicochetArrowEntity;
import com.galrivia.entity.arrow.ScatterArrowEntity;
import com.galrivia.entity.arrow.ShackleArrowEntity;
import com.galrivia.entity.arrow.SignalArrowEntity;
import com.galrivia.entity.arrow.SmokeArrowEntity;
import com.galrivia.entity.arrow.TeleportArrowEntity;
import com.galrivia.entity.arrow.TorchArrowEntity;
import com.galrivia.entity.arrow.VampireArrowEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_876;

public class MagicArrowRenderer extends class_876<AbstractMagicArrowEntity> {
    /** Texture for magic arrows without a specific one */
    private static final class_2960 FALLBACK = tex("magic_arrow");

    /**
     * Every texture id is built once, when the class loads, by tex.
     */
    private static final class_2960 LETHAL = tex("lethal_arrow");
    private static final class_2960 TELEPORT = tex("teleport_arrow");
    private static final class_2960 EXPLOSIVE = tex("explosive_arrow");
    private static final class_2960 LIGHTNING = tex("lightning_arrow");
    private static final class_2960 MINING = tex("mining_arrow");
    private static final class_2960 VAMPIRE = tex("vampire_arrow");
    private static final class_2960 CHAIN = tex("chain_arrow");
    private static final class_2960 FROST = tex("frost_arrow");
    private static final class_2960 SCATTER = tex("scatter_arrow");
    private static final class_2960 SIGNAL = tex("signal_arrow");
    private static final class_2960 SMOKE = tex("smoke_arrow");
    private static final class_2960 SHACKLE = tex("shackle_arrow");
    private static final class_2960 TORCH = tex("torch_arrow");
    private static final class_2960 RICOCHET = tex("ricochet_arrow");

    /**
     * Only the context is passed on; all texture choice happens in method_3931.
     */
    public MagicArrowRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(AbstractMagicArrowEntity entity) {
        // The answer comes from ClientLethalArrows for this id at draw time, so the texture can
        // change between frames if that answer changes.
        if (ClientLethalArrows.isLethal(entity.method_5628())) return LETHAL;
        // If one of these arrow classes extended another, the earlier test would win, so a
        // subclass's check must come before its parent's.
        if (entity instanceof TeleportArrowEntity) return TELEPORT;
        if (entity instanceof ExplosiveArrowEntity) return EXPLOSIVE;
        if (entity instanceof LightningArrowEntity) return LIGHTNING;
        if (entity instanceof MiningArrowEntity) return MINING;
        if (entity instanceof VampireArrowEntity) return VAMPIRE;
        if (entity instanceof ChainArrowEntity) return CHAIN;
        if (entity instanceof FrostArrowEntity) return FROST;
        if (entity instanceof ScatterArrowEntity) return SCATTER;
        if (entity instanceof SignalArrowEntity) return SIGNAL;
        if (entity instanceof SmokeArrowEntity) return SMOKE;
        if (entity instanceof ShackleArrowEntity) return SHACKLE;
        if (entity instanceof TorchArrowEntity) return TORCH;
        if (entity instanceof RicochetArrowEntity) return RICOCHET;
        return FALLBACK;
    }

    /**
     * Builds an id in the trick_quiver namespace; tex("frost_arrow") gives
     * trick_quiver:textures/entity/frost_arrow.png.
     */
    private static class_2960 tex(String name) {
        return class_2960.method_60655("trick_quiver", "textures/entity/" + name + ".png");
    }
}
