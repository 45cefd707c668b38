// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByBlockEvent extends EntityDamageEvent {

	public EntityDamageByBlockEvent(Entity damagee, DamageCause cause) {
		super(damagee, cause);
	}
}
