package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

/**
 * One running use of a skill: its scheduler task id and a counter that update() raises by one.
 */
public class SkillActivated {

	private Skill skill;
	private int runningtime = 0;
	/**
	 * Stays 0 until setschedulerId is called.
	 */
	private int schedulerid = 0;

	public SkillActivated(Skill skill) {
		this.skill = skill;
	}

	public int getschedulerId() {
		return schedulerid;
	}

	public void setschedulerId(int schedulerid) {
		this.schedulerid = schedulerid;
	}

	public Skill getSwordSkill() {
		return skill;
	}

	public void update() {
		runningtime++;
	}

	public int getRunningTime() {
		return runningtime;
	}

}
