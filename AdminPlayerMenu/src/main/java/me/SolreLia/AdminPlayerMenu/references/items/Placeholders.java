/*
 * Builds configured menu items from "material" or "material:data" strings split on a colon, where
 * the material part may be a name or a numeric id. isStringOrIntPerm fills a caller-supplied lore
 * list with a player name, optional PlaceholderAPI values and colours, and can hide the item
 * behind a permission. isStringOrInt builds player entries from the shared Menu.Lore list with a
 * stack amount. When a spec cannot be parsed, both fall back to a bedrock item titled Invalid Item
 * Id whose lore names the item. A player entry whose player is online is reshaped into the
 * configured online item or a head.
 */
package me.SolreLia.AdminPlayerMenu.references.items;

import java.util.ArrayList;
import java.util.List;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.references.Messages;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Placeholders {
    Main plugin;
    ConfigurationSection config;
    Messages text;

    public Placeholders(Main pl) {
        this.plugin = pl;
        this.config = plugin.getConfig();
        this.text = plugin.getMessages();
    }

    /**
     * type is the spec split on a colon: {"STONE","1"} gives stone with durability 1, and {"1"}
     * looks the id up with durability 0. With checkPerm set, a player lacking perm gets null, so
     * the caller must handle a missing item.
     */
    public ItemStack isStringOrIntPerm(String[] type, String name, Player player, List<String> lore, String perm, String playerName, boolean checkPerm) {
        ItemStack item;
        try {
            if (type.length == 1) {
                // isNumeric accepts decimals, so "1.5" passes this test, but Integer.valueOf then
                // throws and the invalid item is returned.
                if (isNumeric(type[0]))
                    item = createItem(Material.getMaterial(Integer.valueOf(type[0].trim())), name, 0, lore, playerName);
                else
                    item = createItem(Material.getMaterial(type[0].toUpperCase().trim()), name, 0, lore, playerName);
            } else if (isNumeric(type[0])) {
                // A number is an item id. A part that is not a whole number throws
                // NumberFormatException, which is caught below as an unknown material is.
                item = createItem(Material.getMaterial(Integer.valueOf(type[0].trim())), name, Integer.valueOf(type[1].trim()), lore, playerName);
            } else {
                item = createItem(Material.getMaterial(type[0].toUpperCase().trim()), name, Integer.valueOf(type[1].trim()), lore, playerName);
            }
            // The permission is checked only after a successful build. An invalid item skips this
            // check and is returned to every player.
            if (checkPerm)
                if (checkPerm(perm, player))
                    return item;
                else
                    return null;
        } catch (NullPointerException | NumberFormatException e) {
            // An unknown material or a part that is not a whole number gives the bedrock
            // invalid-item stack instead.
            item = invalidItem(name, lore);
        }
        return item;
    }

    /**
     * Rewrites the caller's lore list in place, line by line: %player% first, then PlaceholderAPI
     * when the plugin flag is set, then colour codes, so placeholder output can also carry colour
     * codes.
     */
    private ItemStack createItem(ItemStack item, String name, int data, List<String> lore, String playerName) {
        ItemMeta meta = item.getItemMeta();
        for (int i = 0; i <= lore.size() - 1; i++) {
            lore.set(i, lore.get(i).replaceAll("%player%", playerName));
            if (plugin.PlaceholderAPI)
                lore.set(i, PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact(playerName), lore.get(i)));
            lore.set(i, text.color(lore.get(i)));
        }
        meta.setLore(lore);
        // data becomes the durability, which picks the variant; for example the spec "WOOL:14"
        // gives durability 14.
        item.setDurability((short) data);
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createItem(Material item, String name, int data, List<String> lore, String playerName) {
        return createItem(new ItemStack(item), name, data, lore, playerName);
    }

    /**
     * Builds a player entry, where name is the display name, loreName is the player filling
     * %player% in Menu.Lore, and amount is the stack size. A bad spec gets the bedrock item
     * without the player lore or the amount.
     */
    public ItemStack isStringOrInt(String[] type, String name, String loreName, int amount, boolean putLore) {
        ItemStack item = null;
        try {
            if (type.length == 1) {
                if (isNumeric(type[0]))
                    item = createItem(Material.getMaterial(Integer.valueOf(type[0].trim())), name, loreName, 0, amount, putLore);
                else
                    item = createItem(Material.getMaterial(type[0].toUpperCase().trim()), name, loreName, 0, amount, putLore);
            } else if (isNumeric(type[0])) {
                item = createItem(Material.getMaterial(Integer.valueOf(type[0].trim())), name, loreName, Integer.valueOf(type[1].trim()), amount, putLore);
            } else {
                item = createItem(Material.getMaterial(type[0].toUpperCase().trim()), name, loreName, Integer.valueOf(type[1].trim()), amount, putLore);
            }
        } catch (NullPointerException | NumberFormatException e) {
            item = invalidItem(name, null);
        }
        return item;
    }

    /**
     * A given lore list is cleared and reused, so the caller's list ends up holding the error
     * text. With null, a new list is made.
     */
    private ItemStack invalidItem(String name, List<String> lore) {
        if (lore != null) {
            lore.clear();
            lore.add(text.color("&fItem id for&r"));
            lore.add(text.color(name));
            lore.add(text.color("&fwas not configured correctly!"));
            return createItem(Material.BEDROCK, text.color("&c&lInvalid Item Id"), 0, lore, "");
        } else {
            List<String> lorenew = new ArrayList<String>();
            lorenew.add(text.color("&fItem id for&r"));
            lorenew.add(text.color(name));
            lorenew.add(text.color("&fwas not configured correctly!"));
            return createItem(Material.BEDROCK, text.color("&c&lInvalid Item Id"), 0, lorenew, "");
        }
    }

    private ItemStack createItem(ItemStack item, String name, String loreName, int data, int amount, boolean putLore) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(text.color(name));
        if (putLore) {
            // A fresh list is read from config on each call. Here colour codes are applied before
            // PlaceholderAPI, the reverse of the order in the other lore builder.
            List<String> lore = config.getStringList("Menu.Lore");
            for (int i = 0; i <= lore.size() - 1; i++) {
                lore.set(i, lore.get(i).replaceAll("%player%", loreName));
                lore.set(i, text.color(lore.get(i)));
                if (plugin.PlaceholderAPI)
                    lore.set(i, PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact(loreName), lore.get(i)));
            }
            meta.setLore(lore);
        }
        item.setDurability((short) data);
        item.setAmount(amount);
        item.setItemMeta(meta);
        // Online players get the configured online item (or their head) instead
        if (loreName != null && Bukkit.getPlayerExact(loreName) != null && Bukkit.getPlayerExact(loreName).isOnline()) {
            ItemStack mat;
            if (config.getBoolean("Search.Menu.Player.Online.PlayerHead")) {
                mat = createItem(Material.SKULL_ITEM, name, loreName);
                skullItem(mat, text.strip(name));
            } else {
                String[] onlineitem = config.getString("Search.Menu.Player.Online.Item").split(":");
                // Passing null as loreName keeps this nested build out of the online branch, so it
                // cannot recurse. Only its type and durability are used.
                mat = isStringOrInt(onlineitem, "null", null, 1, false);
            }
            // Only type and durability are copied, so the entry keeps its own name, lore and
            // amount.
            item.setType(mat.getType());
            item.setDurability(mat.getDurability());
            if (config.getBoolean("Search.Menu.Player.Online.PlayerHead"))
                skullItem(item, loreName);
            if (config.getBoolean("Search.Menu.Player.Online.Enchant"))
                plugin.getGlow(1).addGlow(item);
        }
        return item;
    }

    private ItemStack createItem(Material item, String name, String loreName, int data, int amount, boolean putLore) {
        return createItem(new ItemStack(item), name, loreName, data, amount, putLore);
    }

    public void show(Player p, Inventory inv) {
        p.openInventory(inv);
    }

    /**
     * Sets durability 3 and the owner name on the given stack, and returns that same stack. The
     * stack must carry skull meta, or the cast throws ClassCastException.
     */
    public ItemStack skullItem(ItemStack skull, String headName) {
        skull.setDurability((short) 3);
        SkullMeta sm = (SkullMeta) skull.getItemMeta();
        sm.setOwner(headName);
        skull.setItemMeta(sm);
        return skull;
    }

    /**
     * Sets the display name and Menu.Lore only, with no durability or amount. This builder
     * resolves placeholders through Bukkit.getPlayer, which can match a partial name, while the
     * other builders use getPlayerExact.
     */
    private ItemStack createItem(ItemStack item, String name, String loreName) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(text.color(name));
        List<String> lore = config.getStringList("Menu.Lore");
        for (int i = 0; i <= lore.size() - 1; i++) {
            lore.set(i, lore.get(i).replaceAll("%player%", loreName));
            if (plugin.PlaceholderAPI)
                lore.set(i, PlaceholderAPI.setPlaceholders(Bukkit.getPlayer(loreName), lore.get(i)));
            lore.set(i, text.color(lore.get(i)));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack createItem(Material item, String name, String loreName) {
        return createItem(new ItemStack(item), name, loreName);
    }

    /**
     * Returns true for a null or empty permission, so an item with no permission configured is
     * shown to every player. Otherwise it returns the player's hasPermission result.
     */
    private boolean checkPerm(String perm, Player player) {
        if (perm != null)
            if (!perm.equals("")) {
                if (player.hasPermission(perm))
                    return true;
                else
                    return false;
            } else
                return true;
        else
            return true;
    }

    /**
     * Parses the text as a double, so "7", "-2" and "1.5" count as numeric and "stone" does not.
     */
    private static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
