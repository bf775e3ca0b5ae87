/*
 * Tracks one running use of a SwordSkill: update adds one to a count starting at zero, and
 * schedulerid starts at 0 for callers to set.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

public class SwordSkillActivated
{
	private SwordSkill skill;
	private int runningtime;
	public int schedulerid;
	
	public SwordSkillActivated(SwordSkill skill)
	{
		this.runningtime = 0;
		this.schedulerid = 0;
		this.skill = skill;
	}
	
	public SwordSkill getSwordSkill()
	{
		return skill;
	}
	
	public void update()
	{
		runningtime++;
	}
	
	public int getRunningTime()
	{
		return runningtime;
	}	
}
