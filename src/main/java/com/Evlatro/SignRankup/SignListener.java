package com.Evlatro.SignRankup;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener

{
	
// Assigning variables to be used.
// These will create locations, sign prices, sign rank names and define as a permission.
	public static Location DLocation;
	public static Location BLocation;
	public static Location CLocation;
	public static Location ALocation;
	public static int ASignPrice;
	public static int BSignPrice;
	public static int CSignPrice;
	public static String ARankName;
	public static String BRankName;
	public static String CRankName;
	public static String DRankName;
	private static Permission perm = null;
	public static String globalWorld = null;
	
//Constructor
// Constructor used to define sign values, names and a permission.		
	public static void SignListenerConstructor(int APrice, int BPrice, int CPrice, String AName, String BName, String CName, String DName, Permission perm1)
	{
		ASignPrice = APrice;
		BSignPrice = BPrice;
		CSignPrice = CPrice;
		ARankName = AName;
		BRankName = BName;
		CRankName = CName;
		DRankName = DName;
		perm = perm1;
	}
		
//Teleportation
// Sets the location of the x, y and z coordinates of where to teleport a player.		
	public static void SetLocations(World worldName)
	{
		BLocation = new Location(worldName, SignRankup.xPosition, SignRankup.yPosition, SignRankup.zPosition);
		CLocation = new Location(worldName, SignRankup.xPosition1, SignRankup.yPosition1, SignRankup.zPosition1);
		DLocation = new Location(worldName, SignRankup.xPosition2, SignRankup.yPosition2, SignRankup.zPosition2);
	}
		
//On Sign Change
// If the sign's line0 equals "Rankup A", "Rankup B" or "Rankup C", it is changed to "[Rankup]" in dark aqua.
// Line1 then shows the rank the sign ranks up to, and line3 shows the price of that rank.
	@EventHandler
	public void onSignChange(SignChangeEvent e)
	{
		if (e.getLine(0).equalsIgnoreCase("Rankup A"))
		{
			e.setLine(0, ChatColor.DARK_AQUA + "[Rankup]");
			e.setLine(1, BRankName + "");
			e.setLine(3, ASignPrice + "");
		}	
		else if (e.getLine(0).equalsIgnoreCase("Rankup B"))
		{
			e.setLine(0, ChatColor.DARK_AQUA + "[Rankup]");
			e.setLine(1, CRankName + "");
			e.setLine(3, BSignPrice + "");
		}
		else if (e.getLine(0).equalsIgnoreCase("Rankup C"))
		{
			e.setLine(0, ChatColor.DARK_AQUA + "[Rankup]");
			e.setLine(1, DRankName + "");
			e.setLine(3, CSignPrice + "");
		}
	}
//On Player Interact
// Right-clicking a [Rankup] sign whose line1 names a rank runs RankupCode for that rank.
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{		
			if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
			{ 
				return; 
			}
			//Code for checking if it's a sign and executing event.
			if (e.getClickedBlock().getState() instanceof Sign)
			{
				Sign s = (Sign) e.getClickedBlock().getState();
				if (!s.getLine(0).equals(ChatColor.DARK_AQUA + "[Rankup]"))
					return;
				SetLocations(e.getPlayer().getWorld());
				if (s.getLine(1).equalsIgnoreCase(BRankName + ""))
				{
					RankupCode(e.getPlayer(), ARankName, ASignPrice, BRankName, BLocation, e.getPlayer().getWorld());
				}
				if (s.getLine(1).equalsIgnoreCase(CRankName + ""))
				{
					RankupCode(e.getPlayer(), BRankName, BSignPrice, CRankName, CLocation, e.getPlayer().getWorld());
				}
				if (s.getLine(1).equalsIgnoreCase(DRankName + ""))
				{
					RankupCode(e.getPlayer(), CRankName, CSignPrice, DRankName, DLocation, e.getPlayer().getWorld());
				}
	        }
	}  	      				      			  
//Rankup Code
// Moves a player in the current rank to the next rank if they can afford it.
	public static void RankupCode(Player player, String PlayerCurrentRank, int SignPriceNumber, String SignRankName, Location LocationForSign, World WorldName)
	{						
		if (perm.playerInGroup(globalWorld, player.getName(), PlayerCurrentRank))
		{
			Double balance = SignRankup.econ.getBalance(player);
			if (balance >= SignPriceNumber)
			{
				SignRankup.econ.withdrawPlayer(player.getName(), SignPriceNumber);
				Bukkit.broadcastMessage(player.getName() + ChatColor.GREEN + " Ranked Up To " + SignRankName + "... YAY");
				perm.playerAddGroup(globalWorld, player.getName(), SignRankName);
				perm.playerRemoveGroup(globalWorld, player.getName(), PlayerCurrentRank);

				// Teleport players after ranking up when Teleportation is enabled.
				if (SignRankup.RankupPosition == true)
					player.teleport(LocationForSign);

				// Clear the player's inventory after purchasing a rank.
				player.getInventory().clear();
				
			}
			else
			{
				player.sendMessage(ChatColor.RED + "You don't have enough money, you need: " + (SignPriceNumber - balance));
			}
		}
		else player.sendMessage(ChatColor.RED + "You don't have the " + PlayerCurrentRank + " Rank.");
	}
}
