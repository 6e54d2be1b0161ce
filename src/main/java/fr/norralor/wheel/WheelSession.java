/*
 * Runs one wheel spin per player, kept in SESSIONS by UUID. start() draws the Roll before anything
 * is shown, fills slots 9 to 17 of a 27-slot inventory with filler items and opens it in a
 * class_1707 screen. tickAll() ticks every session, which shifts that row more slowly each time,
 * delivers after STEPS shifts and calls method_7346 on the player CLOSE_DELAY ticks later. Closing
 * the screen or disconnecting before the end delivers at once, and the delivered flag stops a
 * second delivery.
 */
package fr.norralor.wheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Un tour de roue : le résultat est tiré d'avance, la rangée du milieu d'un coffre défile en
 * ralentissant, puis la récompense est livrée et l'écran se ferme.
 */
public final class WheelSession {
    private static final Map<UUID, WheelSession> SESSIONS = new HashMap<>();
    /** Nombre de décalages de la rangée ; le délai entre deux grandit d'un tick tous les 6. */
    private static final int STEPS = 30;
    /** Ticks entre la livraison et la fermeture de l'écran. */
    private static final int CLOSE_DELAY = 30;

    private final class_3222 player;
    private final RewardPool.Roll roll;
    private final class_1277 wheel = new class_1277(27);
    private int step;
    private int wait;
    private boolean delivered;

    private WheelSession(class_3222 player, RewardPool.Roll roll) {
        this.player = player;
        this.roll = roll;
        for (int slot = 9; slot < 18; slot++) wheel.method_5447(slot, DynastyWheel.pool().visualFiller(player.method_59922()));
    }

    public static void start(class_3222 player) {
        WheelSession session = new WheelSession(player, DynastyWheel.pool().roll(player.method_59922()));
        // put replaces an older session of the same player, which then stops being ticked; that
        // older screen's close handler will not remove the new entry.
        SESSIONS.put(player.method_5667(), session);
        player.method_17355(new class_747((syncId, inventory, p) -> session.new Screen(syncId, inventory),
                class_2561.method_43470("Roue du Coven")));
    }

    public static boolean isSpinning(class_3222 player) {
        WheelSession session = SESSIONS.get(player.method_5667());
        return session != null && !session.delivered;
    }

    public static void tickAll(MinecraftServer server) {
        // Iterates over a copy so that entries removed from SESSIONS during a tick, as by the
        // Screen close handler, don't break the loop.
        for (WheelSession session : new ArrayList<>(SESSIONS.values())) session.tick();
    }

    public static void onDisconnect(class_3222 player) {
        WheelSession session = SESSIONS.remove(player.method_5667());
        if (session != null && !session.delivered) session.deliver();
    }

    private void tick() {
        // wait counts ticks to skip: a value of k skips k ticks and acts on the next one; it drops
        // to -1 after acting and is reset below.
        if (wait-- > 0) return;
        if (delivered) {
            player.method_7346();
            return;
        }
        // Décale la rangée du milieu ; la récompense entre 4 décalages avant la fin pour s'arrêter au centre (case 13).
        for (int slot = 9; slot < 17; slot++) wheel.method_5447(slot, wheel.method_5438(slot + 1));
        // Entered when step is 25; the shifts at steps 26 to 29 carry it from slot 17 to slot 13.
        wheel.method_5447(17, step == STEPS - 5
                ? RewardPool.decorate(roll.reward().display.method_7972(), roll.tier())
                : DynastyWheel.pool().visualFiller(player.method_59922()));
        // Gaps are 1 tick for steps 0 to 5, 2 for 6 to 11, up to 5 for 24 to 29: the 30th shift
        // and delivery fall on the 86th tick after start, the closing call 31 ticks later.
        wait = step++ / 6;
        if (step == STEPS) {
            deliver();
            wait = CLOSE_DELAY;
        }
    }

    private void deliver() {
        delivered = true;
        WheelConfig.Reward reward = roll.reward().source;
        // Command-only rewards have an empty stack, so the display item is what the messages show;
        // the inventory receives its own copy.
        class_1799 shown = roll.stack().method_7960() ? roll.reward().display.method_7972() : roll.stack().method_7972();
        if (!roll.stack().method_7960()) player.method_31548().method_7398(roll.stack().method_7972());
        MinecraftServer server = player.method_5682();
        String name = player.method_7334().getName();
        if (reward.commands != null) {
            for (String command : reward.commands) {
                // Each command runs as the server's command source with {player} replaced by the
                // profile name.
                server.method_3734().method_44252(server.method_3739(), command.replace("{player}", name));
            }
        }
        if (reward.cosmetiqueAleatoire) {
            String cosmetic = CosmeticBridge.giveRandom(player, reward.includeFolders);
            if (cosmetic == null) {
                player.method_43496(class_2561.method_43470("Tu possèdes déjà toutes les cosmétiques de la roue !")
                        .method_27692(class_124.field_1061));
                // Returns before the win message and broadcast; the item and commands have already
                // been given.
                return;
            }
            shown.method_57379(class_9334.field_49631, class_2561.method_43470(cosmetic));
        }
        player.method_43496(class_2561.method_43470("✦ Tu as gagné " + (shown.method_7947() > 1 ? shown.method_7947() + " x " : "")).method_27692(class_124.field_1065)
                .method_10852(shown.method_7964())
                .method_10852(class_2561.method_43470(" (" + roll.tier().cfg.name + ") !").method_27692(roll.tier().color())));
        if (roll.tier().cfg.broadcast) ChatMessages.broadcastRare(server, player, roll.tier(), shown);
    }

    /** Le coffre de la roue : rien ne peut en être retiré. */
    private final class Screen extends class_1707 {
        Screen(int syncId, class_1661 inventory) {
            super(class_3917.field_17326, syncId, inventory, wheel, 3);
        }

        @Override
        public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 p) {}

        @Override
        public class_1799 method_7601(class_1657 p, int slot) { return class_1799.field_8037; }

        @Override
        public void method_7595(class_1657 p) {
            super.method_7595(p);
            // Fermé avant la fin : la récompense est livrée tout de suite, un jeton n'est jamais perdu.
            if (SESSIONS.remove(player.method_5667(), WheelSession.this) && !delivered) deliver();
        }
    }
}
