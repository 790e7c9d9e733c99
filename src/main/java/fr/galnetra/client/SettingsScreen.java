/*
 * Settings screen with two tabs, which choose between the gameplay and effects option lists in
 * Config. init lays out the whole screen from top to bottom with a running y cursor. Each button
 * that changes the layout calls rebuildWidgets, which runs init again, so the tab field and the
 * Config values decide what is drawn. An option marked server-side is greyed out when there is a
 * world and no local server. Every way out of the screen goes through finish, which saves the
 * config and reopens the previous screen.
 */
package fr.galnetra.client;

import fr.galnetra.Config;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** The /dta settings panel: presets and every option, split over two tabs. */
public class SettingsScreen extends ScreenBase {
    /**
     * Row i matches Config.PRESETS[i]: column 0 is the button label and column 1 its tooltip.
     */
    private static final String[][] PRESET_INFO = {
            {"Calm", "Slow build-up, fewer events, no killer creatures, no hunt nights. Still creepy."},
            {"Normal", "The intended experience (default)."},
            {"Intense", "Faster build-up, more events, shorter breathers between deaths."},
            {"Nightmare", "Starts at stage 2, escalates fast, events everywhere. Good luck."}
    };

    /**
     * Screen reopened by finish.
     */
    private final Screen previous;
    /**
     * On the first run the subtitle changes and the left bottom button becomes Skip instead of
     * Reset.
     */
    private final boolean firstRun;
    /**
     * Kept as a field so it survives rebuildWidgets, which runs init again.
     */
    private int tab; // 0 = gameplay, 1 = effects

    public SettingsScreen(Screen previous, boolean firstRun) {
        super(Component.literal("Don't Turn Around - Settings"));
        this.previous = previous;
        this.firstRun = firstRun;
    }

    /** Server settings are editable only with no world loaded or in single player. */
    private static boolean canEditServer() {
        Minecraft mc = Minecraft.getInstance();
        // True on the title screen, where no level is loaded, and in single player.
        return mc.level == null || mc.hasSingleplayerServer();
    }

    /**
     * Centres the text by measuring its width and placing a 9-pixel-high widget half that width to
     * the left.
     */
    private void label(Component text, int centerX, int y) {
        int width = font.width(text);
        addRenderableWidget(new StringWidget(centerX - width / 2, y, width, 9, text, font));
    }

    @Override
    protected void init() {
        int cx = width / 2;
        int y = 6;
        label(Component.literal("DON'T TURN AROUND").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD), cx, y);
        y += 12;
        label(Component.literal(firstRun
                ? "Choose how scary it should be. You can change this any time with /dta settings."
                : "Settings - /dta settings").withStyle(ChatFormatting.GRAY), cx, y);
        y += 14;

        // Tabs
        Button gameplay = addRenderableWidget(Button.builder(Component.literal("Gameplay"), b -> {
            tab = 0;
            // Rebuilding runs init again, so the new tab's options and disabled tab button appear.
            rebuildWidgets();
        }).bounds(cx - 152, y, 150, 18).build());
        Button effects = addRenderableWidget(Button.builder(Component.literal("World & effects"), b -> {
            tab = 1;
            rebuildWidgets();
        }).bounds(cx + 2, y, 150, 18).build());
        Button active = tab == 0 ? gameplay : effects;
        // The button of the open tab is disabled, which marks it as current.
        active.active = false;
        y += 24;

        boolean editServer = canEditServer();

        // Presets (gameplay tab).
        if (tab == 0) {
            String current = Config.currentPreset();
            int buttonWidth = 74;
            // Four 74-pixel buttons with three 4-pixel gaps span 308 pixels, so px = cx - 154;
            // buttons start at px, px + 78, px + 156 and px + 234.
            int px = cx - (4 * buttonWidth + 12) / 2;
            for (int index = 0; index < 4; index++) {
                String preset = Config.PRESETS[index];
                boolean now = preset.equals(current);
                MutableComponent text = Component.literal(now ? "> " + PRESET_INFO[index][0] + " <" : PRESET_INFO[index][0]);
                if (now) {
                    text.withStyle(ChatFormatting.GOLD);
                }
                // The lambda captures this iteration's preset; rebuilding moves the highlight and
                // shows the option values the preset set.
                Button button = Button.builder(text, b -> {
                    Config.preset(preset);
                    rebuildWidgets();
                }).bounds(px + index * (buttonWidth + 4), y, buttonWidth, 18)
                        .tooltip(Tooltip.create(Component.literal(PRESET_INFO[index][1]))).build();
                button.active = editServer;
                addRenderableWidget(button);
            }
            y += 24;
        }

