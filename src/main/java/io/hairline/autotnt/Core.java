/*
 * A Bukkit plugin that lets a permitted player throw primed TNT by left-clicking air while holding
 * TNT. Each throw removes one TNT item, spawns a primed TNT at the player with fuse and speed read
 * from config, and adds the player's name to a cooldown list. A delayed task later removes the
 * name.
 */
package io.hairline.autotnt;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Core extends JavaPlugin implements Listener{
	
	/**
	 * Names of players on cooldown, read and changed only on the server thread.
	 */
	ArrayList<String> cooldown = new ArrayList<String>();
	
	@Override
	public void onEnable() {		
		// Writes the bundled config if none exists, so the config keys read below resolve.
		saveDefaultConfig();
        System.out.println("------------------------------------");
		System.out.println("AutoTNT - Plugin Fully Enabled!");
        System.out.println("------------------------------------");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public void onDisable() {
        System.out.println("------------------------------------");
		System.out.println("AutoTNT - Disabling AutoTnT");
        System.out.println("------------------------------------");
	}
	
	@EventHandler
	public void leftClickAir(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		if(p.hasPermission("autotnt.use")) {
		// This check runs before the action check, so any interaction by a cooling-down player
		// sends the message.
		if(cooldown.contains(p.getName())) {
			p.sendMessage(color(getConfig().getString("msg").replace("%time%", Integer.toString(getConfig().getInt("CooldownDelay")))));
			return;
		}
                if(event.getAction() == Action.LEFT_CLICK_AIR && p.getItemInHand().getType() == Material.TNT) {
                    // 46 is the legacy numeric id of TNT
                    p.getInventory().removeItem(new ItemStack(Material.getMaterial(46), 1));
					Entity tnt = event.getPlayer().getWorld().spawn(event.getPlayer().getLocation(), TNTPrimed.class);
					((TNTPrimed) tnt).setFuseTicks(getConfig().getInt("SetFuseTicks"));
					// The direction is a unit vector, so Velocity sets the throw speed directly.
					tnt.setVelocity(event.getPlayer().getLocation().getDirection().multiply(getConfig().getDouble("Velocity")));
					cooldown.add(p.getName());
					// The delay is in ticks, so a CooldownDelay of 3 clears the name after 60
					// ticks.
					new BukkitRunnable() {
						
						@Override
						public void run() {
							if(cooldown.contains(p.getName())) {
								cooldown.remove(p.getName());
							}
						}
					}.runTaskLater(this, getConfig().getInt("CooldownDelay") * 20);
		}
		}
	}
        
	public String color(String string) {
		// Turns codes like &c into chat colors.
		return ChatColor.translateAlternateColorCodes('&', string);
	}
}
