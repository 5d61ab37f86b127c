/*
 * Draws and runs the turret's configuration screen: the background pass paints the panel, the 27
 * stock slots, the four upgrade slots, two buttons, the HP bar and the player inventory, and the
 * label pass adds the text. The render pass then adds faint item shapes over empty slots, the
 * target-mode icon and hover tooltips. State is read on every frame from the menu's getters
 * (isEnabled, getHp, getMaxHp, getTargetMode). A left click on either button only sends a
 * KarakuriTurretActionPayload, so a new label shows only once those getters return new values.
 */
package com.galrivia.client.gui;

import com.galrivia.block.menu.KarakuriTurretMenu;
import com.galrivia.network.KarakuriTurretActionPayload;
import com.galrivia.registry.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_465;

/**
 * Karakuri turret config screen rendered in the repair-bay paper-cutout style.
 *
 * Layout (imageWidth 176 x imageHeight 240, title@6, inventory label@147):
 *   y=18   ammo stock   27 slots, 3 rows of 9
 *   y=80   power on/off toggle   x=110
 *   y=96   range/rate/power/iron  x=8/32/56/88
 *   y=102  target-mode button    x=110
 *   y=130  HP bay       sunken bar
 *   y=158  inventory, hotbar 216
 */
public class KarakuriTurretScreen extends class_465<KarakuriTurretMenu> {

    // button and HP bar positions, relative to the panel origin
    private static final int TOGGLE_X = 110, TOGGLE_Y = 80, BTN_W = 58, BTN_H = 16;
    /**
     * Both buttons share BTN_W by BTN_H, so the mode button spans x 110 to 168 and y 102 to 118,
     * just below the toggle at y 80 to 96.
     */
    private static final int MODE_X = 110, MODE_Y = 102;
    /**
     * The bar runs from x 8 to 168 on the 176-wide panel, an 8-pixel margin each side; its fill
     * can be at most HP_W - 2 = 158 wide inside the 1-pixel border.
     */
    private static final int HP_X = 8, HP_Y = 130, HP_W = 160, HP_H = 9;

    /**
     * Kept static and reused every frame: G_ARROW marks the empty stock band and G_IRON the repair
     * slot, while the three part samples are built anew on each render.
     */
    private static final class_1799 G_ARROW = new class_1799(class_1802.field_8107);
    private static final class_1799 G_IRON = new class_1799(class_1802.field_8620);

