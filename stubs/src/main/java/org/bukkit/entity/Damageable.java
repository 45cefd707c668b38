// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.entity;

public interface Damageable extends Entity {

	/** Lowers the health by amount, not below 0. */
	void damage(double amount);

	double getHealth();

	/** Refuses a health below 0 or above the max health. */
	void setHealth(double health);

	double getMaxHealth();
}
