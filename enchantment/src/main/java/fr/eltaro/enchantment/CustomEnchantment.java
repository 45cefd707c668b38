/*
 * Defines a base for custom Bukkit enchantments that stores what Bukkit queries: name, maximum and
 * start level, item target, curse and treasure flags, and a list of conflicting enchantments. It
 * also holds an optional damage-cause trigger, an event trigger and a visibility flag, each
 * exposed through a getter. enchant applies the enchantment and, when visible, writes a grey lore
 * line for it. remove deletes the instance from Enchantment's static lookup maps by reflection.
 * Subclasses supply enchantmentEffect.
 */
package fr.eltaro.enchantment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class CustomEnchantment extends Enchantment {

	/**
	 * The index equals the level, so nums.get(lvl) yields the numeral directly, and "0" fills
	 * index 0.
	 */
	static List<String> nums = new ArrayList<>(
			Arrays.asList("0", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"));
	private EnchantmentTarget target;
	private int lvl;
	private String name;
	private int start;
	private boolean cursed;
	private boolean treasure;
	private List<Enchantment> conf;
	private EntityDamageEvent.DamageCause ondamage;
	private Event onevent;
	private boolean visible;

	/**
	 * Defaults: start level 0, not cursed or treasure, no conflicts, no triggers, visible.
	 */
	public CustomEnchantment(int id, String name, int lvl, EnchantmentTarget target) {
		super(id);
		this.name = name;
		this.lvl = lvl;
		this.target = target;
		start = 0;
		cursed = false;
		treasure = false;
		conf = new ArrayList<>();
		ondamage = null;
		onevent = null;
		visible = true;
	}

	public CustomEnchantment(int id, String name, int lvl, EnchantmentTarget target, int start, boolean cursed,
			boolean treasure, List<Enchantment> conf, EntityDamageEvent.DamageCause damagetrigger, Event eventtrigger, boolean visible) {
		super(id);
		this.name = name;
		this.lvl = lvl;
		this.target = target;
		this.start = start;
		this.cursed = cursed;
		this.treasure = treasure;
		this.conf = conf;
		ondamage = damagetrigger;
		onevent = eventtrigger;
		this.visible = visible;
	}

	@Override
	public boolean canEnchantItem(ItemStack item) {
		// Reports every item as not enchantable; enchant uses addUnsafeEnchantment instead.
		return false;
	}

	@Override
	public boolean conflictsWith(Enchantment ench) {
		if (conf.contains(ench))
			return true;
		return false;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return target;
	}

	@Override
	public int getMaxLevel() {
		return lvl;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getStartLevel() {
		return start;
	}

	@Override
	public boolean isCursed() {
		return cursed;
	}

	@Override
	public boolean isTreasure() {
		return treasure;
	}

	public EntityDamageEvent.DamageCause getDamageTrigger() {
		return ondamage;
	}

	public Event getEventTrigger() {
		return onevent;
	}

	public boolean isVisible() {
		return visible;
	}

	public void enchant(ItemStack item, int lvl) {
		// Applied before the visibility check, so hidden enchantments still take effect.
		item.addUnsafeEnchantment(this, lvl);
		if (!visible)
			return;
		// Custom enchantments are not shown by the client, so add a lore line
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<>();
		if (meta.getLore() != null)
			lore = meta.getLore();
		// Level 3 gives "III"; level 12 exceeds the table's last index 10 and shows "12".
		if (lvl < nums.size())
			lore.add("§7" + name + " " + nums.get(lvl));
		else
			lore.add("§7" + name + " " + lvl);
		meta.setLore(lore);
		// Bukkit hands out meta copies, so it must be set back.
		item.setItemMeta(meta);
	}

	public void remove() {
		// Unregister this enchantment from Bukkit's internal lookup maps
		try {
			// Both maps are static, hence get(null) below.
			Field id = Enchantment.class.getDeclaredField("byId");
			Field name = Enchantment.class.getDeclaredField("byName");
			id.setAccessible(true);
			name.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<Integer, Enchantment> ids = (Map<Integer, Enchantment>) id.get(null);
			@SuppressWarnings("unchecked")
			Map<String, Enchantment> names = (Map<String, Enchantment>) name.get(null);
			ids.remove(getId());
			names.remove(getName());
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public abstract void enchantmentEffect(Entity entity, Entity damaged, int lvl);

}
