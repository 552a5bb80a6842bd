/*
 * Stores a block's numeric type id and data byte so that restore can write both back to a
 * location.
 */
package me.sydevik.paintgun.Utilities;

import org.bukkit.Location;
import org.bukkit.Material;

public class rollbackBlock {
	
	byte data;
	int type;
	
	public rollbackBlock(int type, byte data){
		this.type = type;
		this.data = data;
	}
	
	public void restore(final Location loc){
		// Type is set before data so the data value applies to the restored material.
		loc.getBlock().setType(Material.getMaterial(type));
		loc.getBlock().setData(data);
	}


}