    /**
     * The four assignments carry the 176 by 240 size and the label rows 6 and 147 given in the
     * class comment, and must agree with the menu's slot constants.
     */
    public KarakuriTurretScreen(KarakuriTurretMenu menu, class_1661 inv, class_2561 title) {
        super(menu, inv, title);
        this.field_2792 = 176;
        this.field_2779 = 240;
        this.field_25268 = 6;
        this.field_25270 = 147;
    }

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) {
        // Every background shape adds this panel origin; the label pass below uses panel-relative
        // numbers instead.
        int x = this.field_2776, y = this.field_2800;
        GuiTheme.panel(g, x, y, this.field_2792, this.field_2779);

        // 27-slot ammo stock band
        for (int i = 0; i < 27; i++)
            GuiTheme.slot(g, x + KarakuriTurretMenu.STOCK_X + (i % 9) * 18,
                    y + KarakuriTurretMenu.STOCK_Y + (i / 9) * 18);
        // the four mod-slot boxes at y=96
        GuiTheme.slot(g, x + KarakuriTurretMenu.RANGE_SLOT_X,
                y + KarakuriTurretMenu.UPGRADE_SLOT_Y);
        // Each upgrade slot shares UPGRADE_SLOT_Y and differs only in its x constant.
        GuiTheme.slot(g, x + KarakuriTurretMenu.RATE_SLOT_X,
                y + KarakuriTurretMenu.UPGRADE_SLOT_Y);
        GuiTheme.slot(g, x + KarakuriTurretMenu.POWER_SLOT_X,
                y + KarakuriTurretMenu.UPGRADE_SLOT_Y);
        GuiTheme.slot(g, x + KarakuriTurretMenu.REPAIR_SLOT_X,
                y + KarakuriTurretMenu.UPGRADE_SLOT_Y);

        // Read once so the label key and the accent colour, green when on and red when off, always
        // agree.
        boolean on = this.field_2797.isEnabled();
        drawButton(g, x + TOGGLE_X, y + TOGGLE_Y, mouseX, mouseY,
                class_2561.method_43471(on ? "gui.trick_quiver.karakuri_turret.on" : "gui.trick_quiver.karakuri_turret.off"),
                on ? 0xFF4C9A4C : 0xFFB04030, true);
        // Passed false so the short mode text starts at bx + 22, leaving room for the mode icon
        // that the render pass draws at MODE_X + 2.
        drawButton(g, x + MODE_X, y + MODE_Y, mouseX, mouseY, modeShort(), GuiTheme.BRASS_DARK, false);

        drawHpBar(g, x + HP_X, y + HP_Y);

        // The player grid is three rows of nine at 18-pixel steps, with the hotbar on its own row
        // at HOTBAR_Y.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                GuiTheme.slot(g, x + KarakuriTurretMenu.PLAYER_INV_X + col * 18,
                        y + KarakuriTurretMenu.PLAYER_INV_Y + row * 18);
        for (int col = 0; col < 9; col++)
            GuiTheme.slot(g, x + KarakuriTurretMenu.PLAYER_INV_X + col * 18,
                    y + KarakuriTurretMenu.HOTBAR_Y);
    }

    /**
     * Hover uses the same half-open test as in(), so the highlight and a click agree on the
     * button's edges; the accent is a 1-pixel strip under the top border, and the text sits 4
     * pixels down.
     */
    private void drawButton(class_332 g, int bx, int by, int mx, int my, class_2561 label, int accent, boolean centered) {
        boolean hover = mx >= bx && mx < bx + BTN_W && my >= by && my < by + BTN_H;
        g.method_25294(bx, by, bx + BTN_W, by + BTN_H, GuiTheme.FRAME_DARK);
        g.method_25294(bx + 1, by + 1, bx + BTN_W - 1, by + BTN_H - 1, hover ? GuiTheme.FRAME_LIGHT : GuiTheme.FRAME_WOOD);
        g.method_25294(bx + 1, by + 1, bx + BTN_W - 1, by + 2, accent);
        int tx = centered ? bx + (BTN_W - this.field_22793.method_27525(label)) / 2 : bx + 22;
        g.method_51439(this.field_22793, label, tx, by + 4, GuiTheme.INK, false);
    }

    private void drawHpBar(class_332 g, int bx, int by) {
        GuiTheme.sunken(g, bx, by, HP_W, HP_H);
        // The ratio is clamped to 0..1 so the fill never passes the bar; for example hp 30 of 40
        // gives 0.75 and fw = (int) (158 * 0.75) = 118.
        float frac = Math.max(0f, Math.min(1f, (float) this.field_2797.getHp() / this.field_2797.getMaxHp()));
        int fw = (int) ((HP_W - 2) * frac);
        // Strict thresholds: above 0.5 is green, above 0.2 amber, and anything else red, so
        // exactly 0.5 is amber and exactly 0.2 is red.
        int col = frac > 0.5f ? 0xFF6FCB5A : (frac > 0.2f ? 0xFFE6B23A : 0xFFE0563C);
        g.method_25294(bx + 1, by + 1, bx + 1 + fw, by + HP_H - 1, col);
    }

    /**
     * modeIcon, modeShort and modeFull switch on the same mode number, 1 and 2 with a default for
     * every other value, and must be kept in step.
     */
    private class_1799 modeIcon() {
        return (switch (this.field_2797.getTargetMode()) {
            case 1 -> new class_1799(class_1802.field_8575);
            case 2 -> new class_1799(class_1802.field_8046);
            default -> new class_1799(class_1802.field_8470);
        });
    }

    private class_2561 modeShort() {
        String k = switch (this.field_2797.getTargetMode()) {
            case 1 -> "gui.trick_quiver.karakuri_turret.mode_short_players";
            case 2 -> "gui.trick_quiver.karakuri_turret.mode_short_all";
            default -> "gui.trick_quiver.karakuri_turret.mode_short_hostile";
        };
        return class_2561.method_43471(k);
    }

    private class_2561 modeFull() {
        String k = switch (this.field_2797.getTargetMode()) {
            case 1 -> "gui.trick_quiver.karakuri_turret.mode_hostile_players";
            case 2 -> "gui.trick_quiver.karakuri_turret.mode_all";
            default -> "gui.trick_quiver.karakuri_turret.mode_hostile";
        };
        return class_2561.method_43471(k);
    }

    @Override
    protected void method_2388(class_332 g, int mouseX, int mouseY) {
        // The title and inventory label use the positions set in the constructor; the "upgrades"
        // and "repair" headings sit at y 86, between the toggle row and the slots.
        g.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, GuiTheme.INK, false);
        g.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, GuiTheme.INK, false);
        g.method_51439(this.field_22793, class_2561.method_43471("gui.trick_quiver.karakuri_turret.upgrades"), 8, 86, GuiTheme.INK, false);
        g.method_51439(this.field_22793, class_2561.method_43471("gui.trick_quiver.karakuri_turret.repair"), 86, 86, GuiTheme.INK, false);
        class_2561 hp = class_2561.method_43469("gui.trick_quiver.karakuri_turret.hp", this.field_2797.getHp(), this.field_2797.getMaxHp())
                .method_27692(class_124.field_1063);
        // Placed at (10, 120), ten pixels above the bar drawn at HP_Y.
        g.method_51439(this.field_22793, hp, HP_X + 2, HP_Y - 10, GuiTheme.INK, false);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // The background and slot contents are drawn first, so the ghost shapes, icon and tooltips
        // drawn after them land on top.
        super.method_25394(g, mouseX, mouseY, partialTick);

        // faint silhouettes only in EMPTY stock / mod slots (4-slot layout)
        ghost(g, KarakuriTurretMenu.RANGE_SLOT_X, KarakuriTurretMenu.UPGRADE_SLOT_Y, 27,
                new class_1799(ModItems.TURRET_RANGE_PART));
        // The indices 27 to 30 assume the menu lists the 27 stock slots first (0 to 26) and then
        // range, rate, power and repair in that order.
        ghost(g, KarakuriTurretMenu.RATE_SLOT_X, KarakuriTurretMenu.UPGRADE_SLOT_Y, 28,
                new class_1799(ModItems.TURRET_RATE_PART));
        ghost(g, KarakuriTurretMenu.POWER_SLOT_X, KarakuriTurretMenu.UPGRADE_SLOT_Y, 29,
                new class_1799(ModItems.TURRET_POWER_PART));
        ghost(g, KarakuriTurretMenu.REPAIR_SLOT_X, KarakuriTurretMenu.UPGRADE_SLOT_Y, 30,
                G_IRON);
        ghostStock(g);

        g.method_51427(modeIcon(), this.field_2776 + MODE_X + 2, this.field_2800 + MODE_Y - 1);
        drawHints(g, mouseX, mouseY);
        // Runs last, after drawHints, and takes the same mouse position.
        method_2380(g, mouseX, mouseY);
    }

    private void ghost(class_332 g, int slotX, int slotY, int slotIndex, class_1799 sample) {
        // Skips the shape when method_7681 is true for the slot at slotIndex; the four-float call
        // before the item and the call with all ones after it keep the 0.62/0.66/0.42 values from
        // reaching later draws.
        if (this.field_2797.field_7761.get(slotIndex).method_7681()) return;
        g.method_51422(0.62f, 0.62f, 0.66f, 0.42f);
        g.method_51427(sample, this.field_2776 + slotX, this.field_2800 + slotY);
        g.method_51422(1f, 1f, 1f, 1f);
    }

    private void ghostStock(class_332 g) {
        boolean any = false;
        // Stops at the first slot where method_7681 is false, so one arrow appears at the band's
        // first slot only when that holds for all 27.
        for (int i = 0; i < 27; i++) if (!this.field_2797.field_7761.get(i).method_7681()) { any = true; break; }
        if (any) return;
        g.method_51422(0.62f, 0.62f, 0.66f, 0.42f);
        g.method_51427(G_ARROW, this.field_2776 + KarakuriTurretMenu.STOCK_X,
                this.field_2800 + KarakuriTurretMenu.STOCK_Y);
        g.method_51422(1f, 1f, 1f, 1f);
    }

    private void drawHints(class_332 g, int mx, int my) {
        int x = this.field_2776, y = this.field_2800;
        // The chain is checked in order and only the first hit draws a tooltip: the buttons first,
        // then the four upgrade slots, then the 162 by 54 stock band that covers three rows of 18.
        if (in(mx, my, x + TOGGLE_X, y + TOGGLE_Y, BTN_W, BTN_H)) {
            g.method_51434(this.field_22793, List.of(
                    class_2561.method_43471(this.field_2797.isEnabled()
                            ? "gui.trick_quiver.karakuri_turret.on" : "gui.trick_quiver.karakuri_turret.off")
                            .method_27692(this.field_2797.isEnabled() ? class_124.field_1060 : class_124.field_1061),
                    class_2561.method_43471("gui.trick_quiver.karakuri_turret.toggle_hint").method_27692(class_124.field_1080)), mx, my);
        } else if (in(mx, my, x + MODE_X, y + MODE_Y, BTN_W, BTN_H)) {
            // The full mode name is copied before it is recoloured, then followed by the grey hint
            // line.
            g.method_51434(this.field_22793, List.of(
                    modeFull().method_27661().method_27692(class_124.field_1068),
                    class_2561.method_43471("gui.trick_quiver.karakuri_turret.mode_hint").method_27692(class_124.field_1080)), mx, my);
        } else if (in(mx, my, x + KarakuriTurretMenu.RANGE_SLOT_X,
                y + KarakuriTurretMenu.UPGRADE_SLOT_Y, 18, 18)) {
            hint(g, mx, my, "gui.trick_quiver.karakuri_turret.range_hint");
        } else if (in(mx, my, x + KarakuriTurretMenu.RATE_SLOT_X,
                y + KarakuriTurretMenu.UPGRADE_SLOT_Y, 18, 18)) {
            hint(g, mx, my, "gui.trick_quiver.karakuri_turret.rate_hint");
        } else if (in(mx, my, x + KarakuriTurretMenu.POWER_SLOT_X,
                y + KarakuriTurretMenu.UPGRADE_SLOT_Y, 18, 18)) {
            hint(g, mx, my, "gui.trick_quiver.karakuri_turret.power_hint");
        } else if (in(mx, my, x + KarakuriTurretMenu.REPAIR_SLOT_X,
                y + KarakuriTurretMenu.UPGRADE_SLOT_Y, 18, 18)) {
            hint(g, mx, my, "gui.trick_quiver.karakuri_turret.repair_hint");
        } else if (in(mx, my, x + KarakuriTurretMenu.STOCK_X, y + KarakuriTurretMenu.STOCK_Y,
                9 * 18, 54)) {
            hint(g, mx, my, "gui.trick_quiver.karakuri_turret.stock_hint");
        }
    }

    private void hint(class_332 g, int mx, int my, String key) {
        // Only the slot hints check field_2787; the two button tooltips above are drawn without
        // this check.
        if (this.field_2787 != null && this.field_2787.method_7681()) return;
        g.method_51434(this.field_22793, List.of(class_2561.method_43471(key).method_27692(class_124.field_1080)), mx, my);
    }

    /**
     * Half-open on the right and bottom, so a box at x 110 and width 58 accepts 110 to 167.999 but
     * not 168.
     */
    private static boolean in(double mx, double my, int bx, int by, int w, int h) {
        return mx >= bx && mx < bx + w && my >= by && my < by + h;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Only button 0 is handled here; any other button, or a click that misses both buttons,
        // falls through to super.
        if (button == 0) {
            int x = this.field_2776, y = this.field_2800;
            if (in(mx, my, x + TOGGLE_X, y + TOGGLE_Y, BTN_W, BTN_H)) {
                // Sends only the action number; the toggle is not changed here, and returning true
                // keeps super from also handling the click.
                ClientPlayNetworking.send(
                        new KarakuriTurretActionPayload(KarakuriTurretMenu.ACTION_TOGGLE));
                uiClick();
                return true;
            }
            if (in(mx, my, x + MODE_X, y + MODE_Y, BTN_W, BTN_H)) {
                ClientPlayNetworking.send(
                        new KarakuriTurretActionPayload(KarakuriTurretMenu.ACTION_CYCLE_MODE));
                uiClick();
                return true;
            }
        }
        return super.method_25402(mx, my, button);
    }

    private void uiClick() {
        // Does nothing when field_22787 is null, so a click with it unset still sends the payload
        // but plays no sound.
        if (this.field_22787 != null)
            this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
    }
}
