/*
 * Loads rank names, prices, three teleport points and a teleport switch from the plugin config and
 * copies them into SignListener's static fields, so the sign handlers and the /rankup command work
 * from the same values. On enable it registers the sign listener, then looks up Vault's economy
 * and permission services, and only after both succeed does it merge config defaults, save and
 * load the values. /rankup finds the player's current rank among four names and hands the next
 * step to SignListener.RankupCode. The GM commands record the player's position as a teleport
 * target, persist it, or flip teleportation on and off.
 */
package com.Evlatro.SignRankup;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class SignRankup extends JavaPlugin

{

// Rankup Positions    
    public static double xPosition = 0;
    /**
     * Read by SignListener.SetLocations: the unsuffixed set builds BLocation, the 1-suffixed set
     * CLocation and the 2-suffixed set DLocation.
     */
    public static double yPosition = 0;
    public static double zPosition = 0;
    public static double xPosition1 = 0;
    public static double yPosition1 = 0;
    public static double zPosition1 = 0;
    public static double xPosition2 = 0;
    public static double yPosition2 = 0;
    public static double zPosition2 = 0;
    
    /**
     * Static so RankupCode can check it; loaded from the "Teleportation" key and flipped by
     * /rankupteleport.
     */
    public static boolean RankupPosition = false;

// Default String Values 
    public String RankName1 = "Null";
    /**
     * The four names form a ladder, RankName1 to RankName2 to RankName3 to RankName4, with
     * RankName4 as the top.
     */
    public String RankName2 = "Null";
    public String RankName3 = "Null";
    public String RankName4 = "Null";
    
 // Default Integer Values   
    public int SignPrice1 = 0;
    /**
     * SignPrice1 is charged for RankName1 to RankName2, SignPrice2 for the next step, SignPrice3
     * for the last.
     */
    public int SignPrice2 = 0;
    public int SignPrice3 = 0;
    
    /**
     * Static so SignListener.RankupCode can read balances and withdraw through SignRankup.econ.
     */
    public static Economy econ = null;
    /**
     * Handed to SignListener in ReloadConfig, so setupPermissions must have set it before that
     * call.
     */
    private static Permission perm = null;
    
// Loading values from the config
	private void ReloadConfig()
	{
        RankName1 = getConfig().getString("RankName1");
        RankName2 = getConfig().getString("RankName2");
        RankName3 = getConfig().getString("RankName3");
        RankName4 = getConfig().getString("RankName4");
        SignPrice1 = getConfig().getInt("SignPrice1");
        SignPrice2 = getConfig().getInt("SignPrice2");
        SignPrice3 = getConfig().getInt("SignPrice3");
        
        // Get the rankup positions from the config
        xPosition = getConfig().getDouble("xPosition");
        yPosition = getConfig().getDouble("yPosition");
        zPosition = getConfig().getDouble("zPosition");
        xPosition1 = getConfig().getDouble("xPosition1");
        yPosition1 = getConfig().getDouble("yPosition1");
        zPosition1 = getConfig().getDouble("zPosition1");
        xPosition2 = getConfig().getDouble("xPosition2");
        yPosition2 = getConfig().getDouble("yPosition2");
        zPosition2 = getConfig().getDouble("zPosition2");
        
        // Whether players are teleported on rankup
        RankupPosition = getConfig().getBoolean("Teleportation");
        
        // Maps the config onto SignListener's letters: SignPrice1 becomes ASignPrice, RankName2
        // becomes BRankName, and so on, so a "Rankup A" sign shows RankName2 and SignPrice1.
        SignListener.SignListenerConstructor(SignPrice1, SignPrice2, SignPrice3, RankName1, RankName2, RankName3, RankName4, perm);
	}
	
// On Enable
    public void onEnable()
    {
    	// The handlers read values that ReloadConfig sets further down, after the Vault checks.
    	Bukkit.getServer().getPluginManager().registerEvents(new SignListener(), this);
        // Disable the plugin if Vault, an economy or a permissions provider is missing.
        if (!setupEconomy() || !setupPermissions())
    	{
    		// setupEconomy runs first and the || short-circuits, so a missing economy means
    		// permissions are never looked up.
    		getLogger().severe("Disabled due to no Vault dependency found!");
    		Bukkit.getPluginManager().disablePlugin(this);
    		return;
    	}
        // Fills keys absent from the saved config with bundled defaults before saving, so
        // ReloadConfig reads a merged set.
        getConfig().options().copyDefaults(true);
    	saveConfig();
    	
    	ReloadConfig();
    }
    
// On Command  
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
    	// Every branch below casts the sender to Player.
    	if (!(sender instanceof Player))
    	{
    		sender.sendMessage(ChatColor.RED + "The console cannot use Rankup Sign!");
    		return true;
    	}
    	// The two permission blocks are independent, but since command names differ, at most one
    	// action runs per call.
    	if (sender.hasPermission("RankupSign.Rankup"))
    	{
    		Player player = (Player) sender;
    	    if (cmd.getName().equalsIgnoreCase("rankup"))
    	    {
    	    	// Rebuilds B, C and D locations in the player's current world from the static
    	    	// coordinates, so a point just set by /aposition is used at once.
    	    	SignListener.SetLocations(player.getWorld());
    	    	// Checked top down: a player in both RankName1 and RankName2 is ranked from
    	    	// RankName1, paying SignPrice1 to reach RankName2.
    	    	if (perm.playerInGroup(SignListener.globalWorld, player.getName(), RankName1)) {
    				SignListener.RankupCode(player, RankName1, SignPrice1, RankName2, SignListener.BLocation, player.getWorld());
    			}
    	    	else if (perm.playerInGroup(SignListener.globalWorld, player.getName(), RankName2)) {
    				SignListener.RankupCode(player, RankName2, SignPrice2, RankName3, SignListener.CLocation, player.getWorld());
    			}
    	    	else if (perm.playerInGroup(SignListener.globalWorld, player.getName(), RankName3)) {
    				SignListener.RankupCode(player, RankName3, SignPrice3, RankName4, SignListener.DLocation, player.getWorld());
    			}
    	    	else if (perm.playerInGroup(SignListener.globalWorld, player.getName(), RankName4)) {
    				// The top rank has no next step, so only a message is sent.
    				player.sendMessage(ChatColor.GREEN + "You can't get further than " + RankName4 + ".");
    			}

    	    }
    	}
    	if (sender.hasPermission("RankupSign.GM"))
    	{
    		Player player = (Player) sender;
    	    if (cmd.getName().equalsIgnoreCase("aposition"))
    	    {
	    	// Sets the target for RankName1 to RankName2 (BLocation); the statics change at once
	    	// and saveConfig keeps them for the next ReloadConfig.
	    	xPosition = player.getLocation().getX();
	    	yPosition = player.getLocation().getY();
	    	zPosition = player.getLocation().getZ();
	    	getConfig().set("xPosition", xPosition);
	    	getConfig().set("yPosition", yPosition);
	    	getConfig().set("zPosition", zPosition);
	    	saveConfig();
	    	player.sendMessage(ChatColor.GREEN + "You position for " + RankName1 + "-" + RankName2 + " is: " + xPosition + ", " + yPosition + ", " + zPosition);
    	    }
    	    if (cmd.getName().equalsIgnoreCase("bposition"))
	    	{
	        	xPosition1 = player.getLocation().getX();
	    	    yPosition1 = player.getLocation().getY();
	    	    zPosition1 = player.getLocation().getZ();
	    	    getConfig().set("xPosition1", xPosition1);
	    	    getConfig().set("yPosition1", yPosition1);
	          	getConfig().set("zPosition1", zPosition1);
	          	saveConfig();
	          	player.sendMessage(ChatColor.GREEN + "You position for " + RankName2 + "-" + RankName3 + " is: " + xPosition1 + ", " + yPosition1 + ", " + zPosition1);
	    	}
    	    if (cmd.getName().equalsIgnoreCase("cposition"))
	    	{
	        	xPosition2 = player.getLocation().getX();
	    	    yPosition2 = player.getLocation().getY();
	    	    zPosition2 = player.getLocation().getZ();
	    	    getConfig().set("xPosition2", xPosition2);
	    	    getConfig().set("yPosition2", yPosition2);
	          	getConfig().set("zPosition2", zPosition2);
	          	saveConfig();
	          	player.sendMessage(ChatColor.GREEN + "You position for " + RankName3 + "-" + RankName4 + " is: " + xPosition2 + ", " + yPosition2 + ", " + zPosition2);
	    	}
    	    // Flips the flag in memory and in config so the choice survives a reload.
    	    if (cmd.getName().equalsIgnoreCase("rankupteleport"))
    	    {
	    		if (RankupPosition == true)
	    		{
	    			RankupPosition = false;
	    			getConfig().set("Teleportation", false);
	    			saveConfig();
	    			player.sendMessage(ChatColor.RED + "Teleportation for rankup is disabled");
	    		}
	    		else if (RankupPosition == false)
	    		{
	    			RankupPosition = true;
	    			getConfig().set("Teleportation", true);
	    			saveConfig();
	    			player.sendMessage(ChatColor.GREEN + "Teleportation for rankup is enabled");
	    		}
    	    }
    	}
	    // Returns true on every path, so Bukkit never prints command usage, even when the sender
	    // lacks both permissions.
	    return true;
    }
    
//Vault Permissions
    private boolean setupPermissions()
    {
        // Returns false when no permission plugin has registered with Vault.
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        if (rsp == null) {
            return false;
        }
        perm = rsp.getProvider();
        return (perm != null);
    }
    
//Vault Economy
    private boolean setupEconomy()
    {
        // Checks for the Vault plugin itself before asking it for a registered economy.
        if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
 
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    /**
     * Static accessors for the services found at enable; both stay null if setup failed.
     */
    public static Economy getEconomy() {
        return econ;
    }

    public static Permission getPermissions()
    {
    	return perm;
    }
}
