package com.calsatia.TheGreatSwordArtOnlineRPG;

/**
 * Represents an config manager giving easy access to the config.yml
 *
 */
public class SwordArtOnlineRestrictions
{
	/**
	 * Use world restriction
	 */
	private boolean useworldrestriction = true;

	/**
	 * Use floor restriction
	 */
	private boolean usefloorrestriction = true;

	/**
	 * Use skills
	 */
	private boolean useskills = true;

	/**
	 * Use virtual inventory
	 */
	private boolean usevirtualinventory = true;

	/**
	 * Use party
	 */
	private boolean useparty = true;

	/**
	 * ProhibitBuilding
	 */
	private boolean useworldprotection = true;

	/**
	 * ProhibitCommands
	 */
	private boolean usecommandblocker = true;

	/**
	 * Use scoreboard
	 */
	private boolean usescoreboard = true;

	/**
	 * Instance of the sao
	 */
	private SwordArtOnlineManager sao;

	/**
	 * Initialises a new config manager.
	 * 
	 * @param sao
	 */
	public SwordArtOnlineRestrictions(SwordArtOnlineManager sao)
	{
		super();
		this.sao = sao;
		// Reads the config at once, so the manager's plugin must already be set when this object
		// is built.
		this.reloadConfigs();
	}

	/**
	 * Reloads the values from the config file.
	 */
	public void reloadConfigs()
	{
		// An exception part way through leaves earlier flags reloaded and later ones at their
		// previous values, which are true on the first load.
		try
		{
			// Bukkit's getBoolean gives false for a missing key unless config defaults supply one,
			// so an absent entry turns the feature off despite the true initialisers above.
			this.useworldrestriction = this.sao.getPlugin().getConfig().getBoolean("world-restriction");
			this.usefloorrestriction = this.sao.getPlugin().getConfig().getBoolean("floor-restriction");
			this.useskills = this.sao.getPlugin().getConfig().getBoolean("skills");
			this.usevirtualinventory = this.sao.getPlugin().getConfig().getBoolean("virtual-inventory");
			this.useparty = this.sao.getPlugin().getConfig().getBoolean("party");
			this.useworldprotection = this.sao.getPlugin().getConfig().getBoolean("world-protection");
			this.usecommandblocker = this.sao.getPlugin().getConfig().getBoolean("command-blocker");
			this.usescoreboard = this.sao.getPlugin().getConfig().getBoolean("scoreboard");
		}
		catch (Exception e)
		{
			System.out.print("[TheGreateSwordArtOnlinePlugin] Strange config.yml detected!");
			e.printStackTrace();
		}
	}

	/**
	 * Does the world restriction is enabled?
	 * 
	 * @return booleanvalue
	 */
	public boolean isWorldRestrictionEnabled()
	{
		return this.useworldrestriction;
	}

	/**
	 * Does the scoreboard restriction is enabled?
	 * 
	 * @return booleanvalue
	 */
	public boolean isScoreboardEnabled()
	{
		return this.usescoreboard;
	}

	/**
	 * Does the floor restriction is enabled?
	 * 
	 * @return booleanvalue
	 */
	public boolean isFloorRestrictionEnabled()
	{
		return this.usefloorrestriction;
	}

	/**
	 * Is skill enabled
	 * 
	 * @return booleanvalue
	 */
	public boolean isSkillEnabled()
	{
		return this.useskills;
	}

	/**
	 * Return virtualinventory boolean value.
	 * 
	 * @return booleanvalue
	 */
	public boolean isVirtualInventoryEnabled()
	{
		return this.usevirtualinventory;
	}

	/**
	 * Return party boolean value.
	 * 
	 * @return booleanvalue
	 */
	public boolean isPartyEnabled()
	{
		return this.useparty;
	}

	/**
	 * Return blockercommand boolean value.
	 * 
	 * @return booleanvalue
	 */
	public boolean isCommandBlockerEnabled()
	{
		return this.usecommandblocker;
	}

	/**
	 * Return world protection boolean value.
	 * 
	 * @return booleanvalue
	 */
	public boolean isWorldProtectionEnabled()
	{
		return this.useworldprotection;
	}
}
