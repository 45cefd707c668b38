// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Unlike Bukkit's, this event carries no damage amount and cannot be cancelled.
 */
public class EntityDamageEvent extends EntityEvent {

	public enum DamageCause {
		ENTITY_ATTACK, ENTITY_SWEEP_ATTACK, CONTACT, FALL
	}

	private final DamageCause cause;

	public EntityDamageEvent(Entity damagee, DamageCause cause) {
		super(damagee);
		this.cause = cause;
	}

	public DamageCause getCause() {
		return cause;
	}
}
