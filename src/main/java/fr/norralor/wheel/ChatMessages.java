package fr.norralor.wheel;

import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/** Messages de chat configurables : votes et récompenses rares. */
public final class ChatMessages {
    /**
     * Static helpers only; not meant to be instantiated.
     */
    private ChatMessages() {}

    /** Broadcast publique "un joueur a voté" + lien cliquable facultatif. */
    public static void broadcastVote(MinecraftServer server, String player, int tokens) {
        WheelConfig cfg = DynastyWheel.config();
        // When vote broadcasts are off in the config, nothing is sent, not even the link.
        if (!cfg.broadcastVotes) return;
        class_5250 msg = render(cfg.messages.voteBroadcast, vars(player, tokens), null);
        if (cfg.messages.voteBroadcastLink) msg.method_10852(DynastyWheel.voteLink());
        server.method_3760().method_43514(msg, false);
    }

    /** Confirmation privée envoyée au joueur lui-même. */
    public static void sendVotePersonal(class_3222 player, int tokens) {
        player.method_43496(render(DynastyWheel.config().messages.votePersonal,
                vars(player.method_7334().getName(), tokens), null));
    }

    /** Annonce de gain d'un palier rare — avec l'item affiché en infobulle. */
    public static void broadcastRare(MinecraftServer server, class_3222 player,
                                     RewardPool.LoadedTier tier, class_1799 shown) {
        // The tier name is coloured and bolded with section codes, then reset so the rest of the
        // line keeps its own style.
        String tierStr = "§" + tier.color().method_36145() + "§l[" + tier.cfg.name + "]§r";
        class_5250 item = class_2561.method_43470("[").method_10852(shown.method_7964()).method_27693("]")
                .method_27692(tier.color())
                .method_27694(s -> s.method_10949(new class_2568(
                        class_2568.class_5247.field_24343, new class_2568.class_5249(shown))));
        // The count prefix appears only for stacks above one, e.g. "16x [item]"; a single item
        // shows just the bracketed name.
        if (shown.method_7947() > 1)
            item = class_2561.method_43470(shown.method_7947() + "x ").method_27692(tier.color()).method_10852(item);
        class_5250 msg = render(DynastyWheel.config().messages.rareBroadcast,
                Map.of("{player}", player.method_7334().getName(), "{tier}", tierStr), item);
        server.method_3760().method_43514(msg, false);
    }

    private static Map<String, String> vars(String player, int tokens) {
        WheelConfig cfg = DynastyWheel.config();
        return Map.of("{player}", player, "{amount}", String.valueOf(tokens),
                "{token}", tokenName(tokens), "{site}", cfg.voteSiteName);
    }

    /** Singulier ou pluriel du nom de jeton, selon la quantité. */
    public static String tokenName(int count) {
        WheelConfig.Token t = DynastyWheel.config().token;
        // The plural is used only for counts above one and only when a plural name is configured;
        // zero and one use the singular.
        return (count > 1 && t.pluralName != null) ? t.pluralName : t.name;
    }

    /**
     * Remplace les variables puis compose un message : le marqueur {item}
     * est remplacé par le composant d'item (infobulle). Le "&" sert de code
     * couleur (&6, &l…).
     */
    static class_5250 render(String template, Map<String, String> vars, class_2561 itemPart) {
        String s = template == null ? "" : template;
        // Map.of has no fixed iteration order, so if a substituted value itself contains another
        // placeholder, whether it is replaced again is not defined.
        for (Map.Entry<String, String> e : vars.entrySet()) s = s.replace(e.getKey(), e.getValue());
        // The conversion runs after substitution, so an '&' inside a player or site name also
        // becomes a colour code.
        s = s.replace('&', '§');

        class_5250 out = class_2561.method_43473();
        // A limit of -1 keeps trailing empty parts, so "a{item}" splits into ["a", ""] and the
        // item is still appended after "a".
        String[] parts = s.split("\\{item}", -1);
        for (int i = 0; i < parts.length; i++) {
            // The item goes before every part except the first, once per marker; with no item
            // component the markers simply disappear.
            if (i > 0 && itemPart != null) out.method_10852(itemPart);
            if (!parts[i].isEmpty()) out.method_10852(class_2561.method_43470(parts[i]));
        }
        return out;
    }
}