        // Option widgets, two per row.
        List<Config.Opt> opts = tab == 0 ? Config.GAMEPLAY : Config.EFFECTS;
        int width = 150;
        for (int index = 0; index < opts.size(); index++) {
            Config.Opt opt = opts.get(index);
            // Even indices go in the left column at cx - 152 and odd ones at cx + 2, with a new
            // row every two options 21 pixels apart; index 3 goes in the right column at y + 21.
            int ox = index % 2 == 0 ? cx - width - 2 : cx + 2;
            int oy = y + (index / 2) * 21;
            AbstractWidget widget = opt.bool ? toggle(opt, ox, oy, width) : new OptSlider(opt, ox, oy, width);
            // Client-side options stay editable even when the server's are locked.
            widget.active = editServer || !opt.server;
            widget.setTooltip(Tooltip.create(Component.literal(opt.tip
                    + (opt.server && !editServer ? "\n(set by the server owner)" : ""))));
            addRenderableWidget(widget);
        }

        // Bottom row(s).
        int bottom = height - 25;
        if (!editServer) {
            label(Component.literal("Greyed out settings are chosen by the server owner (/dta preset, /dta config).")
                    .withStyle(ChatFormatting.GRAY), cx, bottom - 12);
        }
        if (firstRun) {
            addRenderableWidget(Button.builder(Component.literal("Skip - use default settings"), b -> {
                // Without edit rights, Skip leaves the server-chosen values alone and just closes.
                if (editServer) {
                    Config.resetAll();
                }
                finish();
            }).bounds(cx - 152, bottom, 150, 20)
                    .tooltip(Tooltip.create(Component.literal("Keep the default (Normal) settings. You can still change them later with /dta settings."))).build());
        } else {
            addRenderableWidget(Button.builder(Component.literal("Reset to defaults"), b -> {
                // Only the options this player may edit are reset; the rebuild then redraws every
                // widget with its restored value.
                for (Config.Opt opt : Config.OPTIONS) {
                    if (editServer || !opt.server) {
                        opt.set(opt.def);
                    }
                }
                rebuildWidgets();
            }).bounds(cx - 152, bottom, 150, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> finish())
                .bounds(cx + 2, bottom, 150, 20).build());
    }

    private static Component toggleText(Config.Opt opt) {
        return Component.literal(opt.label + ": ").append(Component.literal(opt.on() ? "ON" : "OFF")
                .withStyle(opt.on() ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    private Button toggle(Config.Opt opt, int x, int y, int width) {
        return Button.builder(toggleText(opt), b -> {
            // Toggles store 1.0 for on and 0.0 for off; the label updates in place, so no rebuild
            // is needed.
            opt.set(opt.on() ? 0.0 : 1.0);
            b.setMessage(toggleText(opt));
        }).bounds(x, y, width, 18).build();
    }

    /**
     * Marks setup as done, so it runs on Done, on Skip and on Escape.
     */
    private void finish() {
        Config.setupDone = true;
        Config.save();
        ClientCompat.openScreen(minecraft, previous);
    }

    @Override
    public void onClose() {
        // Escape also saves, through finish.
        finish();
    }

    /** A slider bound to one config option; the value applies as it moves. */
    static class OptSlider extends AbstractSliderButton {
        private final Config.Opt opt;

        OptSlider(Config.Opt opt, int x, int y, int width) {
            // The starting slider position maps the value to a 0 to 1 range: with min 0, max 20
            // and value 5 it starts at 0.25.
            super(x, y, width, 18, Component.empty(), (opt.get() - opt.min) / (opt.max - opt.min));
            this.opt = opt;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            String text = opt.text();
            // A kill cooldown of 0 is shown as "none", and intensity as a percent, so 0.75 reads
            // "75%".
            if (opt.key.equals("kill_cooldown_minutes") && opt.get() == 0) {
                text = "none";
            }
            if (opt.key.equals("intensity")) {
                text = String.format(Locale.ROOT, "%.0f%%", opt.get() * 100.0);
            }
            setMessage(Component.literal(opt.label + ": " + text));
        }

        @Override
        protected void applyValue() {
            // The reverse of the constructor mapping: position 0.25 with min 0 and max 20 stores
            // 5.
            opt.set(opt.min + value * (opt.max - opt.min));
        }
    }
}
