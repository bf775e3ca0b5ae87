/*
 * Stores item arrays as YAML files under the plugin's data folder and reads them back. Each array
 * slot is written under its index as the key ("0", "1", ...), and saveInvData and getContents must
 * both use that scheme. Both public methods first make sure the Inventory folder tree exists. Both
 * catch any exception, print it, and return false or null.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Inventory;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.TheGreatSwordArtOnlineRPG;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class InventoryFileManager {
	private TheGreatSwordArtOnlineRPG plugin;

	public InventoryFileManager(TheGreatSwordArtOnlineRPG plugin){
		this.plugin =plugin;
	}
	
	protected boolean saveInventory(String uuid, ItemStack[] inv,String path,String extrafile){
		// A null suffix becomes empty, so the main file is "<uuid>.yml" and the armor file is
		// "<uuid>_armor.yml".
		if(extrafile==null) extrafile="";
		createInventoryFolder();
		try {			
			File file = new File(plugin.getDataFolder()+path,uuid+extrafile+".yml");
			// The bundled tmp.yml resource is passed to copyFile before the file at the target
			// path is loaded and filled slot by slot.
			Utilities.getUtilities().copyFile(plugin.getResource("tmp.yml"),file);
			FileConfiguration dataconfig = new YamlConfiguration();
			dataconfig.load(file);
			saveInvData(inv,dataconfig);
			dataconfig.save(file);
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	protected ItemStack[] loadInventory(String uuid,String path,String extrafile,int inventorysize){
		if(extrafile==null) extrafile="";
		createInventoryFolder();
		try {			
			FileConfiguration dataconfig = new YamlConfiguration();
			File file = new File(plugin.getDataFolder()+path,uuid+extrafile+".yml");
			// A missing file and a failed load both return null, so callers treat "nothing saved"
			// and an error the same way.
			if(!file.exists()) return null;
			dataconfig.load(file);
			return getContents(dataconfig,inventorysize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private ItemStack[] getContents(FileConfiguration file ,int number) {
		ItemStack[] items = new ItemStack[number];
		// Keys missing from the file leave their slot null: with number 4 and only key "2" saved,
		// the result is [null, null, item, null]. Keys at or beyond number are ignored.
		for(int i =0;i<number;i++){
			if(file.contains(String.valueOf(i))){
				items[i] = file.getItemStack(String.valueOf(i));
			}
		}
		return items;
	}
	
	private void createInventoryFolder(){
		// File.mkdir creates only one level, so the Inventory folder must be made before its four
		// subfolders.
		File dir = new File(plugin.getDataFolder()+"/Inventory");
		if(!dir.exists()){
			dir.mkdir();
		}
		dir = new File(plugin.getDataFolder()+"/Inventory/SwordArtOnline");
		if(!dir.exists()){
			dir.mkdir();
		}
		dir = new File(plugin.getDataFolder()+"/Inventory/SwordArtOffline");
		if(!dir.exists()){
			dir.mkdir();
		}
		dir = new File(plugin.getDataFolder()+"/Inventory/VirtualInventories");
		if(!dir.exists()){
			dir.mkdir();
		}
		dir = new File(plugin.getDataFolder()+"/Inventory/SkillInventories");
		if(!dir.exists()){
			dir.mkdir();
		}
	}
	
	private void saveInvData(ItemStack[] contents,FileConfiguration dataconfig){
		for(int i=0; i<contents.length; i++){
			dataconfig.set(String.valueOf(i), contents[i]);
		}
	}
}
