// Stand-in for a Bukkit 1.12 server, written from what the plug-in calls; not a real server.
package org.bukkit.craftbukkit;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;

/** A mob, such as a zombie: 20 health at most, one hand slot and four armour slots. */
public class CraftLivingEntity extends CraftEntity implements LivingEntity {

	private final EntityEquipment equipment;
	private double health = 20;

	public CraftLivingEntity(String name, Location location) {
		this(name, location, new CraftEquipment(1));
	}

	CraftLivingEntity(String name, Location location, EntityEquipment equipment) {
		super(name, location);
		this.equipment = equipment;
	}

	@Override
	public EntityEquipment getEquipment() {
		return equipment;
	}

	@Override
	public void damage(double amount) {
		// Unlike Bukkit, damage fires no event and ignores armour; it only subtracts.
		health = Math.max(0, health - amount);
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", not " + health);
		}
		this.health = health;
	}

	@Override
	public double getMaxHealth() {
		return 20;
	}
}
