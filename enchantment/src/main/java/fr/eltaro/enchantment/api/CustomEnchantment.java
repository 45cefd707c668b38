/*
 * Abstract base for enchantments defined by the plugin. It holds its own max and start level,
 * target, curse and treasure flags, conflict list, visibility, and a trigger that callers can read
 * to decide when to invoke enchantmentEffect. The trigger is an EventTrigger, or a damage cause on
 * the deprecated path. enchant puts it on an item and, when visible, appends a gray lore line
 * naming it with its level. remove takes it back out of Bukkit's static lookup maps.
 */
package fr.eltaro.enchantment.api;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class CustomEnchantment extends Enchantment {

	/**
	 * The index is the level, so nums.get(3) is "III"; index 0 holds "0" so that levels line up
	 * with positions.
	 */
	static List<String> nums = new ArrayList<String>(Arrays.asList("0","I","II","III","IV","V","VI","VII","VIII","IX","X"));

	private EnchantmentTarget target;
	private int lvl;
	private String name;
	private int start;
	private boolean cursed;
	private boolean treasure;
	private List<Enchantment> conf;
	/**
	 * Set only by the deprecated constructor and null otherwise.
	 */
	@Deprecated
	private EntityDamageEvent.DamageCause ondamage;
	private EventTrigger onevent;
	private boolean visible;

	public CustomEnchantment(int id, String name, int lvl, EnchantmentTarget target) {
		super(id);
		this.name = name;
		this.lvl = lvl;
		this.target = target;
		this.start = 0;
		this.cursed = false;
		this.treasure = false;
		this.conf = new ArrayList<Enchantment>();
		this.ondamage = null;
		this.onevent = null;
		this.visible = true;
	}

	/**
	 * Keeps the damage cause but discards eventtrigger, leaving the event trigger null, and stores
	 * conf without a null check.
	 */
	@Deprecated
	public CustomEnchantment(int id, String name, int lvl, EnchantmentTarget target, int start, boolean cursed, boolean treasure, List<Enchantment> conf, EntityDamageEvent.DamageCause damagetrigger, Event eventtrigger, boolean visible) {
		super(id);
		this.name = name;
		this.lvl = lvl;
		this.target = target;
		this.start = start;
		this.cursed = cursed;
		this.treasure = treasure;
		this.conf = conf;
		this.ondamage = damagetrigger;
		this.onevent = null;
		this.visible = visible;
	}
	
	/**
	 * Rejects negative max or start levels with IllegalArgumentException and replaces a null
	 * conflict list with an empty one, so conflictsWith can call contains.
	 */
	public CustomEnchantment(int id, String name, int lvl, EnchantmentTarget target, int start, boolean cursed, boolean treasure, List<Enchantment> conf, EventTrigger eventtrigger, boolean visible) {
		super(id);
		this.name = name;
		if(lvl < 0) {
			throw new IllegalArgumentException("Enchantment's max level must be a positive number !");
		}
		this.lvl = lvl;
		this.target = target;
		this.start = start;
		if(start < 0) {
			throw new IllegalArgumentException("Enchantment's start level must be a positive number !");
		}
		this.cursed = cursed;
		this.treasure = treasure;
		this.conf = conf;
		if(conf == null) {
			this.conf = new ArrayList<Enchantment>();
		}
		this.onevent = eventtrigger;
		this.visible = visible;
	}

	@Override
	public boolean canEnchantItem(ItemStack item) {
		// Returns false for every item; enchant does not consult it because it adds the
		// enchantment unsafely.
		return false;
	}

	@Override
	public boolean conflictsWith(Enchantment ench) {
		// Matching relies on the list's contains, and therefore on Enchantment equality.
		if(conf.contains(ench)) {
			return true;
		}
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
	
	public EventTrigger getEventTrigger() {
		return onevent;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public abstract void enchantmentEffect(Event event, int level);

	public void enchant(ItemStack item, int lvl) {

		// The unsafe add accepts levels above getMaxLevel and items outside the target, and it
		// happens even when the lore step is skipped.
		item.addUnsafeEnchantment(this, lvl);
		if(!this.visible) {
			return;
		}
		
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		// getLore is null on an item without lore, so a fresh list is used in that case.
		if(meta.getLore() != null) {
			lore = meta.getLore();
		}
		// Levels 0 to 10 get a numeral, so 4 gives "Name IV"; 11 and up print digits, as in "Name
		// 12"; a negative level passes this check and makes nums.get throw.
		if(lvl < nums.size()) {
			lore.add("§7" + name + " " + nums.get(lvl));
		} else {
			lore.add("§7" + name + " " + lvl);
		}
		meta.setLore(lore);
		// Bukkit's getItemMeta returns a copy, so it must be set back for the lore to appear.
		item.setItemMeta(meta);
	}

	// Unregisters this enchantment from Bukkit's internal registries via reflection
	public void remove() {
		try {
			Field idField = Enchantment.class.getDeclaredField("byId");
			Field nameField = Enchantment.class.getDeclaredField("byName");
			idField.setAccessible(true);
			nameField.setAccessible(true);
			Map<Integer, Enchantment> ids = (Map<Integer, Enchantment>) idField.get(null);
			Map<String, Enchantment> names = (Map<String, Enchantment>) nameField.get(null);

			// Both maps are cleared so that lookups by id and by name stop finding this instance;
			// a reflection failure is only printed, not thrown.
			ids.remove(this.getId());
			names.remove(this.getName());
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
