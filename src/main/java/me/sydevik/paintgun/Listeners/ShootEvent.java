/*
 * Turns right-clicks with the paint gun into snowballs and, when they land, recolours the block
 * hit to a random stained clay for 100 ticks. The launch handler records the UUID of each snowball
 * whose shooter holds the gun. The hit handler paints only for recorded snowballs and removes them
 * from the list. The static rollback map holds each painted block's original type and data until
 * its delayed task restores it, and Main.unload restores any entries left.
 */
package me.sydevik.paintgun.Listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.sydevik.paintgun.Main.Main;
import me.sydevik.paintgun.Utilities.MessageUtils;
import me.sydevik.paintgun.Utilities.rollbackBlock;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.BlockIterator;

public class ShootEvent implements Listener {
	
	/**
	 * UUIDs of snowballs fired from the gun; each is added at launch and removed when the snowball
	 * hits.
	 */
	List<UUID> Snowballs = new ArrayList<UUID>();
	/**
	 * Original block id and data for each painted location. Each entry is removed when its task
	 * restores its block.
	 */
	public static HashMap<Location, rollbackBlock> rollback = new HashMap<Location, rollbackBlock>();
	
	@EventHandler
	public void onPaintGun(PlayerInteractEvent e){
		Player player = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if (!player.getItemInHand().hasItemMeta()){
				return;
			}
			
			// The match is case-insensitive but includes the aqua colour code, so the name must be
			// aqua "PaintGun" as GunCommand sets it.
			if ((ChatColor.AQUA + "paintgun").equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName())){
				
				if (!player.hasPermission("PaintGun.use")) {
					MessageUtils.Message(player, "&cYou do not have permission to use the PaintGun", true);
					return;
				}
				
				// Launching fires a ProjectileLaunchEvent, which launchEvent handles to record
				// this snowball.
				player.launchProjectile(Snowball.class);
			}
		}
	}
	
	@EventHandler
	public void launchEvent(final ProjectileLaunchEvent e){
		if (e.getEntity() instanceof Snowball){
			Snowball snowball = (Snowball) e.getEntity();
			if (!(snowball.getShooter() instanceof Player)){
				return;
			}
			
			Player shooter = (Player) snowball.getShooter();
			
			if (!shooter.getItemInHand().hasItemMeta()){
				return;
			}
			
			// Any snowball thrown by a player holding the gun is recorded here, including those
			// launched by onPaintGun.
			if ((ChatColor.AQUA + "paintgun").equalsIgnoreCase(shooter.getItemInHand().getItemMeta().getDisplayName())){
				shooter.getWorld().playSound(shooter.getLocation(), Sound.CHICKEN_EGG_POP, 10, 10);
				Snowballs.add(snowball.getUniqueId());
			}
		}
	}
	
	@EventHandler
	public void eventHit(final ProjectileHitEvent e){
		if (e.getEntityType() != EntityType.SNOWBALL){
			return;
		}
		
		final Snowball snowball = (Snowball) e.getEntity();
		if (Snowballs.contains(snowball.getUniqueId())){
			Snowballs.remove(snowball.getUniqueId());
		} else {
			return;
		}
		
		// Steps up to 4 blocks from the snowball's position along its direction of travel, looking
		// for the first block whose type id is not 0 (air).
		final BlockIterator bi = new BlockIterator(snowball.getWorld(), snowball.getLocation().toVector(), snowball.getVelocity().normalize(), 0.0D, 4);
		
		Block hit = null;
		
		while (bi.hasNext())
	    {
	      hit = bi.next();
	      // If all 4 blocks are air, the loop ends with hit on the fourth block visited.
	      if (hit.getTypeId() != 0)
	      {
	        break;
	      }
	    }
		
		// An already painted block is skipped, so its stored original is not overwritten by the
		// clay now in its place.
		if (rollback.containsKey(hit.getLocation())){
			return;
		}
		
		hit.getWorld().playEffect(hit.getLocation(), Effect.MOBSPAWNER_FLAMES, 10);
		rollback.put(hit.getLocation(), new rollbackBlock(hit.getTypeId(), hit.getData()));
		hit.setType(Material.STAINED_CLAY);
		// nextInt(15) yields data values 0 to 14, so the colour is drawn from the first 15 stained
		// clay variants.
		hit.setData((byte) new Random().nextInt(15));
		final Block blockhit = hit; 
	      // After 100 ticks (5 seconds), the original block is written back and its entry removed,
	      // so the location can be painted again.
	      Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable(){
		        public void run() {
		        	rollback.get(blockhit.getLocation()).restore(blockhit.getLocation());
		        	rollback.remove(blockhit.getLocation());                  
		        }
		      	}, 100L /* 100 ticks, 1 tick = 1/20th of a second */);
	}
	
}
